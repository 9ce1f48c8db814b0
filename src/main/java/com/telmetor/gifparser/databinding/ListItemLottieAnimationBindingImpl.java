/*
 * Binds a LottieAnimationModel to a list item. Its only bound value is the model's isSelected
 * flag, which sets the overlay's visibility through ViewBindingAdapters.setVisible; the
 * LottieAnimationView is mapped but gets no binding here. setModel observes the model in slot 0,
 * sets dirty bit 0x1, notifies id 2 and requests a rebind, and a field-0 change from the observed
 * model sets the same bit. executeBindings takes and clears the bits under the lock and applies
 * the overlay state when bit 0x1 or 0x2 is set.
 */
package com.telmetor.gifparser.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telmetor.gifparser.R;
import com.telmetor.gifparser.ViewBindingAdapters;

public class ListItemLottieAnimationBindingImpl extends ListItemLottieAnimationBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The Lottie view carries an id and is found through this table into slot 2.
        sViewsWithIds.put(R.id.lottie_animation_view, 2);
    }
    // views
    @NonNull
    private final android.view.View mOverlay;

    public ListItemLottieAnimationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: container at 0 and overlay at 1 from tagged views, and the Lottie view at 2
        // from the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ListItemLottieAnimationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[0]
            , (com.airbnb.lottie.LottieAnimationView) bindings[2]
            );
        this.container.setTag(null);
        this.mOverlay = (android.view.View) bindings[1];
        this.mOverlay.setTag(null);
        setRootTag(root);
        // The initial invalidation binds the overlay once even without a model, passing false.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment drops any pending 0x1 bit, but 0x2 alone still passes the 0x3 mask in
                // executeBindings.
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
        if (2 == variableId) {
            setModel((com.telmetor.gifparser.model.LottieAnimationModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.telmetor.gifparser.model.LottieAnimationModel Model) {
        // Moves the slot-0 listener from the previous model to this one, so its later changes
        // reach onFieldChange.
        updateRegistration(0, Model);
        this.mModel = Model;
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
                return onModelChanged((com.telmetor.gifparser.model.LottieAnimationModel) object, fieldId);
        }
        return false;
    }
    private boolean onModelChanged(com.telmetor.gifparser.model.LottieAnimationModel Model, int fieldId) {
        // Only field id 0 marks the model dirty; other ids return false, so no rebind is
        // scheduled.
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
            mDirtyFlags = 0;
        }
        boolean modelSelected = false;
        com.telmetor.gifparser.model.LottieAnimationModel model = mModel;

        // For example, after setModel(null) dirtyFlags is 0x1, so this branch runs, and
        // modelSelected stays false because the model is null.
        if ((dirtyFlags & 0x3L) != 0) {
            if (model != null) {
                modelSelected = model.isSelected();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ViewBindingAdapters.setVisible(this.mOverlay, modelSelected);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
