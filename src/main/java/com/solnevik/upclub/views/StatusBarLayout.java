/*
 * A FrameLayout that can push its content below the status bar by adding the bar's height to its
 * top padding. It also stretches a first child tagged "real-bg" over its whole area, padding
 * included, as a background. The bar height is read once through reflection on the platform's
 * internal dimen resource, with a 20dp fallback, and is kept in static fields shared by every
 * instance.
 */
package com.solnevik.upclub.views;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.solnevik.upclub.utils.UiUtil;

/**
 * StatusBarLayout
 * <p>
 * Describe:可增加状态栏高度内边距的帧布局，tag 为 real-bg 的第一个子View会铺满整个布局作为背景
 */
public class StatusBarLayout extends FrameLayout {

    public StatusBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Resource id of the internal status_bar_height dimen. It stays -1 until reflection succeeds,
     * and after that later loads skip the lookup.
     */
    static int statusBarHeightResId=-1;
    private static int cachedStatusBarHeight = -1;

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        // Only a positive height is cached, so a result of 0 is loaded again on the next call.
        if (cachedStatusBarHeight < 1) {
            cachedStatusBarHeight = loadStatusBarHeight(context);
        }
        return cachedStatusBarHeight;
    }

    /**
     * Adds to whatever top padding is already set, so each call grows it again; call it once per
     * layout. It does nothing below API 19.
     */
    public void addStatusBarPadding() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setPadding(getPaddingLeft(), getPaddingTop() + getStatusBarHeight(getContext()), getPaddingRight(), getPaddingBottom());
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View child = getChildAt(0);
        // Only child 0 is checked, and its tag is matched case-insensitively through toString.
        if (child != null && child.getTag() != null && "real-bg".equalsIgnoreCase(child.getTag().toString())) {
            //child 重新修正
            if(child.getWidth()==0||child.getHeight()==0){
                // Reached when the child's last layout gave it no width or height; it is measured
                // exactly to this layout's size so it has a measured size before being laid out.
                child.measure(MeasureSpec.makeMeasureSpec((right - left), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec((bottom - top), MeasureSpec.EXACTLY));
            }
            // Overrides the FrameLayout placement from super and ignores padding, so a 1080x300
            // layout puts it at 0,0,1080,300 even with status bar padding on top.
            child.layout(0, 0, right - left, bottom - top);
        }
    }

    public static int loadStatusBarHeight(Context context) {
        try {
            if (statusBarHeightResId < 1) {
                // 通过反射读取系统内部的 status_bar_height 资源id
                Class<?> clazz = Class.forName("com.android.internal.R$dimen");
                Object object = clazz.newInstance();
                statusBarHeightResId = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
            }
        } catch (Throwable e) {
            // Any Throwable in the reflective lookup falls back to 20dp without storing a resource
            // id, so the reflection is tried again on the next load.
            return UiUtil.dp2px(context,20);
        }

        return context.getResources().getDimensionPixelSize(statusBarHeightResId);
    }
}
