/*
 * Binds one TextGifAnimation item: its text goes into a TextView and its indicator flag drives the
 * visibility of a second view through BindingAdapters.setVisible. setItem also registers the item
 * as observed local field 0. A change notification from the item with field id 0 then sets the
 * dirty bit through onFieldChange and onItemChanged, just as a new item does. executeBindings
 * reads the item once and updates both views in the same pass.
 */
package com.telmetor.gifparser.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.telmetor.gifparser.BindingAdapters;

import app.media.TextGifAnimation;

public class ItemTextStatusBinding extends ItemTextGifAnimationBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = null;
    private long mDirtyFlags;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final View mboundView2;

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the item registered by setItem, is tracked; any other id reports no
        // change.
        switch (localFieldId) {
            case 0:
                return onItemChanged((TextGifAnimation) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onItemChanged(TextGifAnimation item, int fieldId) {
        // Only field id 0 is acted on; a notification for any other property id returns false and
        // leaves the views as they are.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long j;
        String text;
        boolean isInd;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        TextGifAnimation item = this.mItem;
        long j2 = j & 3;
        // With no item or no pending bit, the text is null and the indicator flag is false.
        if (j2 != 0 && item != null) {
            text = item.getText();
            isInd = item.isIndicator();
        } else {
            text = null;
            isInd = false;
        }
        // Example: after setItem(null) the flags are 1, and 1 & 3 = 1, so the text is set to null
        // and setVisible receives false.
        if (j2 != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, text);
            BindingAdapters.setVisible(this.mboundView2, isInd);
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

    private ItemTextStatusBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 tells the superclass there is one observed local field, matching the slot that
        // setItem registers.
        super(bindingComponent, root, 1, (FrameLayout) bindings[0]);
        this.mDirtyFlags = -1L;
        this.frameLayout.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (View) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean z = true;
        // Only variable id 2 is handled, and it goes to setItem; other ids return false.
        if (2 == variableId) {
            setItem((TextGifAnimation) variable);
        } else {
            z = false;
        }
        return z;
    }

    @Override // com.telmetor.gifparser.databinding.ItemTextGifAnimationBinding
    public void setItem(@Nullable TextGifAnimation item) {
        // Registering first moves the observer from any earlier item to the new one; passing null
        // only removes the old registration.
        updateRegistration(0, item);
        this.mItem = item;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public ItemTextStatusBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The bindings array has three slots: the root frame at 0, the text view at 1 and the
        // indicator view at 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }
}
