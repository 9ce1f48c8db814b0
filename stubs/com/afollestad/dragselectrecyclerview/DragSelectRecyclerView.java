// Stand-in for com.afollestad.dragselectrecyclerview.DragSelectRecyclerView (drag-select-recyclerview
// by Aidan Follestad), whose served 1.0.0 build extends the support-library RecyclerView. This one
// extends the androidx RecyclerView: after setDragSelectActive(true, index) a finger moving over the
// items selects the range between the start item and the item under the finger, and deselects the
// items it leaves, through the adapter's IDragSelectAdapter; lifting the finger ends it.
package com.afollestad.dragselectrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DragSelectRecyclerView extends RecyclerView {

    private IDragSelectAdapter adapter;
    private boolean dragSelectActive;
    private int initialSelection;
    private int lastDraggedIndex = -1;
    private int minReached;
    private int maxReached;

    public DragSelectRecyclerView(Context context) {
        super(context);
    }

    public DragSelectRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragSelectRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (!(adapter instanceof IDragSelectAdapter)) {
            throw new IllegalArgumentException("Adapter must implement IDragSelectAdapter.");
        }
        this.adapter = (IDragSelectAdapter) adapter;
        super.setAdapter(adapter);
    }

    public boolean setDragSelectActive(boolean active, int initialSelection) {
        if (active && dragSelectActive) {
            return false;
        }
        if (active && adapter != null && !adapter.isIndexSelectable(initialSelection)) {
            return false;
        }
        lastDraggedIndex = -1;
        minReached = -1;
        maxReached = -1;
        if (active && adapter != null) {
            adapter.setSelected(initialSelection, true);
        }
        this.dragSelectActive = active;
        this.initialSelection = initialSelection;
        this.lastDraggedIndex = initialSelection;
        return true;
    }

    private int getItemPosition(MotionEvent e) {
        View v = findChildViewUnder(e.getX(), e.getY());
        if (v == null) {
            return NO_POSITION;
        }
        return getChildAdapterPosition(v);
    }

    /**
     * Unlike the library view, which scrolls the list by itself when the finger nears the top or
     * bottom edge, this stub never scrolls. A drag can therefore only reach items that are already
     * on screen.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (adapter == null || adapter.getItemCount() == 0 || !dragSelectActive) {
            return super.dispatchTouchEvent(e);
        }
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            dragSelectActive = false;
            return true;
        }
        if (action == MotionEvent.ACTION_MOVE) {
            int itemPosition = getItemPosition(e);
            if (itemPosition != NO_POSITION && lastDraggedIndex != itemPosition) {
                lastDraggedIndex = itemPosition;
                if (minReached == -1) {
                    minReached = lastDraggedIndex;
                }
                if (maxReached == -1) {
                    maxReached = lastDraggedIndex;
                }
                if (lastDraggedIndex > maxReached) {
                    maxReached = lastDraggedIndex;
                }
                if (lastDraggedIndex < minReached) {
                    minReached = lastDraggedIndex;
                }
                selectRange(initialSelection, lastDraggedIndex, minReached, maxReached);
                if (initialSelection == lastDraggedIndex) {
                    minReached = lastDraggedIndex;
                    maxReached = lastDraggedIndex;
                }
            }
            return true;
        }
        return super.dispatchTouchEvent(e);
    }

    /**
     * Items between from and to are selected; the ones reached before (min..max) but now outside
     * the range are deselected.
     */
    private void selectRange(int from, int to, int min, int max) {
        int start = Math.min(from, to);
        int end = Math.max(from, to);
        for (int i = Math.min(start, min); i <= Math.max(end, max); i++) {
            if (!adapter.isIndexSelectable(i)) {
                continue;
            }
            adapter.setSelected(i, i >= start && i <= end);
        }
    }
}
