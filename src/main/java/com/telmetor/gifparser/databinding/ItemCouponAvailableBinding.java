/*
 * Data-binding base type for the item_coupon_available row. It exposes six views and one bindable
 * variable, a Coupon, which lives in the protected mCoupon field and is read back through
 * getCoupon. The abstract setCoupon is where the implementation stores the value and schedules a
 * rebind. Static factories inflate item_coupon_available or wrap an existing view through
 * ViewDataBinding and cast the result, using DataBindingUtil.getDefaultComponent() when no
 * component is given.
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
import com.hjq.shape.view.ShapeTextView;

import model.Coupon;

public abstract class ItemCouponAvailableBinding extends ViewDataBinding {
  @NonNull
  public final TextView codeText;

  @NonNull
  public final LinearLayout couponLayout;

  @NonNull
  public final View divider;

  @Bindable
  protected Coupon mCoupon;

  @NonNull
  public final ShapeTextView shareCouponButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView dateText;

  /**
   * The parameter order (codeText, couponLayout, divider, titleText, shareCouponButton, dateText)
   * differs from the field order, and a subclass must pass views in this order.
   */
  protected ItemCouponAvailableBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView codeText, LinearLayout couponLayout, View divider, TextView titleText,
      ShapeTextView shareCouponButton, TextView dateText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.codeText = codeText;
    this.couponLayout = couponLayout;
    this.divider = divider;
    this.titleText = titleText;
    this.shareCouponButton = shareCouponButton;
    this.dateText = dateText;
  }

  /**
   * The implementation stores the value, sets the coupon dirty bit and requests a rebind.
   */
  public abstract void setCoupon(@Nullable Coupon coupon);

  @Nullable
  public Coupon getCoupon() {
    // Returns the last stored coupon, not anything read back from the views.
    return mCoupon;
  }

  @NonNull
  public static ItemCouponAvailableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCouponAvailableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Throws ClassCastException if the binding created for this layout is not a subtype of this
    // class.
    return (ItemCouponAvailableBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_coupon_available, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCouponAvailableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCouponAvailableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller attaches the returned root.
    return (ItemCouponAvailableBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_coupon_available, null, false, component);
  }

  public static ItemCouponAvailableBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCouponAvailableBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing row view rather than inflating one.
    return (ItemCouponAvailableBinding)ViewDataBinding.bind(component, view, R.layout.item_coupon_available);
  }
}
