/*
 * Shows a TextAnimationModel as a title with a selection marker view. Unlike the tool row, the
 * model is observed: setModel registers it at local field 0, so a property change inside the model
 * reaches onFieldChange. That sets dirty bit 1 and triggers a rebind without a new setModel call.
 * executeBindings then writes the title and passes the selected state to
 * BindingAdapters.setVisible for the marker.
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
import com.telmetor.gifparser.model.TextAnimationModel;

public class ItemTextGifAnimationBindingImpl extends ItemTextGifAnimationNothingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final View mboundView2;

    private long mDirtyFlags = -1L;

    public ItemTextGifAnimationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root frame, the title text and the marker view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemTextGifAnimationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 local field, the model registration used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 1
            , (FrameLayout) bindings[0]
            );
        this.rootLayout.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (View) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 2 marks a full refresh, and bit 1, set by setModel and model changes, marks
                // a new or changed model.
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
        // Moves the change listener from the previous model to this one; with a null model the old
        // registration is simply dropped.
        updateRegistration(0, Item);
        this.mModel = Item;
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
                // Local field 0 is the only registration, so every change event from the model
                // goes through here with the model's own property id.
                return onModelChanged((TextAnimationModel) object, fieldId);
        }
        return false;
    }
    private boolean onModelChanged(TextAnimationModel Model, int fieldId) {
        // field id 0 means all properties of the model changed
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    // Returning true tells the library to schedule a rebind, while other property
                    // ids return false and are ignored.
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
            // Taking and clearing the flags together keeps a change that arrives during this pass
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String modelTitle = null;
        boolean modelSelected = false;
        TextAnimationModel Model = this.mModel;

        // Example: a model change sets bit 1 and a full refresh sets bit 2, and either passes this
        // test; with a null model the title stays null and the marker gets false.
        if ((dirtyFlags & 0x3L) != 0) {
                if (Model != null) {
                    modelTitle = Model.getTitle();
                    modelSelected = Model.isSelected();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, modelTitle);
            BindingAdapters.setVisible(this.mboundView2, modelSelected);
        }
    }
}
