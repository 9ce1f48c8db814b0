/*
 * Data-binding base type for the dialog_vip_confirm layout. It exposes the dialog's views as
 * public final fields for the dialog code to read. Static factories either inflate the layout or
 * wrap an existing view, all through ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.dialog_vip_confirm, and cast the result. Overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent().
 */
package com.telmetor.gifparser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telmetor.gifparser.R;
import com.drake.statelayout.StateLayout;

public abstract class DialogVipConfirmBinding extends ViewDataBinding {
  @NonNull
  public final ImageView bgHead;

  @NonNull
  public final LinearLayout btnPurchase;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView productPrice;

  @NonNull
  public final RecyclerView rvProduct;

  /**
   * The implementation passes slot 0 of its bindings array here, so this StateLayout is the
   * layout's root view.
   */
  @NonNull
  public final StateLayout stateLayout;

  @NonNull
  public final LinearLayout toastVip;

  /**
   * Views are stored in this parameter order, and a subclass must pass them in this order, which
   * is not their slot order in the layout.
   */
  protected DialogVipConfirmBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView bgHead, LinearLayout btnPurchase, ImageView close, TextView productPrice,
      RecyclerView rvProduct, StateLayout stateLayout, LinearLayout toastVip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgHead = bgHead;
    this.btnPurchase = btnPurchase;
    this.close = close;
    this.productPrice = productPrice;
    this.rvProduct = rvProduct;
    this.stateLayout = stateLayout;
    this.toastVip = toastVip;
  }

  @NonNull
  public static DialogVipConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogVipConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Throws ClassCastException if the binding created for dialog_vip_confirm is not a subtype of
    // this class.
    return (DialogVipConfirmBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_vip_confirm, root, attachToRoot, component);
  }

  @NonNull
  public static DialogVipConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogVipConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller attaches the returned root.
    return (DialogVipConfirmBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_vip_confirm, null, false, component);
  }

  public static DialogVipConfirmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogVipConfirmBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from dialog_vip_confirm; no inflation happens.
    return (DialogVipConfirmBinding)ViewDataBinding.bind(component, view, R.layout.dialog_vip_confirm);
  }
}
