/*
 * Gives typed access to twenty views of the activity_invite layout and holds one bindable
 * variable, an InviteActivity, that subclasses set through setActivity. The static inflate and
 * bind methods resolve to ViewDataBinding calls with that layout id; those without a component
 * argument use DataBindingUtil.getDefaultComponent(). The subclass locates the views and hands
 * them to the protected constructor, which only stores them.
 */
package com.telmetor.gifparser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telmetor.gifparser.R;
import com.telmetor.gifparser.ui.invite.InviteActivity;
import com.drake.brv.PageRefreshLayout;
import com.drake.statelayout.StateLayout;
import com.hjq.shape.view.ShapeButton;
import com.hjq.shape.view.ShapeEditText;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class InviteActivityBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleText;
    @NonNull
    public final AppCompatImageView backIcon;
    @NonNull
    public final ShapeButton submitButton;
    @NonNull
    public final View divider;
    @NonNull
    public final AppCompatImageView clearIcon;
    @NonNull
    public final ShapeEditText inviteCodeInput;
    @NonNull
    public final TextView tipText;
    @NonNull
    public final TextView countText;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final LinearLayout emptyLayout;
    @NonNull
    public final PageRefreshLayout refreshLayout;
    @NonNull
    public final AppCompatImageView shareIcon;
    @NonNull
    public final SmartRefreshLayout smartRefresh;
    @NonNull
    public final LinearLayout inviteLayout;
    @NonNull
    public final TextView ruleText;
    @NonNull
    public final LinearLayout headerLayout;
    @NonNull
    public final RecyclerView rvRewards;
    @NonNull
    public final RecyclerView rvRewardsInfo;
    @NonNull
    public final StateLayout state;
    @NonNull
    public final TextView rewardText;
    @Bindable
    protected InviteActivity mActivity;

    /**
     * Each view argument is stored once in a final field, in parameter order. Three go under other
     * names: recordsList becomes rvRewards, inviteesList becomes rvRewardsInfo and stateLayout
     * becomes state.
     */
    protected InviteActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleText, AppCompatImageView backIcon, ShapeButton submitButton, View divider, AppCompatImageView clearIcon, ShapeEditText inviteCodeInput, TextView tipText, TextView countText, ConstraintLayout rootLayout, LinearLayout emptyLayout, PageRefreshLayout refreshLayout, AppCompatImageView shareIcon, SmartRefreshLayout smartRefresh, LinearLayout inviteLayout, TextView ruleText, LinearLayout headerLayout, RecyclerView recordsList, RecyclerView inviteesList, StateLayout stateLayout, TextView rewardText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.backIcon = backIcon;
        this.submitButton = submitButton;
        this.divider = divider;
        this.clearIcon = clearIcon;
        this.inviteCodeInput = inviteCodeInput;
        this.tipText = tipText;
        this.countText = countText;
        this.rootLayout = rootLayout;
        this.emptyLayout = emptyLayout;
        this.refreshLayout = refreshLayout;
        this.shareIcon = shareIcon;
        this.smartRefresh = smartRefresh;
        this.inviteLayout = inviteLayout;
        this.ruleText = ruleText;
        this.headerLayout = headerLayout;
        this.rvRewards = recordsList;
        this.rvRewardsInfo = inviteesList;
        this.state = stateLayout;
        this.rewardText = rewardText;
    }

    @NonNull
    public static InviteActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static InviteActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflated with no parent and not attached, so any layout params the root declares for a
        // parent are dropped.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_invite, null, false, component);
    }

    @NonNull
    public static InviteActivityBinding inflate(@NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static InviteActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // A non-null root supplies the layout params, and attachToRoot true also adds the view to
        // it.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_invite, root, attachToRoot, component);
    }

    public static InviteActivityBinding bind(@NonNull View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static InviteActivityBinding bindWithComponent(@NonNull View view, @Nullable Object component) {
        // The cast relies on view being the root of an activity_invite layout.
        return (InviteActivityBinding) ViewDataBinding.bind(component, view, R.layout.activity_invite);
    }

    @Nullable
    public InviteActivity getActivity() {
        // Returns null until mActivity has been assigned.
        return mActivity;
    }

    /**
     * getActivity reads mActivity, so an implementation has to assign that field for the value to
     * be read back.
     */
    public abstract void setActivity(@Nullable InviteActivity activity);
}
