/*
 * Binds the item_coupon_expired layout to a Coupon. The class keeps references to five views of
 * that layout and the coupon variable, and a subclass supplies setCoupon and the code that writes
 * coupon data into the views. Every inflate overload ends in inflateInternal with this layout id.
 * The bind overloads attach to a view already inflated from that layout, and both kinds use
 * DataBindingUtil's default component when none is passed.
 */
package com.telmetor.gifparser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telmetor.gifparser.R;

import model.Coupon;

public abstract class ItemCouponExpiredBinding extends ViewDataBinding {
  @NonNull
  public final TextView codeText;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView expiryText;

  /**
   * Holds the last value given to setCoupon; getCoupon returns it unchanged, null included, and a
   * subclass reads it when binding.
   */
  @Bindable
  protected Coupon coupon;

  /**
   * _localFieldCount goes straight to ViewDataBinding, which sizes its table of observed objects
   * from it; the views arrive already located in the layout.
   */
  protected ItemCouponExpiredBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView codeText, LinearLayout contentLayout, View dividerView, TextView titleText,
      TextView expiryText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.codeText = codeText;
    this.contentLayout = contentLayout;
    this.dividerView = dividerView;
    this.titleText = titleText;
    this.expiryText = expiryText;
  }

  public abstract void setCoupon(@Nullable Coupon coupon);

  @Nullable
  public Coupon getCoupon() {
    return coupon;
  }

  @NonNull
  public static ItemCouponExpiredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCouponExpiredBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCouponExpiredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCouponExpiredBinding>inflateInternal(inflater, R.layout.item_coupon_expired, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemCouponExpiredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemCouponExpiredBinding>inflateInternal(inflater, R.layout.item_coupon_expired, null, false, component);
  }

  /**
   * The cast assumes the view was inflated from item_coupon_expired, so the binding found for it
   * has this type.
   */
  public static ItemCouponExpiredBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCouponExpiredBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemCouponExpiredBinding)bind(component, view, R.layout.item_coupon_expired);
  }
}
