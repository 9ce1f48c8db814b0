/*
 * Binds the invite screen layout to an InviteActivity so that taps on four views reach the
 * activity's handler methods. The public constructor maps 21 views from the inflated tree, hands
 * them to the InviteActivityBinding superclass and requests a first full pass. setActivity stores
 * the activity and marks a dirty bit. executeBindings later consumes the dirty bits and, if any
 * are set, points three cached listener objects at the activity and attaches them. The dirty flags
 * are shared by the setter, invalidateAll, hasPendingBindings and executeBindings, and are read or
 * written only under the instance lock.
 */
package com.telmetor.gifparser.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telmetor.gifparser.R;
import com.telmetor.gifparser.ui.invite.InviteActivity;
import com.drake.brv.PageRefreshLayout;
import com.drake.statelayout.StateLayout;
import com.hjq.shape.view.ShapeButton;
import com.hjq.shape.view.ShapeEditText;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ActivityInviteBinding extends InviteActivityBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps view ids to slots of the bindings array, so mapBindings places slots 5 through 20 by
     * id; slots 0 to 4 are the views whose tags the constructor later clears.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    /**
     * Each listener object is created on the first pass that has an activity and is then reused;
     * later passes only store the current activity into the existing instance.
     */
    private InviteCodeClickListener mActivityBindInviteCodeAndroidViewViewOnClickListener;
    private BackClickListener mActivityBackAndroidViewViewOnClickListener;
    private InviteClickListener mActivityInviteAndroidViewViewOnClickListener;
    /**
     * Bit 1 marks a changed activity and bit 2 a full invalidation; executeBindings tests both at
     * once with the mask 3.
     */
    private long mDirtyFlags;
    @NonNull
    private final AppCompatImageView mboundView1;

    static {
        // Filled once at class load, before any constructor can call mapBindings with this table.
        viewsWithIds.put(R.id.refresh, 5);
        viewsWithIds.put(R.id.head_bg, 6);
        viewsWithIds.put(R.id.title, 7);
        viewsWithIds.put(R.id.input_invite_code, 8);
        viewsWithIds.put(R.id.reward_more_title, 9);
        viewsWithIds.put(R.id.rv_rewards_info, 10);
        viewsWithIds.put(R.id.my_reward_title, 11);
        viewsWithIds.put(R.id.available_day, 12);
        viewsWithIds.put(R.id.receive_all, 13);
        viewsWithIds.put(R.id.layout_my_reward, 14);
        viewsWithIds.put(R.id.invited_num, 15);
        viewsWithIds.put(R.id.divider, 16);
        viewsWithIds.put(R.id.rewarded_day_num, 17);
        viewsWithIds.put(R.id.page, 18);
        viewsWithIds.put(R.id.rv_rewards, 19);
        viewsWithIds.put(R.id.rule_title, 20);
    }

    /**
     * The superclass is given 0 observed local fields, so no field change can reach this binding.
     */
    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Example: after setActivity the flags are 1, and 1 & 3 = 1, so the listeners are rebuilt;
     * after invalidateAll they are 2, and 2 & 3 = 2, with the same result; with flags 0 the views
     * are not touched.
     */
    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long j;
        InviteCodeClickListener inviteCodeClickListener;
        BackClickListener backClickListener;
        InviteClickListener inviteClickListener;
        // Reading and clearing happen together, so a bit set by another thread after this point
        // survives and is handled by the next pass.
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        InviteActivity inviteActivity2 = this.mActivity;
        long j2 = j & 3;
        // With no activity, all three listeners stay null, and the views get null listeners
        // instead of keeping ones that point at an earlier activity.
        if (j2 == 0 || inviteActivity2 == null) {
            inviteCodeClickListener = null;
            backClickListener = null;
            inviteClickListener = null;
        } else {
            InviteCodeClickListener inviteCodeClickListener2 = this.mActivityBindInviteCodeAndroidViewViewOnClickListener;
            if (inviteCodeClickListener2 == null) {
                inviteCodeClickListener2 = new InviteCodeClickListener();
                this.mActivityBindInviteCodeAndroidViewViewOnClickListener = inviteCodeClickListener2;
            }
            // The activity is non-null on this branch, so setActivity returns the listener itself
            // rather than null.
            InviteCodeClickListener value = inviteCodeClickListener2.setActivity(inviteActivity2);
            BackClickListener backClickListener2 = this.mActivityBackAndroidViewViewOnClickListener;
            if (backClickListener2 == null) {
                backClickListener2 = new BackClickListener();
                this.mActivityBackAndroidViewViewOnClickListener = backClickListener2;
            }
            BackClickListener backClickListener3 = backClickListener2.setActivity(inviteActivity2);
            InviteClickListener inviteClickListener2 = this.mActivityInviteAndroidViewViewOnClickListener;
            if (inviteClickListener2 == null) {
                inviteClickListener2 = new InviteClickListener();
                this.mActivityInviteAndroidViewViewOnClickListener = inviteClickListener2;
            }
            InviteClickListener value2 = inviteClickListener2.setActivity(inviteActivity2);
            inviteClickListener = value2;
            inviteCodeClickListener = value;
            backClickListener = backClickListener3;
        }
        if (j2 != 0) {
            // Runs only when a masked bit is set; a pass with no relevant change leaves the
            // current listeners in place.
            this.backIcon.setOnClickListener(inviteClickListener);
            this.submitButton.setOnClickListener(inviteCodeClickListener);
            this.tipText.setOnClickListener(inviteClickListener);
            this.mboundView1.setOnClickListener(backClickListener);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * Replaces the flags with bit 2 rather than OR-ing it in; any nonzero value under the mask
     * triggers the full update.
     */
    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    /**
     * Private because callers use the public constructor, which builds the bindings array first.
     */
    private ActivityInviteBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed local fields; each cast relies on that slot holding the view
        // type the layout declares there.
        super(bindingComponent, root, 0, (TextView) bindings[12], (AppCompatImageView) bindings[3], (ShapeButton) bindings[4], (View) bindings[16], (AppCompatImageView) bindings[6], (ShapeEditText) bindings[8], (TextView) bindings[2], (TextView) bindings[15], (ConstraintLayout) bindings[14], (LinearLayout) bindings[11], (PageRefreshLayout) bindings[18], (AppCompatImageView) bindings[13], (SmartRefreshLayout) bindings[5], (LinearLayout) bindings[9], (TextView) bindings[17], (LinearLayout) bindings[20], (RecyclerView) bindings[19], (RecyclerView) bindings[10], (StateLayout) bindings[0], (TextView) bindings[7]);
        // All bits start set, so hasPendingBindings reports true until invalidateAll narrows the
        // flags to 2 and the first pass clears them.
        this.mDirtyFlags = -1L;
        // Clears the tags on the views that mapBindings found by their binding tags.
        this.backIcon.setTag(null);
        this.submitButton.setTag(null);
        this.tipText.setTag(null);
        this.mboundView1 = (AppCompatImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.state.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Returns true only for variable id 1, which goes to setActivity; any other id is ignored and
     * reported as not handled.
     */
    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean z = true;
        if (1 == variableId) {
            setActivity((InviteActivity) variable);
        } else {
            z = false;
        }
        return z;
    }

    @Override // com.telmetor.gifparser.databinding.InviteActivityBinding
    public void setActivity(@Nullable InviteActivity activity) {
        // The field is written before the dirty bit is set, so the pass that requestRebind
        // schedules reads the new activity.
        this.mActivity = activity;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public ActivityInviteBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 is the length of the bindings array, one slot for each index from 0 through 20.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, includes, viewsWithIds));
    }

    /**
     * Forwards a click to the activity's bindInviteCode; onClick requires an earlier setActivity
     * call with a non-null activity.
     */
    public static class InviteCodeClickListener implements View.OnClickListener {
        private InviteActivity value;

        @Override // android.view.View.OnClickListener
        public void onClick(View arg0) {
            this.value.bindInviteCode(arg0);
        }

        /**
         * Returns this so the caller can attach it, or null when given null so that no listener is
         * attached.
         */
        public InviteCodeClickListener setActivity(InviteActivity value) {
            this.value = value;
            if (value == null) {
                return null;
            }
            return this;
        }
    }

    /**
     * Forwards a click to the activity's back method, under the same setActivity contract as the
     * other listeners.
     */
    public static class BackClickListener implements View.OnClickListener {
        private InviteActivity value;

        @Override // android.view.View.OnClickListener
        public void onClick(View arg0) {
            this.value.back(arg0);
        }

        public BackClickListener setActivity(InviteActivity value) {
            this.value = value;
            if (value == null) {
                return null;
            }
            return this;
        }
    }

    /**
     * Forwards a click to the activity's invite method, under the same setActivity contract.
     */
    public static class InviteClickListener implements View.OnClickListener {
        private InviteActivity value;

        @Override // android.view.View.OnClickListener
        public void onClick(View arg0) {
            this.value.invite(arg0);
        }

        public InviteClickListener setActivity(InviteActivity value) {
            this.value = value;
            if (value == null) {
                return null;
            }
            return this;
        }
    }
}
