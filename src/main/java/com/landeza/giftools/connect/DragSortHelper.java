/*
 * Connects ItemTouchHelper to a list. TouchHelperCallback turns vertical drags into onItemMove
 * calls and horizontal swipes into onItemDismiss calls, both with adapter positions, and tells a
 * holder that implements ItemTouchViewHolder when a gesture starts and ends. The boolean from
 * onItemMove becomes onMove's result for ItemTouchHelper. OnStartDragListener is a hook for
 * starting a drag on a given holder.
 */
package com.landeza.giftools.connect;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag-to-sort and swipe-to-dismiss for a vertical list: the adapter reorders or removes its items,
 * the view holder shows when it is being dragged.
 */
public final class DragSortHelper {

    /**
     * Never instantiated; the class only groups the nested types.
     */
    private DragSortHelper() {
    }

    public interface ItemTouchAdapter {
        /**
         * The result is passed back from onMove, so returning true tells ItemTouchHelper the item
         * really moved.
         */
        boolean onItemMove(int fromPosition, int toPosition);

        void onItemDismiss(int position);
    }

    public interface ItemTouchViewHolder {
        void onItemSelected();

        void onItemClear();
    }

    public interface OnStartDragListener {
        void onStartDrag(RecyclerView.ViewHolder viewHolder);
    }

    /**
     * Drags move up and down, swipes to either side dismiss. A drag starts on a long press or from
     * the handle through ItemTouchHelper.startDrag.
     */
    public static class TouchHelperCallback extends ItemTouchHelper.Callback {

        private final ItemTouchAdapter adapter;

        public TouchHelperCallback(ItemTouchAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            // Only UP and DOWN are allowed for drags, so items cannot be dragged sideways; START
            // and END let a swipe go either way and follow the layout direction.
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
            return makeMovementFlags(dragFlags, swipeFlags);
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return true;
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return true;
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
            // Called for each target the dragged holder passes, so the adapter sees a long drag as
            // a series of moves between current positions.
            return adapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            adapter.onItemDismiss(viewHolder.getAdapterPosition());
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            // The gesture's end arrives here as ACTION_STATE_IDLE and is skipped; clearView resets
            // the holder instead.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof ItemTouchViewHolder) {
                ((ItemTouchViewHolder) viewHolder).onItemSelected();
            }
            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            // super runs first so the view's default state is restored before the holder's own
            // clear hook.
            super.clearView(recyclerView, viewHolder);
            if (viewHolder instanceof ItemTouchViewHolder) {
                ((ItemTouchViewHolder) viewHolder).onItemClear();
            }
        }
    }
}
