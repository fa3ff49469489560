/*
 * Subclasses only supply the content view. onStart reapplies the transparent background,
 * full-window size and undimmed flag every time the dialog is shown.
 */
package com.solnevik.upclub.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 无标题、透明背景、铺满屏幕的对话框，遮罩由布局自己的 root 提供
 */
public class BaseDialog extends Dialog {

    public BaseDialog(@NonNull Context context) {
        super(context);
        // Must come before any setContentView, which is why it runs in the constructor before
        // subclasses add their content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 浮动窗口在 setContentView 时会被重设为 WRAP_CONTENT，所以在这里设置
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Clearing this flag keeps the system dim from being drawn on top of the layout's own
        // backdrop.
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
}
