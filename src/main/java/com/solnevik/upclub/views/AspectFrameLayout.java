/*
 * A RoundFrameLayout that, when its parent fixes exactly one side, derives the other side from a
 * width-to-height ratio before measuring normally.
 */
package com.solnevik.upclub.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.solnevik.upclub.R;

/**
 * aspectRatio is width divided by height. It is read from the aspectRatio attribute and defaults
 * to 1.0.
 */
public class AspectFrameLayout extends RoundFrameLayout {

    private float aspectRatio;

    public AspectFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AspectFrameLayout);
        aspectRatio = array.getFloat(R.styleable.AspectFrameLayout_aspectRatio, 1.0F);
        // recycle hands the TypedArray back for reuse, so it must come after the read.
        array.recycle();
    }

    // 宽或高只有一边固定时，按宽高比算出另一边
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Example: an exact width of 300 with ratio 1.5 gives an exact height of 200. A width of
        // 301 gives 200.67, which the cast truncates to 200. When both or neither side is exact,
        // the specs pass through unchanged.
        if (widthMode != MeasureSpec.EXACTLY || heightMode != MeasureSpec.EXACTLY) {
            if (widthMode == MeasureSpec.EXACTLY) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                        (int) (widthSize / aspectRatio), MeasureSpec.EXACTLY);
            } else if (heightMode == MeasureSpec.EXACTLY) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(
                        (int) (heightSize * aspectRatio), MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        // requestLayout makes onMeasure run again with the new ratio.
        requestLayout();
    }
}
