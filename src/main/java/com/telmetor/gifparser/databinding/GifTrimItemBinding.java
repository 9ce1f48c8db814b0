/*
 * Binds a list row to a TextParams item. A CardView's checked state follows item.isChecked(), one
 * text shows the item's text value, and another shows its start and end values as a one-based
 * range. setItem registers the item as observable field 0, so its change notifications come back
 * through onFieldChange and onGifItemChanged, which set flag 0x1; invalidateAll sets 0x2.
 * executeBindings snapshots and clears these flags under the lock, reads the item once, and
 * updates all three views together.
 */
package com.telmetor.gifparser.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.telmetor.gifparser.BindingAdapters;
import com.telmetor.gifparser.R;
import com.telmetor.gifparser.component.TextParams;

public class GifTrimItemBinding extends ItemAddedTextBinding   {

    private static final  ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final  SparseIntArray sViewsWithIds;
    static {
        // Views with no binding expression are found by id and placed in fixed slots 3 and 4 of
        // the five-slot array; slots 0 to 2 hold the bound views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.delete, 3);
        sViewsWithIds.put(R.id.range_seekBar, 4);
    }

    public GifTrimItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private GifTrimItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 provides the single observable slot used by
        // updateRegistration(0, ...).
        super(bindingComponent, root, 1
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (com.jaygoo.widget.RangeSeekBar) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // Only the three bound views have their tags cleared; the delete button and seek bar found
        // by id are left as they are.
        this.cardView.setTag(null);
        this.rangeText.setTag(null);
        this.contentText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            setItem((com.telmetor.gifparser.component.TextParams) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.telmetor.gifparser.component.TextParams Item) {
        // Runs before the field is stored. It moves the change listener from any previous item to
        // this one, or only drops it when Item is null.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onGifItemChanged((com.telmetor.gifparser.component.TextParams) object, fieldId);
        }
        return false;
    }
    private boolean onGifItemChanged(com.telmetor.gifparser.component.TextParams GifItem, int fieldId) {
        switch (fieldId) {
            // Only property id 0 marks the row dirty. Any other property id returns false and
            // schedules nothing.
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        TextParams item = this.item;
        java.lang.Integer itemStartValue = null;
        java.lang.String itemRange = null;
        boolean itemChecked = false;
        java.lang.String itemTextValue = null;
        java.lang.Integer itemEndValue = null;

        // Example: start 4 and end 11 give "5 - 12". A null item or a null value unboxes to 0,
        // giving "1 - 1".
        if ((dirtyFlags & 0x3L) != 0) {
            // When item is null, both strings stay null and the card is left unchecked.
            if (item != null) {
                itemStartValue = item.getStartValue();
                itemTextValue = item.getTextValue();
                itemChecked = item.isChecked();
                itemEndValue = item.getEndValue();
            }
            // range is shown one-based as "start - end"
            itemRange = (ViewDataBinding.safeUnbox(itemStartValue) + 1) + " - " + (ViewDataBinding.safeUnbox(itemEndValue) + 1);
        }
        // Uses the same mask as the block above, so the views are touched only when bit 0x1 or 0x2
        // was set.
        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdapters.setChecked(this.cardView, itemChecked);
            TextViewBindingAdapter.setText(this.rangeText, itemRange);
            TextViewBindingAdapter.setText(this.contentText, itemTextValue);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
