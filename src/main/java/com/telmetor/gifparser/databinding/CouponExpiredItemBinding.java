/*
 * Exposes the code, status and price texts, the content layout and the divider of the
 * item_coupon_expired layout, together with a bindable Coupon item. A subclass constructor passes
 * the views in once. The coupon goes in through the abstract setItem and is read back from mItem
 * by getItem. The static bind and inflate overloads produce an instance for the fixed layout id,
 * and those without a component argument supply DataBindingUtil's default component.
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
import redeem.Coupon;

public abstract class CouponExpiredItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView codeText;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView priceText;

  /**
   * getItem reads this field. It starts null, so getItem returns null until a subclass stores a
   * coupon here.
   */
  @Bindable
  protected Coupon mItem;

  protected CouponExpiredItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView codeText, LinearLayout contentLayout, View divider, TextView statusText,
      TextView priceText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.codeText = codeText;
    this.contentLayout = contentLayout;
    this.divider = divider;
    this.statusText = statusText;
    this.priceText = priceText;
  }

  /**
   * Abstract here, so the concrete subclass decides what reaching the views with a coupon, or with
   * null, does.
   */
  public abstract void setItem(@Nullable Coupon item);

  @Nullable
  public Coupon getItem() {
    return mItem;
  }

  public static CouponExpiredItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CouponExpiredItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The base call is tied to item_coupon_expired, so the cast only suits an item view inflated
    // from that layout.
    return (CouponExpiredItemBinding)bind(component, view, R.layout.item_coupon_expired);
  }

  @NonNull
  public static CouponExpiredItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CouponExpiredItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (CouponExpiredItemBinding)inflateInternal(inflater, R.layout.item_coupon_expired, root, attachToRoot, component);
  }

  @NonNull
  public static CouponExpiredItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CouponExpiredItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false returns a detached row. Its layout parameters are left for the
    // caller or container to set.
    return (CouponExpiredItemBinding)inflateInternal(inflater, R.layout.item_coupon_expired, null, false, component);
  }
}
