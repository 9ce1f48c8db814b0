/*
 * Binds one ImageView, the root of the layout, to a nullable Bitmap. setFrame stores the bitmap,
 * marks it dirty and asks for a rebind, and executeBindings then passes the current frame to
 * ImageBindingAdaptersKt.setBitmap. A long bit set records what changed: 0x1 for the frame and 0x2
 * for a full refresh. It is read and cleared under the object's lock, so a setter running on
 * another thread cannot lose a change.
 */
package com.telmetor.gifparser.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class BitmapImageBinding extends ItemVideoFrameBinding   {

    private static final  ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final  SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.ImageView mboundView0;

    public BitmapImageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a one-slot array. With no id map, that slot holds the root ImageView,
        // which becomes mboundView0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private BitmapImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.ImageView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2 rather than OR-ing it in. The 0x3 mask in executeBindings still
                // covers this bit, so the frame is applied even if setFrame was never called.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setFrame((android.graphics.Bitmap) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFrame(@Nullable android.graphics.Bitmap Frame) {
        this.frame = Frame;
        synchronized(this) {
            // Several setFrame calls before the pass runs fold into one setBitmap call, because
            // executeBindings reads this.frame only when it runs.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots the flags, then clears them. A setFrame that arrives after this block sets
            // the bit again and gets its own pass. Example: snapshot 0x3 (frame set plus refresh)
            // gives one setBitmap call, and the stored flags become 0.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        android.graphics.Bitmap frame = this.frame;

        // A null frame still reaches setBitmap; nothing here skips it.
        if ((dirtyFlags & 0x3L) != 0) {
            com.telmetor.gifparser.util.ImageBindingAdaptersKt.setBitmap(this.mboundView0, frame);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): frame
        flag 1 (0x2L): null
    flag mapping end*/
}
