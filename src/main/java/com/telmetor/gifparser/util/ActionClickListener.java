package com.telmetor.gifparser.util;

import android.view.View;

/**
 * Receives the tapped tile's view and the item bound to it.
 */
public interface ActionClickListener<T> {
    void onRecyclerViewItemClick(View view, T data);
}
