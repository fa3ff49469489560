/*
 * Adds gap spacing to grid cells. Under a GridLayoutManager, each item's offsets depend on its
 * column: each inner edge gets half the horizontal spacing and every item gets the full vertical
 * spacing below it, while the outer edges of the first and last columns get no horizontal offset.
 */
package com.solnevik.upclub.pages.square;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

public class GridItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Total gap in pixels between two columns; each side gets half by integer division, so 7 gives
     * 3 + 3, a 6px gap.
     */
    private final int horizontalSpacing;
    /**
     * Applied below every item, including the last row.
     */
    private final int verticalSpacing;

    public GridItemDecoration(int horizontalSpacing, int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, int itemPosition, @NonNull RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        // Under any other layout manager, outRect keeps what it held on entry, so no spacing is
        // added.
        if (layoutManager instanceof GridLayoutManager) {

            int columnCount = ((GridLayoutManager) layoutManager).getSpanCount();

            // The column comes from the position alone, e.g. position 5 with two columns gives 5 %
            // 2 = 1, the last column; this matches the on-screen column when each item takes one
            // span.
            int column = itemPosition % columnCount;

            // The column != 0 check sends a single-column grid to the first-column branch. Each
            // side of a gap gets half the spacing, so 14px becomes 7 + 7.
            if (column == columnCount - 1 && column != 0) {

                // 最后一列
                outRect.set(horizontalSpacing / 2, 0, 0, verticalSpacing);
            } else if (column == 0) {

                // 第一列
                outRect.set(0, 0, horizontalSpacing / 2, verticalSpacing);
            } else {

                // 中间列
                outRect.set(horizontalSpacing / 2, 0, horizontalSpacing / 2, verticalSpacing);
            }
        }
    }
}
