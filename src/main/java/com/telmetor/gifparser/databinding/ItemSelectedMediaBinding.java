/*
 * Binds one selected-media item: when a LocalMedia is set, its real path is passed to
 * BindingAdapters.loadImage for the image view. setLocalMedia stores the item and sets a dirty
 * bit. executeBindings clears the flags under the lock and reloads the image only when bit 1 or
 * bit 2 was set. No fields are observed, so changes inside a LocalMedia that is already set are
 * not shown until it is set again or the binding is invalidated.
 */
package com.telmetor.gifparser.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telmetor.gifparser.BindingAdapters;
import com.luck.picture.lib.entity.LocalMedia;

public class ItemSelectedMediaBinding extends ItemImageBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = null;
    /**
     * Bit 1 marks a new LocalMedia and bit 2 a full invalidation; the constructor starts the flags
     * at -1.
     */
    private long mDirtyFlags;

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long j;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        LocalMedia localMedia = this.mLocalMedia;
        long j2 = j & 3;
        // A null item gives a null path, and loadImage still runs with it; for example,
        // setLocalMedia(null) sets the flags to 1, 1 & 3 = 1, and loadImage receives null.
        String path = (j2 == 0 || localMedia == null) ? null : localMedia.getRealPath();
        if (j2 != 0) {
            BindingAdapters.loadImage(this.imageView, path);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    private ItemSelectedMediaBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 holds the image and slot 0 the root frame; the 0 means no observed local fields.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (FrameLayout) bindings[0]);
        this.mDirtyFlags = -1L;
        this.imageView.setTag(null);
        this.frameLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Accepts only variable id 2, and the value must be a LocalMedia or null, otherwise the cast
     * throws ClassCastException.
     */
    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean z = true;
        if (2 == variableId) {
            setLocalMedia((LocalMedia) variable);
        } else {
            z = false;
        }
        return z;
    }

    @Override // com.telmetor.gifparser.databinding.ItemImageBinding
    public void setLocalMedia(@Nullable LocalMedia localMedia) {
        // The field is stored before the dirty bit is set, so the scheduled pass reads the new
        // item.
        this.mLocalMedia = localMedia;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public ItemSelectedMediaBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The bindings array has two slots: the root frame and the image.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }
}
