/*
 * Binds the item_bottom_select_image row, where an ImageView inside a FrameLayout root shows the
 * picked LocalMedia by its real path. setLocalMedia stores the media, raises dirty bit 0x1,
 * notifies property 2 and asks for a rebind, while invalidateAll raises bit 0x2 instead.
 * executeBindings takes and clears the bits under the lock. If either bit is set, it passes the
 * real path to BindingAdapters.loadImage, or null when no media is set.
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

/**
 * Binding for item_bottom_select_image: a picked image in the bottom strip, loaded from the
 * media's real path.
 */
public class LocalMediaItemBindingImpl extends BottomSelectImageItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public LocalMediaItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root at 0 and the image view at 1, found by its binding tag since no id
        // table is given.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private LocalMediaItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (FrameLayout) bindings[0]
            );
        this.container.setTag(null);
        this.imageView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the invalidate-all bit from the flag mapping below, kept apart from
                // the 0x1 bit for localMedia.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setLocalMedia((LocalMedia) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLocalMedia(@Nullable LocalMedia LocalMedia) {
        this.mLocalMedia = LocalMedia;
        // The lock guards mDirtyFlags against executeBindings, which reads and clears it under the
        // same lock.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then clearing inside the lock means a setLocalMedia during this pass
            // sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LocalMedia localMedia = mLocalMedia;
        String localMediaRealPath = null;

        // Worked case: right after construction the flags are 0x2, so 0x2 & 0x3 is nonzero and
        // loadImage gets null if no media was set yet. After setLocalMedia the flags are 0x1 or
        // 0x3, which are also nonzero.
        if ((dirtyFlags & 0x3L) != 0) {
                if (localMedia != null) {
                    localMediaRealPath = localMedia.getRealPath();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdapters.loadImage(this.imageView, localMediaRealPath);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): localMedia
        flag 1 (0x2L): null
    flag mapping end*/
}
