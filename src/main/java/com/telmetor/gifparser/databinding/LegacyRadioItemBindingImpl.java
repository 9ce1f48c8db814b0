/*
 * Binds an observable FolderItem to the views declared by PickFolderItemBinding: a RadioButton's
 * checked state, a count label, a cover image and a path text. The item is registered as local
 * field 0. A change notification from the item therefore marks the binding dirty through
 * onFieldChange and markItemDirty, just as setItem does. executeBindings snapshots and clears
 * mDirtyFlags under the lock, and when either bit is set it reads the item and updates all four
 * views.
 */
package com.telmetor.gifparser.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telmetor.gifparser.R;

public class LegacyRadioItemBindingImpl extends PickFolderItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The indicator has an id but no expression, so mapBindings stores it at index 5.
        sViewsWithIds.put(R.id.indicator, 5);
    }


    public LegacyRadioItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots are needed: five tagged views at 0 to 4 plus the indicator at 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LegacyRadioItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves the slot that setItem registers the item in.
        super(bindingComponent, root, 1
            , (RadioButton) bindings[4]
            , (RelativeLayout) bindings[0]
            , (TextView) bindings[3]
            , (ImageView) bindings[1]
            , (TextView) bindings[5]
            , (TextView) bindings[2]
            );
        this.selectButton.setTag(null);
        this.itemLayout.setTag(null);
        this.nameText.setTag(null);
        this.coverImage.setTag(null);
        this.pathText.setTag(null);
        setRootTag(root);
        // This runs after field initializers, replacing the all-ones start value with 0x2 so the
        // first pass binds every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only variable id 2 is handled; any other id returns false.
        if (2 == variableId) {
            setItem((com.telmetor.gifparser.component.legacy.FolderItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.telmetor.gifparser.component.legacy.FolderItem Item) {
        // Registers the new item in slot 0, replacing any earlier registration, so only the
        // current item's notifications reach onFieldChange.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the item registered in setItem.
                return markItemDirty((com.telmetor.gifparser.component.legacy.FolderItem) object, fieldId);
        }
        return false;
    }
    private boolean markItemDirty(com.telmetor.gifparser.component.legacy.FolderItem object, int fieldId) {
        // Only field id 0 marks the item dirty and asks for a rebind. A notification for any other
        // field id returns false and changes nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear happen in one locked block, so bits set during this pass are kept
            // for the next one.
            mDirtyFlags = 0;
        }
        int ItemCount = 0;
        boolean itemSelected = false;
        java.lang.String itemCoverPath = null;
        com.telmetor.gifparser.component.legacy.FolderItem item = mItem;
        java.lang.String itemPath = null;
        java.lang.String javaLangStringItemCountItem = null;

        // Either bit set refreshes all four views, whether it came from setItem, a field change or
        // invalidateAll.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves the count at 0, selected false and both paths null. The label
                // is the count plus a space and a fixed suffix: a count of 12 gives "12" before
                // the suffix, and a null item gives "0".
                if (item != null) {
                    // read item.coverPath
                    itemCoverPath = item.getCoverPath();
                    // read item.count
                    ItemCount = item.getCount();
                    // read item.selected
                    itemSelected = item.isSelected();
                    // read item.path
                    itemPath = item.getPath();
                }


                // read (item.count) + (" \u9879")
                javaLangStringItemCountItem = ItemCount + " \u9879";
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.selectButton, itemSelected);
            // nameText shows the count label, not a name.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, javaLangStringItemCountItem);
            // The cover path goes through BindingAdapters.setCoverImage, so how the image is
            // loaded, including for a null path, is decided there.
            com.telmetor.gifparser.BindingAdapters.setCoverImage(this.coverImage, itemCoverPath);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pathText, itemPath);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
