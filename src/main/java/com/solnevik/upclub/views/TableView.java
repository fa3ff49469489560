/*
 * A grid ViewGroup that lays its visible children out in rows of spanCount equal-width cells, each
 * child centred in its cell. onMeasure fixes the cell width from the available width and the cell
 * height from the tallest child, storing both in fields that onLayout then reads, so layout
 * depends on a measure pass having run first. GONE children take no cell, and when expand is off,
 * maxRows caps the measured height. Click handling is wired per child as it is added, reporting
 * the child and its index to one listener.
 */
package com.solnevik.upclub.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.solnevik.upclub.R;
import com.solnevik.upclub.utils.UiUtil;

public class TableView extends ViewGroup {

    public enum Mode {
        SINGLE,
        NINE
    }

    public interface OnItemClickListener {
        void onItemClick(View child, int position);
    }

    /**
     * Column count; it must be positive since onMeasure and onLayout divide by it.
     */
    private int spanCount = 4;
    /**
     * Row cap used only while expand is false; 0 means no cap.
     */
    private int maxRows = 0;
    private boolean expand = true;
    private int horizontalSpacing = 0;
    private int verticalSpacing = 0;

    private Mode mode = Mode.NINE;

    private int minWidth;
    private int minHeight;

    /**
     * Cell size written by onMeasure and read by onLayout.
     */
    int itemWidth;
    int itemHeight = 0;

    /**
     * Scratch rect, reset for each child in onLayout.
     */
    RectF cellRect = new RectF();
    private OnItemClickListener listener;

    public TableView(Context context) {
        this(context, null);
    }

    public TableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Defaults when an attribute is absent: expand true, 4 columns, no spacing, no row cap.
        TypedArray at = context.obtainStyledAttributes(attrs, R.styleable.TableView);

        // 按 R.styleable.TableView 中的属性下标读取
        expand = at.getBoolean(R.styleable.TableView_expand, true);
        spanCount = at.getInt(R.styleable.TableView_columnCount, 4);

        horizontalSpacing = at.getDimensionPixelSize(R.styleable.TableView_horizontalSpacing, 0);
        verticalSpacing = at.getDimensionPixelSize(R.styleable.TableView_verticalSpacing, 0);

        maxRows = at.getInt(R.styleable.TableView_maxRows, 0);

        at.getInteger(R.styleable.TableView_mode, 0);
        at.recycle();

        minWidth = UiUtil.dp2px(context, 180);
        minHeight = UiUtil.dp2px(context, 180);
    }

    @Override
    public void addView(View child, int index, LayoutParams params) {
        super.addView(child, index, params);

        // The listener is attached only to children added after setListener; children already
        // present are not reached.
        if (listener != null) {
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is looked up at click time, so it follows later insertions and
                    // removals and also counts GONE children.
                    listener.onItemClick(child, indexOfChild(v));
                }
            });
        }

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Counts only visible children, so GONE children leave no gap in the grid.
        int layoutIndex = 0;

        for (int i = 0; i < getChildCount(); i++) {
            cellRect.set(0, 0, itemWidth, itemHeight);
            cellRect.offsetTo(getPaddingLeft(), getPaddingTop());

            View child = getChildAt(i);

            if (child.getVisibility() == GONE) {
                continue;
            }

            // Example: with 4 columns the sixth visible child, layoutIndex 5, goes to row 1,
            // column 1.
            int layoutRow = layoutIndex / spanCount;
            int layoutColumn = layoutIndex % spanCount;

            int offsetX = layoutColumn * (itemWidth + horizontalSpacing);

            int offsetY = layoutRow * (itemHeight + verticalSpacing);
            // The cell origin is the padding plus every cell and spacing before it; with itemWidth
            // 231, horizontalSpacing 12 and left padding 20, column 1 starts at x 20 + 243 = 263.
            cellRect.offset(offsetX, offsetY);

            int measureWidth = child.getMeasuredWidth();
            int measureHeight = child.getMeasuredHeight();

            int halfWidth = measureWidth / 2;
            int halfHeight = measureHeight / 2;

            // Centres the measured child in its cell, truncating to int: a 200x80 child in a
            // 231x100 cell at (20,20) gets left 35 (from 135.5 - 100) and right 235. maxRows is
            // not applied here, so with a capped height later rows are still placed below the
            // measured bottom.
            child.layout((int) (cellRect.centerX() - halfWidth), (int) (cellRect.centerY() - halfHeight),
                    (int) (cellRect.centerX() + halfWidth), (int) (cellRect.centerY() + halfHeight));

            layoutIndex++;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is taken as the spec size whatever the spec mode.
        int width = MeasureSpec.getSize(widthMeasureSpec);

        int lastItemWidth = 0;

        int innerWidth = width - getPaddingLeft() - getPaddingRight();
        // Example: width 1000, padding 20 each side, 4 columns, spacing 12 gives (960 - 36) / 4 =
        // 231.
        itemWidth = (innerWidth - ((spanCount - 1) * horizontalSpacing)) / spanCount;
        lastItemWidth = itemWidth;

        int nonGoneCount = getChildCount();
        itemHeight = 0;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                nonGoneCount--;
                continue;
            }

            LayoutParams layoutParams = child.getLayoutParams();
            // Each child is forced to exactly the cell width; its height comes from its own layout
            // height against the parent's height spec minus vertical padding.
            child.measure(MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY),
                    getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), layoutParams.height));

            lastItemWidth = child.getMeasuredWidth();
            itemHeight = Math.max(child.getMeasuredHeight(), itemHeight);
        }

        // Ceiling division: 5 visible children in 4 columns give 2 rows, and 0 children give 0
        // rows.
        int rowCount = nonGoneCount / spanCount + (nonGoneCount % spanCount != 0 ? 1 : 0);

        if (!expand && maxRows > 0) {
            rowCount = Math.min(rowCount, maxRows);
        }

        // Example: itemHeight 100, 2 rows, padding 20 + 20 and spacing 12 give 200 + 40 + 12 =
        // 252.
        int measureHeight = itemHeight * rowCount + getPaddingTop() + getPaddingBottom() + (verticalSpacing * Math.max(rowCount - 1, 0));

        // With a single visible child the view shrinks to that child's measured width and the item
        // height, dropping the padding.
        if (nonGoneCount == 1) {
            measureHeight = itemHeight;
            width = lastItemWidth;
        }

        setMeasuredDimension(width, measureHeight);
    }

    public void setExpand(boolean expand) {
        // Skips the relayout when nothing changes; setMode and setSpanCount do the same.
        if (this.expand == expand) {
            return;
        }

        this.expand = expand;

        requestLayout();
    }

    /**
     * Affects only children added afterwards; see addView.
     */
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setMode(Mode mode) {
        if (this.mode == mode) {
            return;
        }

        this.mode = mode;

        requestLayout();
    }

    public void setSpanCount(int spanCount) {
        if (this.spanCount == spanCount) {
            return;
        }

        this.spanCount = spanCount;

        requestLayout();
    }
}
