package com.telmetor.gifparser.util;

import android.view.View;

/**
 * Receives the tapped row's view and the item bound to it.
 */
public interface ItemClickListener<T> {
    void onRecyclerViewItemClick(View view, T data);
}
