/*
 * Describes the binding for the item_bottom_select_image layout: a FrameLayout container, an
 * ImageView and a bindable LocalMedia that subclasses set through setLocalMedia. Every inflate and
 * bind overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout
 * id. The shorter overloads fill in DataBindingUtil.getDefaultComponent() as the component.
 */
package com.telmetor.gifparser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telmetor.gifparser.R;
import com.luck.picture.lib.entity.LocalMedia;

public abstract class BottomSelectImageItemBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView imageView;

  @Bindable
  protected LocalMedia mLocalMedia;

  protected BottomSelectImageItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imageView, FrameLayout container) {
    // The constructor takes the image view before the container, the reverse of the field order.
    // Both are distinct view types, so a swap fails to compile rather than mixing them up.
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.container = container;
  }

  public abstract void setLocalMedia(@Nullable LocalMedia localMedia);

  @Nullable
  public LocalMedia getLocalMedia() {
    // Returns null until mLocalMedia is assigned.
    return mLocalMedia;
  }

  @NonNull
  public static BottomSelectImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, the same as inflate(inflater, null, false) with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BottomSelectImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_bottom_select_image, null, false, _bindingComponent);
  }

  @NonNull
  public static BottomSelectImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Lets the caller choose the parent and attach flag while still using the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BottomSelectImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    return ViewDataBinding.<BottomSelectImageItemBinding>inflateInternal(inflater, R.layout.item_bottom_select_image, root, attachToRoot, _bindingComponent);
  }

  public static BottomSelectImageItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @Nullable
  public static BottomSelectImageItemBinding bind(@NonNull View view,
      @Nullable Object _bindingComponent) {
    // The cast assumes the view came from item_bottom_select_image. The result is @Nullable, so
    // callers must check it.
    return (BottomSelectImageItemBinding)ViewDataBinding.bind(_bindingComponent, view, R.layout.item_bottom_select_image);
  }
}
