/*
 * A ScrollView that passes each scroll-position change to one optional listener, after the base
 * class has handled it.
 */
package com.solnevik.upclub.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class CusScrollView extends ScrollView {
    private OnScrollChangeListener listener;

    public CusScrollView(Context context) {
        this(context, null);
    }

    public CusScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CusScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null){
            // l and t are the new horizontal and vertical scroll offsets; oldl and oldt are the
            // previous ones.
            listener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    /**
     * Replaces any earlier listener; null stops the callbacks.
     */
    public void setListener(OnScrollChangeListener listener) {
        this.listener = listener;
    }

    public interface OnScrollChangeListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

}
