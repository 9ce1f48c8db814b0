package com.telmetor.gifparser.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * The binding the mapper creates for item_pick_image; the thumbnail is bound by
 * ItemPickImageBindingImpl.
 */
public class ThumbnailBindingImpl extends ItemPickImageBindingImpl {

    public ThumbnailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
