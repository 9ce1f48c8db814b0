/*
 * Binds a layout whose only view is a RecyclerView at the root, stored in the parent's listView
 * field. There are no variables and no observed fields. invalidateAll only sets the 0x1 bit, and
 * executeBindings just snapshots and clears it.
 */
package com.telmetor.gifparser.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class RecyclerListBinding extends FragmentLottieAnimationBinding   {

    private static final  ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final  SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }

    public RecyclerListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot, filled from the tagged root, with no id map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private RecyclerListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[0]
            );
        // Clears the tag now that the RecyclerView is held in listView.
        this.listView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // hasPendingBindings returns true from here until the scheduled pass clears the
                // bit.
                dirtyFlags = 0x1L;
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
            return variableSet;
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
        // There is nothing else to apply: the flags are cleared and no view is touched.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
