package com.telmetor.gifparser.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * The binding the mapper creates for item_image_folder; the row is bound by
 * ItemImageFolderBindingImpl.
 */
public class LocalMediaFolderItemBinding extends ItemImageFolderBindingImpl {

    public LocalMediaFolderItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
