/*
 * Item decoration that gives every grid item the same spacing on all four sides.
 */
package com.common.myfiles;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int columns;
    private final int spacing;

    public SpaceItemDecoration(int columns, int spacing) {
        this.columns = columns;
        this.spacing = spacing;
    }

    /**
     * Neighboring items each add spacing, so inner gaps are twice the outer margins; for example,
     * spacing 6 leaves 12px between cells.
     */
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.left = spacing;
        outRect.top = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing;
    }
}
