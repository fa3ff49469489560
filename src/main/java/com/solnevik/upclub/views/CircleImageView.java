/*
 * An AppCompatImageView that clips its drawing to a rounded rectangle with 12-pixel corners, sized
 * from the width and height it caches in onLayout. Below Android 4.3 (API 18) it switches to a
 * software layer, since Canvas.clipPath was not hardware accelerated there.
 */
package com.solnevik.upclub.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

public class CircleImageView extends AppCompatImageView {
    /**
     * Both are zero until the first onLayout, and onDraw skips the clip while they are that small.
     */
    float width, height;

    public CircleImageView(Context context) {
        this(context, null);
        initLayerType(context, null);
    }

    private void initLayerType(Context context, AttributeSet attrs) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initLayerType(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayerType(context, attrs);
    }

    // 按 12px 圆角裁剪
    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        // Each corner is a quadratic curve whose control point is the rectangle's corner, running
        // 12 units in along both edges. The units are raw pixels, not dp.
        if (width >= 12 && height > 12) {
            Path path = new Path();
            path.moveTo(12, 0);
            path.lineTo(width - 12, 0);
            path.quadTo(width, 0, width, 12);
            path.lineTo(width, height - 12);
            path.quadTo(width, height, width - 12, height);
            path.lineTo(12, height);
            path.quadTo(0, height, 0, height - 12);
            path.lineTo(0, 12);
            path.quadTo(0, 0, 12, 0);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = getWidth();
        height = getHeight();
    }
}
