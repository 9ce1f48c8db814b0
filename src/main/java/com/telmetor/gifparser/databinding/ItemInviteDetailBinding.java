/*
 * Base binding for the invite detail item, holding no view references and only the bindable
 * InviteInfo that a subclass applies to the layout. The inflate and bind helpers all resolve to
 * the item_invite_detail layout. Each passes the default binding component when the caller
 * supplies none.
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

import invite.InviteInfo;

public abstract class ItemInviteDetailBinding extends ViewDataBinding {
  /**
   * Null until setInvite runs; getInvite returns only this stored value.
   */
  @Bindable
  protected InviteInfo mInvite;

  /**
   * Takes only what ViewDataBinding needs, since this class keeps no views of its own.
   */
  protected ItemInviteDetailBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The subclass must store the value in mInvite for getInvite to return it.
   */
  public abstract void setInvite(@Nullable InviteInfo invite);

  @Nullable
  public InviteInfo getInvite() {
    return mInvite;
  }

  @NonNull
  public static ItemInviteDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root carries no container layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemInviteDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Use this overload to inflate into a parent such as a list; attachToRoot decides whether the
    // root is added to it at once.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemInviteDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here with item_invite_detail as the layout id.
    return ViewDataBinding.<ItemInviteDetailBinding>inflateInternal(inflater, R.layout.item_invite_detail, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemInviteDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemInviteDetailBinding>inflateInternal(inflater, R.layout.item_invite_detail, null, false, component);
  }

  public static ItemInviteDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemInviteDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the binding lookup which binding to create for view; the cast relies on
    // view coming from item_invite_detail.
    return (ItemInviteDetailBinding)bind(component, view, R.layout.item_invite_detail);
  }
}
