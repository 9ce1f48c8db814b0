/*
 * Gives typed access to the views of the crop layout. Every static inflate and bind overload ends
 * in ViewDataBinding.inflateInternal or ViewDataBinding.bind with the layout id, and the data
 * binding mapper returns the concrete binding registered for it. The overloads without a component
 * fill in DataBindingUtil.getDefaultComponent.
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
import androidx.recyclerview.widget.RecyclerView;

import com.telmetor.gifparser.R;

/**
 * View references for R.layout.fragment_text_gif_crop. cropInfo is view id crop_size, and
 * presetList is rv_aspect_ratio.
 */
public abstract class FragmentCropBinding extends ViewDataBinding {
  @NonNull
  public final TextView cropInfo;

  @NonNull
  public final RecyclerView presetList;

  /**
   * A subclass hands in the views found in the inflated layout; they are stored once in final
   * fields.
   */
  protected FragmentCropBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cropSizeText, RecyclerView aspectRatioList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cropInfo = cropSizeText;
    this.presetList = aspectRatioList;
  }

  @NonNull
  public static FragmentCropBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and no parent layout params are applied to it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FragmentCropBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_text_gif_crop, null, false, component);
  }

  @NonNull
  public static FragmentCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the view is added to root; otherwise root only supplies layout
    // params.
    return (FragmentCropBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_text_gif_crop, root, attachToRoot, component);
  }

  public static FragmentCropBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCropBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of this layout, inflated with data binding; the cast relies on the
    // mapper returning this type for that layout id.
    return (FragmentCropBinding)ViewDataBinding.bind(component, view, R.layout.fragment_text_gif_crop);
  }
}
