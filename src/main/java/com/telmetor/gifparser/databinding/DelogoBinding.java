/*
 * Gives typed access to the container, the logo image and the toolbar of the activity_delogo
 * layout. An instance comes either from binding an existing view or from inflating that layout.
 * The overloads without a component argument fill in DataBindingUtil's default component and
 * delegate to the deprecated variants. Those variants call ViewDataBinding with the layout id and
 * cast the result.
 */
package com.telmetor.gifparser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telmetor.gifparser.R;

public abstract class DelogoBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The subclass resolves the three views and hands them over in this order: container, logo
   * image, toolbar. They are stored once as final fields.
   */
  protected DelogoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, ImageView logoImage, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.logoImage = logoImage;
    this.toolbar = toolbar;
  }

  public static DelogoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DelogoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the base call binding against activity_delogo, so the view must come from
    // that layout.
    return (DelogoBinding)bind(component, view, R.layout.activity_delogo);
  }

  @NonNull
  public static DelogoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DelogoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true the inflated tree is added to root. Otherwise root only supplies
    // layout parameters.
    return (DelogoBinding)inflateInternal(inflater, R.layout.activity_delogo, root, attachToRoot, component);
  }

  @NonNull
  public static DelogoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DelogoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return (DelogoBinding)inflateInternal(inflater, R.layout.activity_delogo, null, false, component);
  }
}
