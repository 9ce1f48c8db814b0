/*
 * Declares the binding for item_invite_reward, which holds one InviteReward variable read by the
 * layout. A subclass implements setReward to store the value and schedule a rebind. getReward
 * returns whatever was last stored, or null before any call. The static inflate and bind overloads
 * supply DataBindingUtil's default component when none is given and go through ViewDataBinding
 * with the item_invite_reward layout id.
 */
package com.telmetor.gifparser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telmetor.gifparser.R;

import redeem.InviteReward;

public abstract class ItemInviteRewardBinding extends ViewDataBinding {
  @Bindable
  protected InviteReward mReward;

  /**
   * There are no view fields here, so the constructor only passes the component, root and observed
   * field count on.
   */
  protected ItemInviteRewardBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The implementation stores reward, marks it dirty and requests a rebind so the item's text
   * views refresh.
   */
  public abstract void setReward(@Nullable InviteReward reward);

  @Nullable
  public InviteReward getReward() {
    return mReward;
  }

  @NonNull
  public static ItemInviteRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing a parent with attachToRoot false gives the row its layout params without adding it
    // to that parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemInviteRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ItemInviteRewardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemInviteRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemInviteRewardBinding>inflateInternal(inflater, R.layout.item_invite_reward, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemInviteRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemInviteRewardBinding>inflateInternal(inflater, R.layout.item_invite_reward, null, false, component);
  }

  @Deprecated
  public static ItemInviteRewardBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemInviteRewardBinding)bind(component, view, R.layout.item_invite_reward);
  }
}
