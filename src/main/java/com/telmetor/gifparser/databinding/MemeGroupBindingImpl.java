/*
 * Binds activity_meme_group, where a StateLayout is the root and a RecyclerView with id
 * rv_meme_group sits inside it. The id table tells mapBindings which slot the list lands in, and
 * the constructor passes both views to the base class. invalidateAll then schedules a pass; with
 * no variables, that pass only clears the dirty flags.
 */
package com.telmetor.gifparser.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telmetor.gifparser.R;
import com.drake.statelayout.StateLayout;

/**
 * Binding for activity_meme_group: the state layout is the root and holds the group list.
 */
public class MemeGroupBindingImpl extends MemeGroupBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The value is a slot in the bindings array: the view with this id goes to slot 1, and the
        // root takes slot 0.
        sViewsWithIds.put(R.id.rv_meme_group, 1);
    }

    public MemeGroupBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 2 covers the root at 0 and the list at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private MemeGroupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base class takes the list first and the state layout second, so the casts read slot
        // 1 before slot 0.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[1]
            , (StateLayout) bindings[0]
            );
        // Only the root carried a binding tag to clear; the list was found by its id.
        this.state.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single flag bit stands for a full rebind, and requestRebind schedules the
                // pass.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock that the writers take.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // True is returned for any id, and nothing is stored, because the layout has no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * All bits set means pending until the first executeBindings zeroes it.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
