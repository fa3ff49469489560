/*
 * Image view that clips its picture to a rounded rectangle inset by the padding, with the same
 * radius on every corner. On Lollipop and later, the outline clips the view. On older versions,
 * onDraw renders the image into an offscreen layer and paints a black rounded-rect mask over it
 * with DST_IN, so only pixels inside the mask remain. updateRoundRect rebuilds the mask on every
 * size change where both sides are nonzero, and on setRadius.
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
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.solnevik.upclub.R;

public class RoundImageView extends AppCompatImageView {
    private Context context;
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
     * Radius from the radius attribute. It is copied to all four corners and also read by the
     * outline provider.
     */
    private float radius;

    public RoundImageView(@NonNull Context context) {
        this(context, null);
    }

    protected void updateRoundRect() {
        // Radii are x,y pairs going clockwise from the top-left: top-left, top-right,
        // bottom-right, bottom-left.
        this.maskDrawable.setCornerRadii(new float[]{this.topLeftRadius, this.topLeftRadius,
                this.topRightRadius, this.topRightRadius,
                this.bottomRightRadius, this.bottomRightRadius,
                this.bottomLeftRadius, this.bottomLeftRadius});
        // Example: a 200x100 view with 10 px padding on every side gives bounds from 10,10 to
        // 190,90.
        this.bounds.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());

        this.maskDrawable.setBounds(this.bounds);
        this.maskDrawable.setIntrinsicHeight(this.bounds.height());
        this.maskDrawable.setIntrinsicWidth(this.bounds.width());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            super.onDraw(canvas);
        } else {
            // ImageView draws its picture in onDraw, so the layer here wraps only that picture and
            // the mask cuts it alone.
            canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
            super.onDraw(canvas);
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

    public RoundImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void readAttributes(AttributeSet attrs) {
        final TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        this.radius = attributes.getDimension(R.styleable.RoundImageView_radius, 0);
        // Only one radius attribute is read, so all corners always start equal.
        topLeftRadius = topRightRadius = bottomRightRadius = bottomLeftRadius = radius;
        attributes.recycle();
    }

    public RoundImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        readAttributes(attrs);
        this.setLayerType(View.LAYER_TYPE_HARDWARE, null);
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
}
