/*
 * Supplies per-item spacing for a RecyclerView grid so that each of the spanCount columns ends up
 * the same width while adjacent columns are separated by spacing pixels. Items are assumed to fill
 * the grid row by row.
 */
package com.github.pelvenor.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridGallerySpaceDivider extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;

    public GridGallerySpaceDivider(int spacing, int spanCount) {
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        // Example: width 300, spanCount 3 and spacing 30 give originWidthPerItem 100, widthPerItem
        // 80 and diff 20. Each item must give up 20 pixels of width between its two sides.
        float totalWidth = parent.getWidth();
        float totalSpacing = spacing * (spanCount - 1);
        int originWidthPerItem = parent.getWidth() / spanCount;
        int widthPerItem = (int) ((totalWidth - totalSpacing) / spanCount);
        int diff = originWidthPerItem - widthPerItem;

        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();
        // Items in the first row get no top gap, and every later row gets spacing above it.
        if (position < spanCount) {
            // top edge
            outRect.top = 0;
        } else {
            outRect.top = spacing;
        }

        // Edge columns put all of diff on their inner side. In the example, column 0 gets right 20
        // and column 2 gets left 20.
        if (position % spanCount == 0) {
            // 第一列
            outRect.left = 0;
            outRect.right = diff;
        } else if ((position + 1) % spanCount == 0) {
            // 最后一列
            outRect.right = 0;
            outRect.left = diff;

        } else if (position % spanCount == 1) {
            // 第二列
            outRect.left = spacing - diff;
            // With three columns the second column is also second-to-last, so it gets 10 on each
            // side. Its gap to column 0 is then 20 + 10 = 30.
            if ((position + 2) % spanCount == 0) {
                // 如果第二列也是倒数第二列
                outRect.right = spacing - diff;
            } else {
                outRect.right = spacing / 2;
            }
        } else if ((position + 2) % spanCount == 0) {
            // Second-to-last column of a grid with more than three columns.
            outRect.left = spacing / 2;
            outRect.right = spacing - diff;
        } else {
            // Inner columns split spacing evenly, so each shared gap between two of them adds up
            // to spacing.
            outRect.left = spacing / 2;
            outRect.right = spacing / 2;
        }
        outRect.bottom = 0;
    }
}
