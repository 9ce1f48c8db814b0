/*
 * Connects RecyclerView's ItemTouchHelper to an ItemTouchAdapter: a drag is reported as onItemMove
 * with source and target positions, and a swipe as onItemDismiss. Holders that implement
 * ItemTouchViewHolder get onItemSelected when a drag or swipe starts and onItemClear when it ends.
 * Grid layouts allow dragging in four directions and no swipe; other layouts allow vertical drag
 * and horizontal swipe. The two toggles, both true by default, gate swipe and long-press drag.
 * During a swipe the row fades in proportion to how far it has moved.
 */
package com.common.recyclerview;

import android.graphics.Canvas;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import touchhelper.ItemTouchAdapter;
import touchhelper.ItemTouchViewHolder;

public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final ItemTouchAdapter adapter;
    /**
     * The alpha that clearView restores and from which onChildDraw subtracts the swipe fraction.
     */
    public static final float FULL_ALPHA = 1f;
    private boolean swipeEnabled = true;
    private boolean longPressDragEnabled = true;

    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    public void setLongPressDragEnabled(boolean longPressDragEnabled) {
        this.longPressDragEnabled = longPressDragEnabled;
    }

    public SimpleItemTouchHelperCallback(ItemTouchAdapter adapter){
        this.adapter = adapter;
    }


    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);

        // Undoes the fade set in onChildDraw, so a reused view does not keep a partial alpha.
        viewHolder.itemView.setAlpha(FULL_ALPHA);

        if (viewHolder instanceof ItemTouchViewHolder){
            ((ItemTouchViewHolder) viewHolder).onItemClear();
        }
    }

    /**
     * 当我们拖动时会回调到此方法，我们用adapter的onItemMove方法来处理数据的更改
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // A move between different view types is refused, and the target stays where it is.
        if (source.getItemViewType() != target.getItemViewType()){
            return false;
        }
        // Positions are read at move time. Returning true tells ItemTouchHelper that the move was
        // applied.
        adapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        //当item被拖动或侧滑时，通知ViewHolder被选中
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE){
            if (viewHolder instanceof ItemTouchViewHolder){
                ItemTouchViewHolder itemViewHolder = (ItemTouchViewHolder) viewHolder;
                itemViewHolder.onItemSelected();
            }
        }

        // super is called after the holder is notified, in every state. The end of a gesture is
        // handled in clearView instead.
        super.onSelectedChanged(viewHolder, actionState);
    }

    /**
     * 当viewholder被swiped时回调到此方法，交给adapter处理指定下标的数据
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The position is read when the swipe completes and is handed to the adapter to remove.
        adapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    /**
     * 此方法可以设置我们拖动或者滑动的方向,GridLayoutManager可以设置4个方向的拖动
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        RecyclerView.LayoutManager layoutManager  = recyclerView.getLayoutManager();
        if(layoutManager instanceof GridLayoutManager){
            // In a grid the swipe flags are 0, so a swipe never starts even when swipeEnabled is
            // true.
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            return makeMovementFlags(dragFlags, 0);
        }else {
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            //如果侧滑则设置这个方向，否则设置为0
            final int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
            return makeMovementFlags(dragFlags, swipeFlags);
        }

    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return swipeEnabled;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return longPressDragEnabled;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {

        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE){
            //侧滑的时候根据滑动距离设置透明度
            final float alpha = FULL_ALPHA - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            // Translation is set directly instead of through super, so the default swipe drawing
            // is skipped and dY is ignored.
            viewHolder.itemView.setTranslationX(dX);
        }else {
            // Drags and idle states use the default drawing.
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }




}
