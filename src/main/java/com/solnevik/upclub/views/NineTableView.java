/*
 * Image grid that loads a list of URLs into ImageView children through Glide. With exactly one
 * child, that child keeps the image's shape, scaled to fit the content width and maxImageHeight.
 * With any other count, children become square cells in spanCount columns, optionally capped at
 * maxRows rows. setImageList reuses children by index and trims extras. onMeasure computes
 * cellSize, which onLayout then reads, so layout depends on a prior measure pass.
 */
package com.solnevik.upclub.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.solnevik.upclub.R;
import com.solnevik.upclub.core.GlideApp;
import com.solnevik.upclub.utils.UiUtil;

import java.util.List;

public class NineTableView extends ViewGroup {
    private static final String TAG = "NineTableView";
    /**
     * Column count. It defaults to 4, and the columnCount attribute or setSpanCount can change it.
     */
    private int spanCount = 4;
    /**
     * 0 means no cap. A cap takes effect only when expand is false.
     */
    private int maxRows = 0;
    private boolean expand = true;
    private int horizontalSpacing = 0;
    private int verticalSpacing = 0;
    private Mode mode = Mode.NINE;
    /**
     * Side of one square cell. onMeasure writes it and onLayout reads it.
     */
    private int cellSize;
    /**
     * Scratch rectangle reused for every cell in onLayout.
     */
    RectF cellRect = new RectF();
    private OnItemClickListener itemClickListener;
    /**
     * Upper bound on the single image's height. It is used both for the Glide request size and for
     * the fit check.
     */
    private int maxImageHeight;
    private int fallbackSize;

