/*
 * setup builds the whole alert in code and returns the dialog so it can be chained with show().
 * The content is a white column with 10dp rounded corners: an optional bold title, the message, a
 * 1-pixel rule, then a row of equal-width buttons split by 1-pixel dividers. A button tap reports
 * its index to the delegate and then dismisses, while a cancel reports onDismiss. The window is
 * fixed at 270dp wide and wraps its height.
 */
package com.solnevik.upclub.views.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnevik.upclub.utils.UiUtil;

/**
 * Alert with a title, a message and one button per title in a row. The last-named button reports
 * index 0, the one before it 1, and so on.
 */
public class UIAlertView extends Dialog {

    /**
     * onButtonClicked arrives before the dialog dismisses; onDismiss is sent only on cancel, never
     * after a button tap.
     */
    public interface UIAlertViewDelegate {
        void onButtonClicked(UIAlertView alertView, int buttonIndex);

        void onDismiss(UIAlertView alertView);
    }

    public UIAlertView(Context context) {
        super(context);
        // requestWindowFeature has to come before setContentView, which setup calls later.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Call before show(); it builds the view tree and sets it as the content, so a second call
     * replaces the whole tree.
     */
    public UIAlertView setup(String title, String message, boolean cancelable,
                             final UIAlertViewDelegate delegate, String... buttonTitles) {
        Context context = getContext();
        int padding = UiUtil.dp2px(context, 20);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(UiUtil.dp2px(context, 10));
        content.setBackground(background);

        // A null or empty title adds no view; the message keeps its own top padding either way.
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setGravity(Gravity.CENTER);
            titleView.setTextColor(0xff333333);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setPadding(padding, padding, padding, 0);
            content.addView(titleView);
        }

        TextView messageView = new TextView(context);
        messageView.setText(message);
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextColor(0xff666666);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        messageView.setPadding(padding, padding, padding, padding);
        content.addView(messageView);

        View line = new View(context);
        line.setBackgroundColor(0xffe5e5e5);
        // The rule and the dividers are 1 pixel high or wide, not 1 dp.
        content.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        int buttonHeight = UiUtil.dp2px(context, 45);
        // With no titles the row stays empty, and only back or a tap outside can close the alert,
        // and only when cancelable is true.
        for (int i = 0; i < buttonTitles.length; i++) {
            if (i > 0) {
                View divider = new View(context);
                divider.setBackgroundColor(0xffe5e5e5);
                buttons.addView(divider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            // Example: titles ("Cancel", "OK") give Cancel index 1 and OK index 0.
            final int index = buttonTitles.length - 1 - i;
            TextView button = new TextView(context);
            button.setText(buttonTitles[i]);
            button.setGravity(Gravity.CENTER);
            button.setTextColor(0xfff7246b);
            button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (delegate != null) {
                        delegate.onButtonClicked(UIAlertView.this, index);
                    }
                    dismiss();
                }
            });
            // Width 0 with weight 1 shares the row equally among the buttons, after the 1-pixel
            // dividers take their space.
            buttons.addView(button, new LinearLayout.LayoutParams(0, buttonHeight, 1));
        }
        content.addView(buttons);

        setContentView(content);
        // A transparent window background lets the rounded white content be the only visible
        // frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(UiUtil.dp2px(context, 270), ViewGroup.LayoutParams.WRAP_CONTENT);
        setCancelable(cancelable);
        // The one flag controls both the back key and touches outside the alert.
        setCanceledOnTouchOutside(cancelable);
        // Back or a tap outside cancels the alert, which the delegate hears as onDismiss.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (delegate != null) {
                    delegate.onDismiss(UIAlertView.this);
                }
            }
        });
        return this;
    }
}
