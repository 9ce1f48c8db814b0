package touchhelper;

/**
 * View holder side of SimpleItemTouchHelperCallback: a drag or swipe started on this row, or
 * ended.
 */
public interface ItemTouchViewHolder {
    void onItemSelected();

    void onItemClear();
}
