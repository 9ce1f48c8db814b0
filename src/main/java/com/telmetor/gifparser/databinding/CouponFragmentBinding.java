/*
 * Gives typed access to the views of the coupon fragment layout, R.layout.fragment_coupon: an
 * exchange row with a reward-code input and a button, a PageRefreshLayout and a coupon
 * RecyclerView. Every inflate and bind entry point ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with that one layout id. The overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent(). The concrete subclass finds the views in the inflated
 * tree and passes them to the protected constructor, which stores each one once in a final field.
 */
package com.telmetor.gifparser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telmetor.gifparser.R;
import com.drake.brv.PageRefreshLayout;
import com.hjq.shape.view.ShapeButton;
import com.hjq.shape.view.ShapeEditText;

public abstract class CouponFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ShapeButton exchangeButton;

  @NonNull
  public final LinearLayout exchangeLayout;

  @NonNull
  public final ShapeEditText rewardCodeInput;

  @NonNull
  public final PageRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvCoupon;

  /**
   * The parameter names differ from the fields they fill: pageRefresh goes to refreshLayout and
   * couponList goes to rvCoupon. A subclass must therefore pass the views in exactly this
   * positional order.
   */
  protected CouponFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeButton exchangeButton, LinearLayout exchangeLayout, ShapeEditText rewardCodeInput,
      PageRefreshLayout pageRefresh, RecyclerView couponList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.exchangeButton = exchangeButton;
    this.exchangeLayout = exchangeLayout;
    this.rewardCodeInput = rewardCodeInput;
    this.refreshLayout = pageRefresh;
    this.rvCoupon = couponList;
  }

  @NonNull
  public static CouponFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component, so the result matches calling the deprecated overload with
    // DataBindingUtil.getDefaultComponent().
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CouponFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the root view comes back detached and the
    // caller adds it to a hierarchy.
    return (CouponFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_coupon, null, false, component);
  }

  @NonNull
  public static CouponFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CouponFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated layout is added to root as it is built.
    return (CouponFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_coupon, root, attachToRoot, component);
  }

  public static CouponFragmentBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CouponFragmentBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // Expects a view whose hierarchy was inflated from fragment_coupon, because the layout id
    // decides which binding is built for it.
    return (CouponFragmentBinding)ViewDataBinding.bind(component, view, R.layout.fragment_coupon);
  }
}
