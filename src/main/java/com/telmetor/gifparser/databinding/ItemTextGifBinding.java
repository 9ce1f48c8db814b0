/*
 * Binds one GifTextItem to a row: its text goes to a TextView and its resId to an
 * AppCompatImageView inside a root LinearLayout. setPuzzleTool, or setVariable with id 2, stores
 * the item, sets bit 0x1 and requests a rebind. executeBindings then copies and clears dirtyFlags,
 * reads the item once and pushes both values to the views.
 */
package com.telmetor.gifparser.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.media.GifTextItem;

public class ItemTextGifBinding extends PuzzleToolItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        // No view is looked up by id; slots 1 and 2 are found through the binding tags on the
        // bound views.
        viewIdMap = null;
    }

    private long dirtyFlags = -1;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public ItemTextGifBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root LinearLayout, the image view and the text view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap));
    }

    private ItemTextGifBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means the item is a plain variable, not an observed field, so
        // changes inside it show only after setPuzzleTool or invalidateAll.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[0]
        );
        // Each setTag(null) clears the tag that mapBindings used to find that view.
        this.toolLayout.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting only 0x2 still passes the 0x3 mask in executeBindings(), so a full invalidation rebinds
            // both views even when puzzleTool is unchanged.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // id of the puzzleTool variable
        if (2 == variableId) {
            // A value of another type throws ClassCastException here; null is passed through.
            setPuzzleTool((GifTextItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPuzzleTool(@Nullable GifTextItem PuzzleTool) {
        this.puzzleTool = PuzzleTool;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Tells listeners on this binding that property 2 changed.
        notifyPropertyChanged(2);
        // Schedules executeBindings rather than running it now, so several setter calls before the
        // pass share one update.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing under the lock means a setter call made while the views are
            // being updated sets a fresh bit and gets its own pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String stateValue1 = null;
        int puzzleToolResId = 0;
        // Read once into a local, so both views get values from the same item.
        GifTextItem puzzleTool = this.puzzleTool;

        if ((dirtyFlags & 0x3L) != 0) {

            // With a null item the text stays null and the resource id stays 0, and those are what
            // the views receive. If setPuzzleTool(item) runs before the first pass, the flags are
            // 0x2 | 0x1 = 0x3, and both views get the item's values.
            if (puzzleTool != null) {
                // read puzzleTool.text
                stateValue1 = puzzleTool.getText();
                // read puzzleTool.resId
                puzzleToolResId = puzzleTool.getResId();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.telmetor.gifparser.BindingAdapters.setImageRes(this.mboundView1, puzzleToolResId);
            TextViewBindingAdapter.setText(this.mboundView2, stateValue1);
        }
    }
}
