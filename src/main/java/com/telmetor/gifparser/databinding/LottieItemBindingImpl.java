/*
 * Binds one list_item_lottie_animation row, where the AnimationItem's selected state sets the
 * visibility of a tagged view beside the LottieAnimationView. setAnimationItem registers this
 * binding as a listener on the item in observable slot 0, stores the item, raises dirty bit 0x1
 * and asks for a rebind. When the item later reports a whole-object change, onFieldChange raises
 * the same bit and returns true, so data binding schedules another pass. executeBindings reads
 * isSelected, or uses false when there is no item, and hands the result to
 * ViewBindingAdapters.setVisible.
 */
package com.telmetor.gifparser.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telmetor.gifparser.R;
import com.telmetor.gifparser.ViewBindingAdapters;
import com.airbnb.lottie.LottieAnimationView;

import app.media.AnimationItem;

/**
 * Binding for list_item_lottie_animation: the overlay shows on the selected animation. The item is
 * observed, so notifyChange on it rebinds the row.
 */
public class LottieItemBindingImpl extends LottieAnimationItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only the Lottie view has an id; the view at index 1 is found by its binding tag, so
        // mapBindings is asked for 3 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lottie_animation_view, 2);
    }

    @NonNull
    private final View mboundView1;

    public LottieItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LottieItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count, one observable slot, which setAnimationItem uses for the
        // item.
        super(bindingComponent, root, 1
            , (FrameLayout) bindings[0]
            , (LottieAnimationView) bindings[2]
            );
        this.container.setTag(null);
        // mboundView1 is the view whose visibility executeBindings sets; its lookup tag is cleared
        // like the root's.
        this.mboundView1 = (View) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit; 0x1 is kept for the item, as the flag mapping
                // below records.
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
            setAnimationItem((AnimationItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAnimationItem(@Nullable AnimationItem AnimationItem) {
        // Moves the slot 0 listener from the previous item to this one. A null item leaves the
        // slot unregistered, so an old item no longer triggers rebinds of this row.
        updateRegistration(0, AnimationItem);
        this.mAnimationItem = AnimationItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observable; any other id returns false and causes no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeAnimationItem((AnimationItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAnimationItem(AnimationItem AnimationItem, int fieldId) {
        // Only field id 0, a change of the whole item such as notifyChange sends, marks the row
        // dirty. A change reported for a single property id returns false and is ignored.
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
        boolean animationItemSelected = false;
        AnimationItem animationItem = mAnimationItem;

        // Example: setting an item whose isSelected is true gives flags 0x1, or 0x3 before the
        // first pass, so true reaches setVisible. Setting a null item leaves animationItemSelected
        // false.
        if ((dirtyFlags & 0x3L) != 0) {
                if (animationItem != null) {
                    animationItemSelected = animationItem.isSelected();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ViewBindingAdapters.setVisible(this.mboundView1, animationItemSelected);
        }
    }
    /**
     * This initializer runs after the super constructor and before invalidateAll narrows the value
     * to 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): animationItem
        flag 1 (0x2L): null
    flag mapping end*/
}
