/*
 * Message dialog with one button that inflates dialog_info_new and otherwise behaves like
 * InfoDialog. Content and button text given to setContent are applied in onCreate only when
 * non-empty, so the layout's defaults stay otherwise. A button tap only notifies the listener; a
 * tap on the root dismisses.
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

public class InfoDialogNew extends BaseDialog {

    private String content;
    private String buttonText;
    private OnBtnClickListener btnClickListener;


    public InfoDialogNew(@NonNull Context context) {
        super(context);
    }

    @BindView(R.id.content_text)
    TextView mContentText;
    @BindView(R.id.btn)
    TextView btn;
    @BindView(R.id.content_root)
    View mContentRoot;

    /**
     * Values are read once in onCreate; changing them afterwards leaves the shown text unchanged.
     */
    public InfoDialogNew setContent(String content, String buttonText) {
        this.content = content;
        this.buttonText = buttonText;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_info_new);
        // The back key also dismisses, alongside a tap on the root.
        setCancelable(true);
        ButterKnife.bind(this);

        // Made clickable so taps on the content area are handled there rather than by the views
        // around it.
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

                // No dismiss here; closing the dialog after the button is left to the listener.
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
     * Chainable; without a listener the button tap is ignored.
     */
    public InfoDialogNew setOnBtnClickListener(OnBtnClickListener listener) {
        this.btnClickListener = listener;
        return this;
    }
}
