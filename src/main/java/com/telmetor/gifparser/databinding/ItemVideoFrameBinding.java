/*
 * Binds the item_video_frame layout, which exposes no view fields and only a bindable Bitmap
 * frame. The inflate overloads build a fresh tree from the layout, and bind wraps an existing one.
 * The component-less overloads fetch DataBindingUtil's default component before delegating to the
 * deprecated versions. getFrame returns the stored bitmap, and setFrame is abstract.
 */
package com.telmetor.gifparser.databinding;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telmetor.gifparser.R;

public abstract class ItemVideoFrameBinding extends ViewDataBinding {
  /**
   * Null until a bitmap is set, so getFrame may return null.
   */
  @Bindable
  protected Bitmap frame;

  /**
   * Takes no view arguments, because the frame bitmap is the only state this class holds beyond
   * the root.
   */
  protected ItemVideoFrameBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemVideoFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemVideoFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_video_frame, null, false, component);
  }

  @NonNull
  public static ItemVideoFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemVideoFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_video_frame, root, attachToRoot, component);
  }

  public static ItemVideoFrameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemVideoFrameBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemVideoFrameBinding)ViewDataBinding.bind(component, view, R.layout.item_video_frame);
  }

  @Nullable
  public Bitmap getFrame() {
    return frame;
  }

  public abstract void setFrame(@Nullable Bitmap frame);
}
