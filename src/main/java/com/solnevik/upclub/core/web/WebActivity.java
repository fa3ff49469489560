/*
 * Shows one web page in a WebView, set up by a WebBuilder rebuilt from the launching Intent.
 * onCreate inflates the layout and binds the views. initWeb then sets the title and loads the URL,
 * and closes the screen if no URL arrived. The back button steps through page history before
 * closing, and the reload button reloads the current page.
 */
package com.solnevik.upclub.core.web;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solnevik.upclub.R;
import com.solnevik.upclub.core.BaseActivity;

public class WebActivity extends BaseActivity{

    @BindView(R.id.web_view)
    WebView mWebView;
    @BindView(R.id.title)
    TextView mTitleView;
    @BindView(R.id.status_bar)
    View mTitleBar;
    @BindView(R.id.reload)
    TextView mRefresh;

    /**
     * Kept as a field because the title callback reads it after initWeb returns.
     */
    private WebBuilder builder;
    private String url;

    /**
     * Needs the views bound first; both early returns call finish before anything touches the
     * WebView.
     */
    private void initWeb(){
        builder = WebBuilder.fromIntent(getIntent());
        if (builder == null){
            finish();
            return;
        }
        mTitleView.setText(builder.getTitle());
        url = builder.getUrl();
        if (TextUtils.isEmpty(url)){
            finish();
            return;
        }
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // With fixTitle set, each title the page reports replaces the title passed in the
                // intent.
                if (builder != null && builder.isFixTitle()){
                    mTitleView.setText(title);
                }
            }
        });
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }
        });
        mWebView.loadUrl(url);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // Binding must come before initWeb, which uses mTitleView and mWebView.
        ButterKnife.bind(this);
        initWeb();
    }

    @OnClick({R.id.back, R.id.reload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Back walks the WebView history first and closes the activity only when there is
                // no earlier page.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.reload:
                mWebView.reload();
                break;
        }
    }
}
