/*
 * Shows an InviteReward's name and description in a two-text item whose root is a
 * ShapeLinearLayout. setReward, or setVariable with id 2, stores the reward, sets the reward bit
 * and asks for a rebind; invalidateAll sets the all-bindings bit instead. executeBindings takes
 * and clears the flags under the instance lock, reads both strings and writes them to the title
 * and description views. The reward is not observed, so changes made inside an InviteReward after
 * it is set show only after another setReward or invalidateAll.
 */
package com.telmetor.gifparser.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeTextView;

import redeem.InviteReward;

public class ItemInviteRewardBindingImpl extends ItemInviteRewardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // No ids or includes: the two text views are found by their binding tags and take slots 1
        // and 2 after the root.
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final ShapeLinearLayout rootLayout;
    @NonNull
    private final TextView descriptionView;
    @NonNull
    private final ShapeTextView titleView;

    public ItemInviteRewardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root at 0, the description at 1 and the title at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemInviteRewardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0, since the reward is a plain variable and not a registered
        // observable.
        super(bindingComponent, root, 0
        );
        this.rootLayout = (ShapeLinearLayout) bindings[0];
        // Each view's marker tag is cleared once it is held in a field.
        this.rootLayout.setTag(null);
        this.descriptionView = (TextView) bindings[1];
        this.descriptionView.setTag(null);
        this.titleView = (ShapeTextView) bindings[2];
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the all-bindings bit; a later setReward adds the reward bit, so both
                // can be pending at the same time.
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
        // Id 2 is the one setReward passes to notifyPropertyChanged; any other id leaves state
        // untouched and returns false.
        if (2 == variableId) {
            setReward((InviteReward) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setReward(@Nullable InviteReward Reward) {
        // The reference is stored before the bit is set, so the next pass reads the new value.
        this.mReward = Reward;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners on this binding that the variable changed, then schedules the pass;
        // setting the same reward again still rebinds.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed in one synchronized step, so a setReward that arrives
        // during the pass sets a fresh bit and gets its own pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        InviteReward reward = mReward;
        String rewardName = null;
        String rewardDescription = null;

        // Either bit triggers the read: after invalidateAll the word is 0x2 and after setReward it
        // is 0x1, and both give a non-zero result when masked with 0x3. A null reward leaves both
        // strings null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (reward != null) {
                    // read reward.name
                    rewardName = reward.getName();
                    // read reward.description
                    rewardDescription = reward.getDescription();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // With a null reward, both views receive null text.
            TextViewBindingAdapter.setText(this.descriptionView, rewardDescription);
            TextViewBindingAdapter.setText(this.titleView, rewardName);
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): reward
        flag 1 (0x2L): all bindings
        flag mapping end*/
}
