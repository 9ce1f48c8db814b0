/*
 * Typed handle over the dialog_adjust_font layout, exposing its ad container, progress bar, font
 * list and status text as final fields. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with that layout. The bind overloads wrap a view that is already
 * inflated. Overloads without a component fall back to DataBindingUtil's default component. The
 * concrete subclass fills the fields from its mapped view array.
 */
package com.landeza.gifmaker.maker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.landeza.gifmaker.maker.R;

public abstract class AdjustFontDialogBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout nativeAdContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView fontRecycler;

  @NonNull
  public final TextView statusText;

  /**
   * _localFieldCount is the number of observed fields the subclass tracks; for this layout the
   * subclass passes 0.
   */
  protected AdjustFontDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout nativeAdContainer, ProgressBar progressBar, RecyclerView fontRecycler,
      TextView statusText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nativeAdContainer = nativeAdContainer;
    this.progressBar = progressBar;
    this.fontRecycler = fontRecycler;
    this.statusText = statusText;
  }

  @NonNull
  public static AdjustFontDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdjustFontDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_adjust_font, root, attachToRoot, component);
  }

  @NonNull
  public static AdjustFontDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdjustFontDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller decides where the view goes.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_adjust_font, null, false, component);
  }

  public static AdjustFontDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdjustFontDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from dialog_adjust_font, the layout id passed here; the result is cast to
    // this type.
    return (AdjustFontDialogBinding)bind(component, view, R.layout.dialog_adjust_font);
  }
}
