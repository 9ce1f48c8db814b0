package listener;

import android.view.View;

/**
 * Tap on a list cell, given the tapped view and the item bound to it.
 */
public interface OnItemClickListener<T> {
    void onClick(View view, T item);
}
