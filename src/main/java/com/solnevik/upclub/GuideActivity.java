/*
 * Builds a welcome screen entirely in code: a full-screen colored page with large centered text
 * and a white button near the bottom that closes it. start() checks a flag in the app settings and
 * launches the screen only while that flag is unset. Once the flag is stored, later calls return
 * without doing anything.
 */
package com.solnevik.upclub;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solnevik.upclub.core.AppSetting;
import com.solnevik.upclub.core.BaseActivity;
import com.solnevik.upclub.utils.UiUtil;

/**
 * 引导页，只在第一次启动时展示
 */
public class GuideActivity extends BaseActivity {

    public static void start(Context context) {
        if (AppSetting.isGuideShown()) {
            return;
        }
        // The flag is written before startActivity, so the guide is not offered again even if the
        // user backs out at once.
        AppSetting.setGuideShown(true);
        context.startActivity(new Intent(context, GuideActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        // This matches the button's text color below, so the button reads as a white chip with
        // page-colored text.
        root.setBackgroundColor(0xFFF7246B);

        TextView welcome = new TextView(this);
        welcome.setText("欢迎使用");
        welcome.setTextColor(Color.WHITE);
        welcome.setTextSize(32);
        welcome.setGravity(Gravity.CENTER);
        // The welcome text fills the whole root and centers itself. The button is added later, so
        // it draws on top of it.
        root.addView(welcome, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        TextView start = new TextView(this);
        start.setText("立即体验");
        start.setTextColor(0xFFF7246B);
        start.setTextSize(18);
        start.setGravity(Gravity.CENTER);
        start.setBackgroundColor(Color.WHITE);
        int padding = UiUtil.dp2px(this, 12);
        // Horizontal padding is three times the vertical: 12dp top and bottom, 36dp left and
        // right.
        start.setPadding(padding * 3, padding, padding * 3, padding);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        // Keeps the button 60dp above the bottom edge, centered horizontally.
        params.bottomMargin = UiUtil.dp2px(this, 60);
        root.addView(start, params);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this screen closes; the shown flag was already stored in start().
                finish();
            }
        });
        setContentView(root);
    }
}
