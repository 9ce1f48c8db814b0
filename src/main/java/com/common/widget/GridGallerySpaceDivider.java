/*
 * Spreads spacing between the columns of a grid so that every column shrinks by the same amount.
 * Outer edges get no space and the first row gets no top space. The column is found from the
 * adapter position modulo spanCount, so the layout assumes each item takes one column.
 */
package com.common.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridGallerySpaceDivider extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;

    public GridGallerySpaceDivider(int spacing, int spanCount) {
        super();
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        //视图宽度-列与列中间的总共间隔
        float itemWidth=parent.getWidth()- spacing *(float)(spanCount -1);
        //每个宽度
        float childWidth=itemWidth/ spanCount;

        // How much each cell must shrink. With parent width 1000, spacing 30 and spanCount 3:
        // childWidth = 940 / 3 ≈ 313.3, so remainWidth = 333 - 313 = 20. The first column gets
        // right 20, the last gets left 20, and the middle gets 10 on each side, which makes every
        // gap 30.
        int remainWidth=parent.getWidth()/ spanCount-(int)childWidth;
        // For NO_POSITION (-1), the top is 0, and because (-1 + 1) % spanCount is 0 the item gets
        // last-column offsets.
        int itemPosition=((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();
        //第一行
        if (itemPosition < spanCount) {
            outRect.top = 0;
        } else {
            //除却第一行之外，都应该有水平间距
            outRect.top = spacing;
        }
        //最左边
        if((itemPosition)%spanCount==0){
            outRect.left=0;
            outRect.right=remainWidth;
            // The next item, in the second column, uses spacing - remainWidth on its left. That
            // column is found from the item's position, so layout order does not matter.
        }
        //最右边
        else if ((itemPosition+1)%spanCount==0)
        {
            outRect.right=0;
            outRect.left=remainWidth;
        }
        else if(itemPosition % spanCount == 1)
        {
            outRect.left=spacing -remainWidth;

            if(((itemPosition+2)%spanCount==0))
            {
                outRect.right=spacing -remainWidth;

            }
            else {
                // Inner columns split the spacing evenly, so 30 gives 15 on each side, and integer
                // division drops the half for odd values.
                outRect.right=spacing /2;
            }
        }
        else if(((itemPosition+2)%spanCount==0))
        {
            outRect.left= spacing /2;
            outRect.right=spacing -remainWidth;
        }
        else {
            outRect.left= spacing /2;
            outRect.right=spacing /2;
        }
        // Vertical gaps come only from the top offset on rows after the first.
        outRect.bottom=0;
    }
}
