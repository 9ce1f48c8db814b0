/*
 * Concrete binding for the invite screen that wires click handlers from an InviteActivity onto
 * four views. Slots 0 to 4 hold the root and the click-bound views, and the static table gives
 * mapBindings slots 5 to 20 for views with ids. The private constructor casts all twenty-one slots
 * into the parent's fields. setActivity stores the activity, sets dirty flag 0x1 and requests a
 * rebind. executeBindings later takes and clears the flags under the lock and, if 0x1 or the
 * invalidation flag 0x2 is set, retargets cached listeners at the activity and installs them.
 */
package com.telmetor.gifparser.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telmetor.gifparser.R;

public class ActivityInviteBindingImpl extends InviteActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so mapBindings creates no nested bindings.
        sIncludes = null;
        // Each id maps to a slot whose number must agree with the index read in the constructor.
        // For example, R.id.refresh maps to slot 5, the SmartRefreshLayout argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.refresh, 5);
        sViewsWithIds.put(R.id.head_bg, 6);
        sViewsWithIds.put(R.id.title, 7);
        sViewsWithIds.put(R.id.input_invite_code, 8);
        sViewsWithIds.put(R.id.reward_more_title, 9);
        sViewsWithIds.put(R.id.rv_rewards_info, 10);
        sViewsWithIds.put(R.id.my_reward_title, 11);
        sViewsWithIds.put(R.id.available_day, 12);
        sViewsWithIds.put(R.id.receive_all, 13);
        sViewsWithIds.put(R.id.layout_my_reward, 14);
        sViewsWithIds.put(R.id.invited_num, 15);
        sViewsWithIds.put(R.id.divider, 16);
        sViewsWithIds.put(R.id.rewarded_day_num, 17);
        sViewsWithIds.put(R.id.page, 18);
        sViewsWithIds.put(R.id.rv_rewards, 19);
        sViewsWithIds.put(R.id.rule_title, 20);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView1;
    // listeners
    private InviteClickListener mAndroidxDatabindingExpressionActivityInviteClickListener;
    /**
     * Listener instances are created lazily in executeBindings and kept, so later passes only
     * retarget them at the current activity.
     */
    private BindInviteCodeListener mAndroidxDatabindingExpressionActivityBindInviteCodeListener;
    private BackClickListener mAndroidxDatabindingExpressionActivityBackAndroidViewViewOnClickListener;

    public ActivityInviteBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 slots: the root at 0, the click-bound views at 1 to 4, and the id views at 5 to 20.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ActivityInviteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means no observable fields are tracked, so onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (com.hjq.shape.view.ShapeButton) bindings[4]
            , (android.view.View) bindings[16]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (com.hjq.shape.view.ShapeEditText) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[11]
            , (com.drake.brv.PageRefreshLayout) bindings[18]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[17]
            , (android.widget.LinearLayout) bindings[20]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (com.drake.statelayout.StateLayout) bindings[0]
            , (android.widget.TextView) bindings[7]
            );
        // Tags on the bound views are cleared once their slots are resolved.
        this.submitButton.setTag(null);
        this.backIcon.setTag(null);
        this.tipText.setTag(null);
        // Slot 1 is held in this class's own reference so the back listener can be attached to it.
        this.mboundView1 = (androidx.appcompat.widget.AppCompatImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.state.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x2 makes executeBindings rerun its listener block even when no activity
                // was ever set.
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
        // Variable id 1 is the activity; any other id is left alone and reported as false.
        if (1 == variableId) {
            setActivity((com.telmetor.gifparser.ui.invite.InviteActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable com.telmetor.gifparser.ui.invite.InviteActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property 1, the same id that setVariable accepts.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and reset inside the lock, so changes that arrive during
            // binding set fresh flags for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.telmetor.gifparser.ui.invite.InviteActivity activity = mActivity;
        BindInviteCodeListener activityBindInviteCodeAndroidxDatabindingExpressionActivityBindInviteCodeListener = null;
        InviteClickListener activityInviteAndroidxDatabindingExpressionActivityInviteClickListener = null;
        BackClickListener activityBackAndroidxDatabindingExpressionActivityBackAndroidViewViewOnClickListener = null;

        // 0x3 covers both the activity flag 0x1 and the invalidation flag 0x2.
        if ((dirtyFlags & 0x3L) != 0) {



                // With no activity the three locals stay null and the views below lose their
                // listeners. Otherwise each cached listener is created on first use, then
                // retargeted with setValue.
                if (activity != null) {
                    // read activity::bindInviteCode
                    activityBindInviteCodeAndroidxDatabindingExpressionActivityBindInviteCodeListener = (((mAndroidxDatabindingExpressionActivityBindInviteCodeListener == null) ? (mAndroidxDatabindingExpressionActivityBindInviteCodeListener = new BindInviteCodeListener()) : mAndroidxDatabindingExpressionActivityBindInviteCodeListener).setValue(activity));
                    // read activity::back
                    activityBackAndroidxDatabindingExpressionActivityBackAndroidViewViewOnClickListener = (((mAndroidxDatabindingExpressionActivityBackAndroidViewViewOnClickListener == null) ? (mAndroidxDatabindingExpressionActivityBackAndroidViewViewOnClickListener = new BackClickListener()) : mAndroidxDatabindingExpressionActivityBackAndroidViewViewOnClickListener).setValue(activity));
                    // read activity::invite
                    activityInviteAndroidxDatabindingExpressionActivityInviteClickListener = (((mAndroidxDatabindingExpressionActivityInviteClickListener == null) ? (mAndroidxDatabindingExpressionActivityInviteClickListener = new InviteClickListener()) : mAndroidxDatabindingExpressionActivityInviteClickListener).setValue(activity));
                }
        }
        // Listeners are applied only after all three have been resolved, using the same flag test.
        if ((dirtyFlags & 0x3L) != 0) {

            this.submitButton.setOnClickListener(activityBindInviteCodeAndroidxDatabindingExpressionActivityBindInviteCodeListener);
            this.backIcon.setOnClickListener(activityInviteAndroidxDatabindingExpressionActivityInviteClickListener);
            this.tipText.setOnClickListener(activityInviteAndroidxDatabindingExpressionActivityInviteClickListener);
            // The slot 1 image receives the back handler.
            this.mboundView1.setOnClickListener(activityBackAndroidxDatabindingExpressionActivityBackAndroidViewViewOnClickListener);
        }
    }
    // callback impls
    public static class InviteClickListener implements android.view.View.OnClickListener{
        /**
         * onClick dereferences this without a check, but executeBindings attaches a listener only
         * after a non-null setValue.
         */
        private com.telmetor.gifparser.ui.invite.InviteActivity value;
        /**
         * Returns this for assignment, or null when the target is null so no listener is
         * installed.
         */
        public InviteClickListener setValue(com.telmetor.gifparser.ui.invite.InviteActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Passes the clicked view on to InviteActivity.invite.
            this.value.invite(view); 
        }
    }
    public static class BindInviteCodeListener implements android.view.View.OnClickListener{
        /**
         * Same pattern as InviteClickListener, but targeting bindInviteCode.
         */
        private com.telmetor.gifparser.ui.invite.InviteActivity value;
        public BindInviteCodeListener setValue(com.telmetor.gifparser.ui.invite.InviteActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Passes the clicked view to InviteActivity.bindInviteCode; it is set on the submit
            // button.
            this.value.bindInviteCode(view); 
        }
    }
    public static class BackClickListener implements android.view.View.OnClickListener{
        /**
         * Holds the activity for the back handler and is retargeted on each pass like the other
         * listeners.
         */
        private com.telmetor.gifparser.ui.invite.InviteActivity value;
        public BackClickListener setValue(com.telmetor.gifparser.ui.invite.InviteActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Passes the clicked view to InviteActivity.back.
            this.value.back(view); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): null
    flag mapping end*/
}
