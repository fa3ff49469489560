/*
 * Shows a message with one button, using text supplied through setContent before the dialog is
 * shown. onCreate applies the text only when it is non-empty, so otherwise the layout's own text
 * stays. A button tap goes to the listener without dismissing; a tap on the root dismisses.
 */
package com.solnevik.upclub.pages.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solnevik.upclub.R;
import com.solnevik.upclub.core.BaseDialog;

public class InfoDialog extends BaseDialog {

    private String content;
    private String buttonText;
    private OnBtnClickListener btnClickListener;


    public InfoDialog(@NonNull Context context) {
        super(context);
    }

    @BindView(R.id.content_text)
    TextView mContentText;
    @BindView(R.id.btn)
    TextView btn;
    @BindView(R.id.content_root)
    View mContentRoot;

    /**
     * Only stored here; it takes effect in onCreate, so calls made after the dialog is created do
     * not update the views.
     */
    public InfoDialog setContent(String content, String buttonText) {
        this.content = content;
        this.buttonText = buttonText;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_info);
        // Lets the back key dismiss the dialog as well as a tap on the root.
        setCancelable(true);
        ButterKnife.bind(this);

        // Marked clickable so the content area takes taps itself instead of leaving them to the
        // views around it.
        mContentRoot.setClickable(true);


        if (!TextUtils.isEmpty(content)) {
            mContentText.setText(content);
        }

        if (!TextUtils.isEmpty(buttonText)) {
            btn.setText(buttonText);
        }
    }


    @OnClick({R.id.btn, R.id.root})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn:

                // The button does not dismiss the dialog itself; the listener must do so if it
                // wants the dialog closed.
                if (btnClickListener != null) {
                    btnClickListener.onBtnClick();
                }
                break;
            case R.id.root:
                dismiss();
                break;
        }
    }

    public interface OnBtnClickListener {
        void onBtnClick();
    }

    /**
     * Returns this for chaining; with no listener set, the button does nothing.
     */
    public InfoDialog setOnBtnClickListener(OnBtnClickListener listener) {
        this.btnClickListener = listener;
        return this;
    }
}
