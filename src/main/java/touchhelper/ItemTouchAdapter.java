package touchhelper;

/**
 * Adapter side of SimpleItemTouchHelperCallback: a drag moved an item, or a swipe dismissed one.
 */
public interface ItemTouchAdapter {
    void onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
