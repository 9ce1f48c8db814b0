/*
 * Binds a TextAnimationModel to a single marker view, which is shown when the model is selected.
 * setModel registers the model at local field 0 and marks dirty bit 1. Later property changes come
 * back through onFieldChange and onModelChanged, which set the same bit, while invalidateAll sets
 * bit 2. executeBindings takes and clears the flags under the lock and, if either bit is set,
 * passes the selected state to BindingAdapters.setVisible.
 */
package com.telmetor.gifparser.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telmetor.gifparser.BindingAdapters;
import com.telmetor.gifparser.model.TextAnimationModel;

public class ItemTextGifAnimationNothingBindingImpl extends ItemTextGifAnimationNothingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final View mboundView1;

    /**
     * Every bit is set at construction, and the constructor's invalidateAll narrows this to bit 2.
     */
    private long mDirtyFlags = -1L;

    public ItemTextGifAnimationNothingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 slots: 0 is the root frame and 1 the marker view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemTextGifAnimationNothingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 local field, used for the model's registration.
        super(bindingComponent, root, 1
            , (FrameLayout) bindings[0]
            );
        this.rootLayout.setTag(null);
        this.mboundView1 = (View) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // 2 is the BR id of the bound model
        if (2 == variableId) {
            setModel((TextAnimationModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable TextAnimationModel Item) {
        // The registration index must match case 0 in onFieldChange, or model changes would not
        // reach onModelChanged.
        updateRegistration(0, Item);
        this.mModel = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners on this binding that the model property changed; the views are updated
        // later by the scheduled rebind.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the model registration made in setModel.
                return onModelChanged((TextAnimationModel) object, fieldId);
        }
        return false;
    }
    private boolean onModelChanged(TextAnimationModel Model, int fieldId) {
        // field id 0 means all properties of the model changed
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    // Sets the same bit as setModel, so a change inside the model and a new model
                    // are handled alike; returning true makes the library schedule the rebind.
                    mDirtyFlags |= 0x1L;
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
            dirtyFlags = mDirtyFlags;
            // Clearing here, under the same lock as the setters, keeps a flag raised after the
            // snapshot for the next pass.
            mDirtyFlags = 0;
        }
        boolean modelSelected = false;
        TextAnimationModel Model = this.mModel;

        if ((dirtyFlags & 0x3L) != 0) {
                // A null model leaves modelSelected false. Example: flags 1 with a selected model
                // give setVisible(marker, true), while flags 0 skip the call and the view keeps
                // its state.
                if (Model != null) {
                    modelSelected = Model.isSelected();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdapters.setVisible(this.mboundView1, modelSelected);
        }
    }
}
