/*
 * Sets per-item offsets for a grid in a RecyclerView, using the item's adapter position and
 * spanCount. First-row items get no top gap and other rows get `spacing` above. Left and right
 * offsets depend on the column, so every item gives up about the same width while the gaps between
 * columns add up to roughly `spacing`.
 */
package com.telmetor.gifparser.component;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private int spanCount;

    public GridSpacingDecoration(int spacing, int spanCount) {
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        float width = parent.getWidth();
        float usedWidth = spacing * (float) (spanCount - 1);
        float availableWidth = width - usedWidth;

        // This is each item's share of the total gap width, not an item width. For example, width
        // 1000, spanCount 3 and spacing 30 give 333 - (int)(940 / 3) = 333 - 313 = 20.
        int itemWidth = parent.getWidth() / spanCount - (int) (availableWidth / spanCount);

        // Uses the adapter position, so the column is position % spanCount. Positions below
        // spanCount form the first row.
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();
        if (position < spanCount) {
            // First row: no top spacing
            outRect.top = 0;
        } else {
            // Other rows: spacing above
            outRect.top = spacing;
        }
        // The first column gets its whole share on the right and the last column gets it on the
        // left. In the 3-column example, each gives up 20 px.
        if (position % spanCount == 0) {
            // Inner spacing
            outRect.left = 0;
            outRect.right = itemWidth;
        } else if ((position + 1) % spanCount == 0) {
            // Inner spacing

            outRect.right = 0;
            outRect.left = itemWidth;
        } else {
            // Inner spacing
            if (position % spanCount == 1) {

                // The second column takes the rest of the first gap on its left. In the 3-column
                // example it gets 30 - 20 = 10 on each side, which is also 20 in total.
                outRect.left = spacing - itemWidth;

                if ((position + 2) % spanCount == 0) {
                    outRect.right = spacing - itemWidth;
                } else {
                    outRect.right = spacing / 2;
                }

            } else {
                // Checks whether this is the next-to-last column, which takes the rest of the last
                // gap on its right. Columns further in get half the spacing on each side.
                if (((position + 1) + 1) % spanCount == 0) {
                    outRect.left = spacing / 2;
                    outRect.right = spacing - itemWidth;
                } else {
                    outRect.left = spacing / 2;
                    outRect.right = spacing / 2;
                }
            }
        }

        // Bottom spacing
        outRect.bottom = 0;
    }
}
