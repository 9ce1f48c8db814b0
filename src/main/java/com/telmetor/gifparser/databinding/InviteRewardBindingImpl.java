/*
 * Binds the fragment_invite_reward layout. mapBindings finds the StateLayout root and four views
 * by id, and the private constructor passes them to FragmentInviteRewardBinding. No variable is
 * read, so invalidateAll and executeBindings only set and clear one dirty bit, and
 * hasPendingBindings reports whether that bit is set.
 */
package com.telmetor.gifparser.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telmetor.gifparser.R;
import com.drake.statelayout.StateLayout;

/**
 * Binding for fragment_invite_reward. The root is the state layout; the claim icon and the three
 * count texts are found by id. Nothing is bound from variables.
 */
public class InviteRewardBindingImpl extends FragmentInviteRewardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Index 0 is kept for the root, so the ids take 1 to 4 and mapBindings is asked for 5
        // slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon_view, 1);
        sViewsWithIds.put(R.id.title_view, 2);
        sViewsWithIds.put(R.id.reward_view, 3);
        sViewsWithIds.put(R.id.description_view, 4);
    }

    private long mDirtyFlags = -1L;

    public InviteRewardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private InviteRewardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not index order: description
        // at 4, icon at 1, reward at 3, the root at 0, title at 2. Swapping two TextView slots
        // still compiles but fills the wrong fields.
        super(bindingComponent, root, 0
            , (TextView) bindings[4]
            , (ImageView) bindings[1]
            , (TextView) bindings[3]
            , (StateLayout) bindings[0]
            , (TextView) bindings[2]
            );
        // stateLayout is the slot 0 root; its lookup tag is cleared and this binding is stored on
        // the root in its place.
        this.stateLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed up is 0, so no observable is ever registered and no field
        // change can arrive here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
