/*
 * Binds the puzzle template layout, which has no variables, so its only work is tracking whether a
 * rebind is pending. The constructor maps the tagged views, clears their tags, registers itself on
 * the root and calls invalidateAll. The scheduled executeBindings pass then clears the dirty flag,
 * after which hasPendingBindings returns false.
 */
package com.telmetor.gifparser.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.xiaopo.flying.puzzle.SquarePuzzleView;

public class ItemPuzzleTemplateBindingImpl extends ItemPuzzleTemplateBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Starts with every bit set, so the binding counts as dirty even before the constructor calls
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ItemPuzzleTemplateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 1 slot, and slot 0 holds the root, which is the puzzle view itself.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemPuzzleTemplateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (SquarePuzzleView) bindings[0]
            );
        // Removes the binding tag the view carried while the views were being mapped.
        this.puzzleView.setTag(null);
        // Stores this binding on the root view, so later lookups of the binding for that view
        // return this object.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 is the only flag this layout uses.
                mDirtyFlags = 1L;
        }
        // Schedules executeBindings for later instead of running it now.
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // nothing is bound in this layout, only the dirty flags are cleared
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
