package com.telmetor.gifparser.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * The binding the mapper creates for item_puzzle; the template is bound by ItemPuzzleBindingImpl.
 */
public class PuzzleIndexItemBindingImpl extends ItemPuzzleBindingImpl {

    public PuzzleIndexItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
