/*
 * Connects WebActivity's annotated fields and click handler to the views in its layout, using
 * ButterKnife's lookup helpers. The constructor finds each view by id and assigns it to the
 * activity's field. It also routes clicks on the reload and back views to onViewClicked through
 * debouncing listeners. unbind undoes all of this exactly once, nulling the fields and removing
 * both listeners.
 */
package com.solnevik.upclub.core.web;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevik.upclub.R;

public class WebActivity_ViewBinding implements Unbinder {

    private WebActivity target;

    private View reloadView;
    private View backView;

    @UiThread
    public WebActivity_ViewBinding(WebActivity webActivity) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set when this runs.
        this(webActivity, webActivity.getWindow().getDecorView());
    }

    @UiThread
    public WebActivity_ViewBinding(final WebActivity target, View source) {
        this.target = target;
        // The description strings name the field or method in the error raised when a required
        // view is missing.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
        target.mTitleBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mTitleBar'");
        // The reload view is both a field and a click target, so it is looked up once, cast for
        // the field and kept for the listener.
        View view = Utils.findRequiredView(source, R.id.reload, "field 'mRefresh' and method 'onViewClicked'");
        target.mRefresh = Utils.castView(view, R.id.reload, "field 'mRefresh'", TextView.class);
        this.reloadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        this.backView = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        this.backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets target be cleared before the activity's fields are nulled.
        WebActivity webActivity= this.target;

        if (webActivity != null) {
            this.target = null;
            webActivity.mWebView = null;
            webActivity.mTitleView = null;
            webActivity.mTitleBar = null;
            webActivity.mRefresh = null;
            this.reloadView.setOnClickListener(null);
            this.reloadView = null;
            this.backView.setOnClickListener(null);
            this.backView = null;
        } else {
            // A second call finds target already null and throws here instead of touching the
            // cleared views.
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
