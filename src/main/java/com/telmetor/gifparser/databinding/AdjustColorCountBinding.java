/*
 * Holds typed references to the slider and the color-count text of the fragment_adjust_color_count
 * layout. It obtains them either by binding a view that is already inflated or by inflating the
 * layout. Each factory without a component argument fills in DataBindingUtil's default component
 * and forwards to its deprecated twin. That twin passes the fixed layout id to ViewDataBinding and
 * casts the result to this type.
 */
package com.telmetor.gifparser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telmetor.gifparser.R;
import com.google.android.material.slider.Slider;

public abstract class AdjustColorCountBinding extends ViewDataBinding {
  @NonNull
  public final Slider slider;

  @NonNull
  public final TextView colorCountText;

  /**
   * Both views arrive already resolved, so the final fields are set once here and never looked up
   * again. _localFieldCount tells the base class how many observable fields it must track.
   */
  protected AdjustColorCountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Slider slider, TextView colorCountText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.slider = slider;
    this.colorCountText = colorCountText;
  }

  public static AdjustColorCountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdjustColorCountBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast only suits a view inflated from fragment_adjust_color_count, because the base call
    // is tied to that layout id.
    return (AdjustColorCountBinding)bind(component, view, R.layout.fragment_adjust_color_count);
  }

  @NonNull
  public static AdjustColorCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent only lends layout parameters unless attachToRoot is true, in which case the
    // inflated tree is also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdjustColorCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (AdjustColorCountBinding)inflateInternal(inflater, R.layout.fragment_adjust_color_count, root, attachToRoot, component);
  }

  @NonNull
  public static AdjustColorCountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdjustColorCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the returned root is detached and has no parent layout
    // parameters.
    return (AdjustColorCountBinding)inflateInternal(inflater, R.layout.fragment_adjust_color_count, null, false, component);
  }
}
