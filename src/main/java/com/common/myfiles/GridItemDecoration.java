/*
 * Gives every grid item the same spacing on all four sides.
 */
package com.common.myfiles;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;
    private final int columnCount;

    public GridItemDecoration(int columnCount, int spacing) {
        this.columnCount = columnCount;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every item gets the same offsets wherever it sits, so two neighbours end up 2 × spacing
        // apart, while the list edges get a single spacing.
        outRect.left = spacing;
        outRect.top = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing;
    }
}
