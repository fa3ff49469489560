/*
 * Loading dialog built entirely in code: a rounded, translucent dark box centered in a full-window
 * root, holding a spinner and a message line. setMessage returns the dialog so calls can be
 * chained before show().
 */
package com.solnevik.upclub.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solnevik.upclub.utils.UiUtil;

/**
 * 加载中对话框
 */
public class Loding extends BaseDialog {
    private TextView mMessage;
    /**
     * Bound to the main looper, so delayed dismissals run on the UI thread whatever thread
     * scheduled them.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public Loding(@NonNull Context context) {
        super(context);
        // 16dp of padding around the box; the message gets half of it, 8dp, above the text.
        int padding = UiUtil.dp2px(context, 16);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(padding, padding, padding, padding);
        // Keeps short messages from shrinking the box below 120dp wide.
        box.setMinimumWidth(UiUtil.dp2px(context, 120));
        GradientDrawable background = new GradientDrawable();
        // Alpha CC is about 80% opacity, drawn over the transparent window set by BaseDialog.
        background.setColor(0xCC000000);
        background.setCornerRadius(UiUtil.dp2px(context, 8));
        box.setBackground(background);
        box.addView(new ProgressBar(context));
        mMessage = new TextView(context);
        mMessage.setTextColor(Color.WHITE);
        mMessage.setTextSize(15);
        mMessage.setPadding(0, padding / 2, 0, 0);
        mMessage.setText("加载中...");
        box.addView(mMessage);
        FrameLayout root = new FrameLayout(context);
        // The root fills the window given by BaseDialog, so centering the box here centers it on
        // screen.
        root.addView(box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);
    }

    public Loding setMessage(String message) {
        mMessage.setText(message);
        return this;
    }

    public void dismissDelayed(long ms) {
        dismissDelayedThen(null, ms);
    }

    public void dismissDelayedThen(final Runnable r, long ms) {
        // Each call schedules its own dismissal. r runs right after dismiss on the main thread,
        // and a null r only dismisses.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
                if (r != null) {
                    r.run();
                }
            }
        }, ms);
    }
}
