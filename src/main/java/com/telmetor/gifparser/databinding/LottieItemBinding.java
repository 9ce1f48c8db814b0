/*
 * Binds a list cell to an AnimationItem. The item goes to BindingAdapters.setAnimationPreview for
 * the image view, and its selected flag goes to BindingAdapters.setVisible for a plain View in
 * slot 2. setAnimation registers the item as observable field 0, so a notification for property 0
 * sets flag 0x1 again through onFieldChange and onAnimationItemChanged; invalidateAll sets 0x2.
 * executeBindings snapshots and clears the flags under the lock and runs both adapters when either
 * bit is set.
 */
package com.telmetor.gifparser.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telmetor.gifparser.BindingAdapters;
import app.media.AnimationItem;

public class LottieItemBinding extends ItemLottieAnimationBinding   {

    private static final  ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final  SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.view.View mboundView2;

    public LottieItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // With no id map, all three slots come from tagged views: the container at 0, the image
        // view at 1 and the extra view at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LottieItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            );
        this.container.setTag(null);
        this.imageView.setTag(null);
        // The slot-2 view is held here because the parent constructor accepts only the container
        // and the image view.
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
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
            setAnimation((AnimationItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAnimation(@Nullable AnimationItem Animation) {
        // Moves observation to the new item; passing null only stops observing the old one.
        updateRegistration(0, Animation);
        this.animation = Animation;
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
                return onAnimationItemChanged((AnimationItem) object, fieldId);
        }
        return false;
    }
    private boolean onAnimationItemChanged(AnimationItem AnimationItem, int fieldId) {
        switch (fieldId) {
            // Only property id 0 counts. Other ids return false and leave the cell clean.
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
        // Defaults to false, so a null item passes false to setVisible and null to
        // setAnimationPreview.
        boolean animationItemSelected = false;
        AnimationItem animationItem = this.animation;


        if ((dirtyFlags & 0x3L) != 0) {



                if (animationItem != null) {
                    animationItemSelected = animationItem.isSelected();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Both adapters run on every pass, whichever bit triggered it.
            BindingAdapters.setAnimationPreview(this.imageView, animationItem);
            BindingAdapters.setVisible(this.mboundView2, animationItemSelected);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): animation
        flag 1 (0x2L): null
    flag mapping end*/
}
