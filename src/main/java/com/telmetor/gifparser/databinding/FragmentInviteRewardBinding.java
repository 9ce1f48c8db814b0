/*
 * Abstract binding for fragment_invite_reward that exposes five views, among them a StateLayout,
 * as public final fields. The protected constructor sets each field once from views that the
 * concrete subclass passes in. The static inflate overloads reach ViewDataBinding.inflateInternal
 * with the layout id, and bind reaches ViewDataBinding.bind. Overloads without a component
 * argument pass DataBindingUtil.getDefaultComponent().
 */
package com.telmetor.gifparser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.drake.statelayout.StateLayout;
import com.telmetor.gifparser.R;

/**
 * Views of fragment_invite_reward: the counts of invitations and rewards, and the claim icon, in a state layout.
 */
public abstract class FragmentInviteRewardBinding extends ViewDataBinding {
  @NonNull
  public final TextView descriptionView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView rewardView;

  @NonNull
  public final StateLayout stateLayout;

  @NonNull
  public final TextView titleView;

  /**
   * The three TextView parameters share a type, so callers must keep the order description, icon,
   * reward, state layout, title. Swapping two text views would still compile but bind the wrong
   * view.
   */
  protected FragmentInviteRewardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView descriptionView, ImageView iconView, TextView rewardView, StateLayout stateLayout,
      TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.descriptionView = descriptionView;
    this.iconView = iconView;
    this.rewardView = rewardView;
    this.stateLayout = stateLayout;
    this.titleView = titleView;
  }

  @NonNull
  public static FragmentInviteRewardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot true also adds the tree to root; false lets root only shape the layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentInviteRewardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentInviteRewardBinding>inflateInternal(inflater, R.layout.fragment_invite_reward, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentInviteRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentInviteRewardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attach, so the caller adds the returned root itself.
    return ViewDataBinding.<FragmentInviteRewardBinding>inflateInternal(inflater, R.layout.fragment_invite_reward, null, false, component);
  }

  public static FragmentInviteRewardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentInviteRewardBinding bind(@NonNull View view, @Nullable Object component) {
    // Fails with a class cast unless view came from fragment_invite_reward.
    return (FragmentInviteRewardBinding)bind(component, view, R.layout.fragment_invite_reward);
  }
}
