/*
 * StatusBarLayout subclass whose constructor calls addStatusBarPadding right after the
 * two-argument base constructor returns.
 */
package com.solnevik.upclub.views;

import android.content.Context;
import android.util.AttributeSet;

public class StatusBarFrameLayout extends StatusBarLayout {
    public StatusBarFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        addStatusBarPadding();
    }
}
