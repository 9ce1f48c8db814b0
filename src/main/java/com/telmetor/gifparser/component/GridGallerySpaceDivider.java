/*
 * Sets insets for each cell of a grid RecyclerView so neighbouring columns are exactly spacing
 * apart, with no margin at the outer edges. Rows are spacing apart, with none above the first row.
 * Each cell gives up about the same width, offset, from its equal share of the parent.
 */
package com.telmetor.gifparser.component;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridGallerySpaceDivider extends RecyclerView.ItemDecoration {
    private int spacing;
    private int spanCount;
    /**
     * 间隙大小
     *
     * @param spacing 间隙大小
     */
    public GridGallerySpaceDivider(int spacing,int spanCount) {
        this.spacing = spacing;
        this.spanCount = spanCount;
    }



    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        /*
        横向间隔 spacing, 3列 则2个spacing
         */
        int item_width = (int)(((float) parent.getWidth() - ((float) spacing * (spanCount - 1))) / spanCount);
        // This is the width each cell must give up so its share shrinks to item_width. Example:
        // width 1000, spacing 30 and 3 columns give item_width 313 and offset 20. Columns then get
        // left/right 0/20, 10/10 and 20/0, so both gaps add up to 30.
        int offset = parent.getWidth() / spanCount - item_width;
        // The column is itemPosition % spanCount, and the first spanCount positions count as the
        // top row.
        int itemPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();
        /*
        上下间隔都是spacing
         */
        if (itemPosition<spanCount){
            outRect.top = 0;
        }else {
            outRect.top = spacing;
        }

        // The first column gets no left inset. The middle cells take their insets from the column
        // index, so items may be measured in any order.
        if (itemPosition % spanCount == 0) {
            outRect.left = 0;
            outRect.right = offset;
        }else if ((itemPosition+1) % spanCount == 0){
            outRect.right = 0;
            outRect.left = offset;
        } else {
            // The second column takes spacing - offset on its left, which with the first column's
            // right inset of offset gives exactly spacing. The column before the last mirrors this
            // on its right, and inner gaps are split in half.
            if (itemPosition % spanCount == 1){
                outRect.left = spacing - offset;
                if ((itemPosition + 2) % spanCount == 0){
                    outRect.right = spacing - offset;
                }else {
                    outRect.right = spacing/2;
                }
            }else {
                if ((itemPosition + 2) % spanCount == 0){
                    outRect.left = spacing/2;
                    outRect.right = spacing - offset;
                }else {
                    outRect.left = spacing / 2;
                    outRect.right = spacing/2;
                }
            }
        }
        // Rows are separated only by top insets, so the last row gets no bottom margin.
        outRect.bottom=0;
    }
}
