/*
 * Connects the activity_lottie_animation view tree to its binding. A static id table tells
 * mapBindings which slot each view goes into, and the constructor casts those slots into the
 * parent's fields. A dirty-flag word records whether a pass is due. With no variables and nothing
 * observed, executeBindings only resets that flag, so a pass never changes a view. Every access to
 * the flag is synchronized on the instance.
 */
package com.telmetor.gifparser.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.telmetor.gifparser.R;
import com.drake.statelayout.StateLayout;
import com.github.soltetec.CropLayoutView;

public class ActivityLottieAnimationBindingImpl extends ActivityLottieAnimationBinding {

    /**
     * Null means the layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Ids map views to slots 1–5. state is the root and takes slot 0 without an id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lottie_animation_view, 1);
        sViewsWithIds.put(R.id.crop_view, 2);
        sViewsWithIds.put(R.id.edit_text, 3);
        sViewsWithIds.put(R.id.ic_check, 4);
        sViewsWithIds.put(R.id.rv_animation, 5);
    }

    public ActivityLottieAnimationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots, index 0 for the root and one per id in the table; the slot order, not the
        // constructor argument order, decides where each view lands.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityLottieAnimationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (CropLayoutView) bindings[2]
                , (EditText) bindings[3]
                , (ImageView) bindings[4]
                , (LottieAnimationView) bindings[1]
                , (RecyclerView) bindings[5]
                , (StateLayout) bindings[0]
        );
        // Drops the layout marker tag from the root before setRootTag records this binding on it,
        // so the binding can be found from the view later.
        this.state.setTag(null);
        setRootTag(root);
        // Sets the all-bindings bit and schedules the first pass, so hasPendingBindings stays true
        // until it runs.
        invalidateAll();
    }

    /**
     * Overwrites any pending bits with the all-bindings bit rather than merging into them.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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

    /**
     * Accepts any id and returns true without storing anything, since this binding has no
     * variables.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Clears the flag and does nothing else, so executePendingBindings leaves the views as they
     * are.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0x0L;
        }
    }
    /**
     * The local field count is 0 and nothing is registered, so no change notification leads to a
     * rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag: 0x1L means all bindings need to run
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
