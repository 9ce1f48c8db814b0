package com.landeza.gifmaker.maker.adapter;

import android.view.View;

/**
 * Receives the clicked view, its item and its adapter position.
 */
public interface ItemClickListener<T> {

    void onItemClick(View view, T item, int position);

}
