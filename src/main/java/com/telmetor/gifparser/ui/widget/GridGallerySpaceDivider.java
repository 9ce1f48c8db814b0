/*
 * Sets item offsets for a grid of mGridSize columns so neighbouring items are mSizeGridSpacingPx
 * apart. The first row gets no top gap, no item gets a bottom gap, and the edge columns get no
 * outer left or right gap.
 */
package com.telmetor.gifparser.ui.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridGallerySpaceDivider extends RecyclerView.ItemDecoration {
    private int mSizeGridSpacingPx;
    private int mGridSize;

    public GridGallerySpaceDivider(int mSizeGridSpacingPx, int mGridSize) {
        this.mSizeGridSpacingPx = mSizeGridSpacingPx;
        this.mGridSize = mGridSize;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final float width = parent.getWidth();
        // With width 1080, spacing 6 and 3 columns, cellWidth is (1080 − 12) / 3 = 356, spanWidth
        // is 360 and diffWidth is 4.
        final float cellWidth = (width - (mSizeGridSpacingPx * (mGridSize - 1))) / (float) mGridSize;

        // 每列宽度与实际格子宽度之差，由边缘格子分摊
        int spanWidth = parent.getWidth() / mGridSize;
        int diffWidth = spanWidth - (int) cellWidth;

        int itemPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).i();

        if (itemPosition < mGridSize) {
            outRect.top = 0;
        } else {
            outRect.top = mSizeGridSpacingPx;
        }
        // In the 3-column example, column 0 gets right 4, column 2 gets left 4, and column 1
        // matches the % == 1 branch with left 2 and right 2. Each column then gives up 4 px,
        // leaving 6 px gaps.
        if (itemPosition % mGridSize == 0) {//first
            outRect.left = 0;
            outRect.right = diffWidth;
        } else if ((itemPosition + 1) % mGridSize == 0) {//last
            outRect.right = 0;
            outRect.left = diffWidth;
        } else if (itemPosition % mGridSize == 1) {
            outRect.left = mSizeGridSpacingPx - diffWidth;
            if ((itemPosition + 2) % mGridSize == 0) {
                outRect.right = mSizeGridSpacingPx - diffWidth;
            } else {
                outRect.right = mSizeGridSpacingPx / 2;
            }
        } else if ((itemPosition + 2) % mGridSize == 0) {
            outRect.left = mSizeGridSpacingPx / 2;
            outRect.right = mSizeGridSpacingPx - diffWidth;
        } else {
            outRect.left = mSizeGridSpacingPx / 2;
            outRect.right = mSizeGridSpacingPx / 2;
        }
        outRect.bottom = 0;
    }
}
