// Stand-in for com.afollestad.dragselectrecyclerview.IDragSelectAdapter (drag-select-recyclerview
// by Aidan Follestad), whose served 1.0.0 build is tied to the support-library RecyclerView. The
// adapter side of drag selection: DragSelectRecyclerView selects and deselects through it.
package com.afollestad.dragselectrecyclerview;

public interface IDragSelectAdapter {

    void setSelected(int index, boolean selected);

    boolean isIndexSelectable(int index);

    int getItemCount();
}
