/*
 * Frame layout that clips its children to a rounded rectangle inset by the padding. On Lollipop
 * and later, the view outline does the clipping with the shared radius. On older versions,
 * dispatchDraw draws the children into an offscreen layer and then paints a black rounded-rect
 * mask over them with DST_IN, which keeps child pixels only inside the mask. updateRoundRect
 * rebuilds that mask from the four corner radii and the current size. It runs on every size change
 * where both sides are nonzero, and on setRadius.
 */
package com.solnevik.upclub.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.PaintDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import com.solnevik.upclub.R;

public class RoundFrameLayout extends FrameLayout {
    private Context context;
    /**
     * Per-corner radii in pixels. Only the pre-Lollipop mask reads them, while the outline reads
     * radius.
     */
    private float topLeftRadius;
    private float topRightRadius;
    private float bottomLeftRadius;
    private float bottomRightRadius = 0;
    /**
     * Black PaintDrawable whose DST_IN paint makes it act as a mask rather than a fill.
     */
    private PaintDrawable maskDrawable;
    protected Rect bounds = new Rect();
    /**
     * Shared radius read by the outline provider.
     */
    private float radius;

    public RoundFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            super.dispatchDraw(canvas);
        } else {
            // The layer holds only the children, so the DST_IN mask cuts them and not what the
            // parent drew beneath.
            canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
            super.dispatchDraw(canvas);
            this.maskDrawable.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero size would give an empty mask bounds, so the update waits for a real size.
        if (w != 0 && h != 0) {
            updateRoundRect();
        }
    }

    public void setRadius(float radius) {
        // Replaces any per-corner radii from XML with the one value.
        this.bottomRightRadius = radius;
        this.bottomLeftRadius = radius;
        this.topRightRadius = radius;
        this.topLeftRadius = radius;
        this.radius = radius;
        updateRoundRect();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Makes the outline provider run again with the new radius.
            invalidateOutline();
        }
        requestLayout();
    }

    public RoundFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void readAttributes(AttributeSet attrs) {
        final TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.RoundFrameLayout);
        radius = attributes.getDimension(R.styleable.RoundFrameLayout_radius, 0);
        // Each corner falls back to the shared radius when it is not set.
        topLeftRadius = attributes.getDimension(R.styleable.RoundFrameLayout_topLeftRadius, radius);
        bottomLeftRadius = attributes.getDimension(R.styleable.RoundFrameLayout_bottomLeftRadius, radius);
        bottomRightRadius = attributes.getDimension(R.styleable.RoundFrameLayout_bottomRightRadius, radius);
        topRightRadius = attributes.getDimension(R.styleable.RoundFrameLayout_topRightRadius, radius);
        attributes.recycle();
    }

    public RoundFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        readAttributes(attrs);
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        this.maskDrawable = new PaintDrawable(Color.BLACK);
        Paint paint = this.maskDrawable.getPaint();
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
        // DST_IN keeps existing pixels only where the mask is opaque, so the areas outside the
        // rounded corners become transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.setClipToOutline(true);
            this.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // Same inset rectangle as the mask bounds in updateRoundRect.
                    outline.setRoundRect(getPaddingLeft(),getPaddingTop(),getWidth() - getPaddingRight(), getHeight() - getPaddingBottom(),radius);
                }
            });
        }
    }


    protected void updateRoundRect() {
        // Radii are x,y pairs going clockwise from the top-left: top-left, top-right,
        // bottom-right, bottom-left.
        this.maskDrawable.setCornerRadii(new float[]{topLeftRadius, topLeftRadius,
                topRightRadius, topRightRadius,
                bottomRightRadius, bottomRightRadius,
                bottomLeftRadius, bottomLeftRadius});
        // Example: a 200x100 view with 10 px padding on every side gives bounds from 10,10 to
        // 190,90.
        this.bounds.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());

        this.maskDrawable.setBounds(this.bounds);
        this.maskDrawable.setIntrinsicHeight(this.bounds.height());
        this.maskDrawable.setIntrinsicWidth(this.bounds.width());
    }
}
