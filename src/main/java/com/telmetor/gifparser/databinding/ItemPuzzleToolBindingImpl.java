/*
 * Shows one PuzzleTool as an icon and a label. setItem, or setVariable with the matching id,
 * stores the tool, sets dirty bit 1 and schedules a rebind, while invalidateAll sets bit 2.
 * executeBindings takes and clears the flags under the lock, then, if either bit is set, reads the
 * name and icon from the tool and pushes them into the image and text views. With no tool set,
 * icon 0 and a null name are pushed.
 */
package com.telmetor.gifparser.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.telmetor.gifparser.BindingAdapters;

import puzzle.PuzzleTool;

public class ItemPuzzleToolBindingImpl extends ItemPuzzleToolBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final AppCompatImageView mboundView1;
    @NonNull
    private final TextView mboundView2;

    /**
     * Bit 1 marks a new item and bit 2 a full refresh; every bit is set until the constructor
     * calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ItemPuzzleToolBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: 0 is the root layout, 1 the image and 2 the text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemPuzzleToolBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            );
        this.rootLayout.setTag(null);
        this.mboundView1 = (AppCompatImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than OR-ing them, since the 0x3 test in
                // executeBindings treats either bit alike.
                mDirtyFlags = 2L;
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
        // 2 is the BR id of the bound item
        if (2 == variableId) {
            setItem((PuzzleTool) variable);
        }
        else {
            // Any other id is reported as not handled, so the caller knows this binding has no
            // such variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable PuzzleTool Item) {
        this.mItem = Item;
        synchronized(this) {
            // Example: after the constructor the flags are 2; setItem makes them 3, and the next
            // executeBindings sees 3 & 3 != 0 and redraws.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        // Schedules one pass, so several setter calls before the next frame are handled by a
        // single executeBindings.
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
            // Snapshot and clear happen under one lock, so a flag set by another thread after this
            // point survives for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String itemName = null;
        int itemIcon = 0;

        PuzzleTool Item = this.mItem;

        if ((dirtyFlags & 0x3L) != 0) {
                // A null tool leaves the defaults, so the adapters receive icon 0 and a null name.
                if (Item != null) {
                    itemName = Item.getName();
                    itemIcon = Item.getIcon();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdapters.setImageResource(this.mboundView1, itemIcon);
            TextViewBindingAdapter.setText(this.mboundView2, itemName);
        }
    }
}