    public enum Mode {
        SINGLE,
        NINE,
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int index);
    }

    public NineTableView(Context context) {
        this(context, null);
    }

    @Override
    public void addView(View child, int index, LayoutParams params) {
        super.addView(child, index, params);
        // A click listener is attached only if setListener ran before the child was added.
        // Children added earlier get none.
        if (itemClickListener != null) {
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // indexOfChild counts GONE children too, so the index is the child's position
                    // in the view list, not its visible cell.
                    itemClickListener.onItemClick(child, indexOfChild(v));
                }
            });
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        long start = System.currentTimeMillis();

        // A lone child keeps its own measured size at the top-left of the padding instead of
        // taking a grid cell.
        if (getChildCount() == 1) {
            View childAt = getChildAt(0);
            if (childAt.getVisibility() != GONE) {
                childAt.layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + childAt.getMeasuredWidth(),
                        getPaddingTop() + childAt.getMeasuredHeight());
            }
        } else {

            // Counts only visible children, so a GONE child frees its cell for the next one.
            int childIndex = 0;
            for (int i = 0; i < getChildCount(); i++) {
                // Resets the cell to the top-left content cell before shifting it by the column
                // and row offsets.
                cellRect.set(0, 0, cellSize, cellSize);
                cellRect.offsetTo(getPaddingLeft(), getPaddingTop());
                View childAt = getChildAt(i);
                if (childAt.getVisibility() != GONE) {
                    // Example: cellSize 94, horizontalSpacing 8, spanCount 4 and childIndex 5 give
                    // column 1, row 1. x shifts by 102, and y shifts by 94 plus verticalSpacing.
                    int paddingX = (childIndex % spanCount) * (cellSize + horizontalSpacing);
                    int paddingY = (childIndex / spanCount) * (cellSize + verticalSpacing);
                    cellRect.offset(paddingX, paddingY);
                    // Half sizes center the child in its cell. Grid children were measured to
                    // exactly cellSize, so they fill the cell.
                    int w = childAt.getMeasuredWidth() / 2;
                    int h = childAt.getMeasuredHeight() / 2;
                    childAt.layout((int) (cellRect.centerX() - w),
                            (int) (cellRect.centerY() - h),
                            (int) (cellRect.centerX() + w),
                            (int) (cellRect.centerY() + h));
                    childIndex++;
                }

            }
        }
        // Logs the elapsed milliseconds for this pass.
        Log.d(TAG, "onLayout() times = [" + (System.currentTimeMillis() - start));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        long start = System.currentTimeMillis();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (getChildCount() == 1) {
            View childView = getChildAt(0);
            LayoutParams params = childView.getLayoutParams();
            // A positive width or height in the layout params, as the image callback sets, is
            // measured exactly. Otherwise the child may take up to the available width and
            // maxImageHeight.
            int widthSpec = params.width > 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY) :
                    MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
            int heightSpec = params.height > 0 ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY) :
                    MeasureSpec.makeMeasureSpec(maxImageHeight, MeasureSpec.AT_MOST);
            childView.measure(widthSpec, heightSpec);
            int measuredWidth = childView.getMeasuredWidth() + getPaddingLeft() + getPaddingRight();
            int measuredHeight = childView.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            setMeasuredDimension(measuredWidth, measuredHeight);
        } else {
            // Example: width 400, no padding, 4 columns and horizontalSpacing 8 give (400 - 3*8) /
            // 4 = 94 px per cell. Integer division drops any remainder.
            cellSize = (width - getPaddingLeft() - getPaddingRight() - (spanCount - 1) * horizontalSpacing) / spanCount;
            int childCount = getChildCount();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // GONE children are neither measured nor counted, so they take no row space.
                if (child.getVisibility() == GONE) {
                    childCount--;
                } else {
                    child.measure(MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY));
                }
            }
            // Ceiling division: 5 visible children over 4 columns give 1 + 1 = 2 rows. 0 children
            // give 0 rows, leaving only the padding height.
            int rowCount = childCount / spanCount + (childCount % spanCount == 0 ? 0 : 1);
            // Only the measured height is capped. onLayout still places every visible child.
            if (!expand && maxRows > 0) {
                rowCount = Math.min(rowCount, maxRows);
            }
            // Height is the rows of cells plus padding plus one verticalSpacing between each pair
            // of rows. Example: 2 rows of 94 with spacing 8 give 196 before padding.
            setMeasuredDimension(width, rowCount * cellSize + getPaddingTop() + getPaddingBottom() + Math.max(rowCount - 1, 0) * verticalSpacing);
        }
        Log.d(TAG, "onMeasure() times = [" + (System.currentTimeMillis() - start));
    }

    public void setExpand(boolean expand) {
        // An unchanged value returns early, so no extra layout pass is requested.
        if (this.expand == expand) {
            return;
        }
        this.expand = expand;
        requestLayout();
    }

    public void setImageList(List<String> urls) {
        // Null clears the grid. An empty list instead runs through to the trim below, which also
        // removes every child.
        if (urls == null) {
            removeAllViews();
            return;
        }
        if (urls.size() == 1) {
            String url = urls.get(0);
            // Reuses the first child when there is one, whether it came from a single or a grid
            // load. It is cast to ImageView when the bitmap arrives.
            if (getChildAt(0) == null) {
                addView(new ImageView(getContext()), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
            // The bitmap goes to a target instead of straight into the view, so its size can set
            // the child's layout params before it is shown.
            GlideApp.with(getContext())
                    .asBitmap()
                    .load(url)
                    .override(getWidth(), maxImageHeight)
                    .placeholder(R.drawable.default_image)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            if (!resource.isRecycled()) {
                                int w = resource.getWidth();
                                int h = resource.getHeight();
                                // Child 0 is read when the bitmap arrives, not when the request
                                // was made.
                                ImageView imageView = (ImageView) getChildAt(0);
                                LayoutParams params = imageView.getLayoutParams();
                                // An image that already fits both the content width and
                                // maxImageHeight keeps its own pixel size.
                                if (w <= getWidth() - getPaddingLeft() - getPaddingRight() && h <= maxImageHeight) {
                                    params.width = w;
                                    params.height = h;
                                } else {
                                    // scale down to fit both the content width and the maximum height
                                    float scale = Math.min((getWidth() - getPaddingLeft() - 1.0f * getPaddingRight()) / w, 1.0f * maxImageHeight / h);
                                    // Example: content width 300, maxImageHeight 540 and an image
                                    // of 600x400 give scale = min(0.5, 1.35) = 0.5, so the child
                                    // becomes 300x200. The int casts truncate.
                                    params.width = (int) (w * scale);
                                    params.height = (int) (h * scale);
                                }
                                Log.d(TAG, "onResourceReady()  = [" + params.width + "[" + params.height + "]");
                                imageView.setImageBitmap(resource);
                                // New params trigger a layout pass, where the single-child branch
                                // of onMeasure measures these sizes exactly.
                                imageView.setLayoutParams(params);
                                // FIT_XY stretches the bitmap to the computed box. Both sides used
                                // one scale, so the shape is kept.
                                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            }
                        }
                    });
        } else {
            for (int i = 0; i < urls.size(); i++) {
                String url = urls.get(i);
                // Missing children are created, and existing ones are reused and cast to
                // ImageView.
                View childAt = getChildAt(i);
                ImageView imageView;
                if (childAt == null) {
                    imageView = new ImageView(getContext());
                    addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                } else {
                    imageView = (ImageView) childAt;
                }
                GlideApp.with(getContext())
                        .asBitmap()
                        .load(url)
                        .placeholder(R.drawable.default_image)
                        .centerCrop().into(imageView);
            }
        }
        // Drops children past the URL count, e.g. 9 children and 3 URLs removes 6 views starting
        // at index 3.
        if (getChildCount() > urls.size()) {
            removeViews(urls.size(), getChildCount() - urls.size());
        }
    }


    public void setListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setMode(Mode mode) {
        if (this.mode == mode) {
            return;
        }
        this.mode = mode;
        requestLayout();
    }

    public void setSpanCount(int spanCount) {
        // An unchanged value returns early, so no extra layout pass is requested.
        if (this.spanCount == spanCount) {
            return;
        }
        this.spanCount = spanCount;
        requestLayout();
    }


    public NineTableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NineTableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The attribute defaults match the field defaults: expand true, 4 columns, no spacing and
        // no row cap.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.NineTableView);
        expand = array.getBoolean(R.styleable.NineTableView_expand, true);
        spanCount = array.getInt(R.styleable.NineTableView_columnCount, 4);
        horizontalSpacing = array.getDimensionPixelSize(R.styleable.NineTableView_horizontalSpacing, 0);
        verticalSpacing = array.getDimensionPixelSize(R.styleable.NineTableView_verticalSpacing, 0);
        maxRows = array.getInt(R.styleable.NineTableView_maxRows, 0);
        array.getInteger(R.styleable.NineTableView_mode, 0);
        array.recycle();
        // The single-image height limit is 180 dp, converted to pixels.
        maxImageHeight = UiUtil.dp2px(context, 180f);
        fallbackSize = UiUtil.dp2px(context, 180f);
    }
}
