/*
 * Typed access to six id-carrying views of activity_select_image: a confirm button, a count label,
 * a progress bar, two RecyclerViews and a Toolbar. Instances come from an inflate overload, which
 * inflates the layout and binds it in one call, or from bind, which wraps a tree already inflated
 * from it. The concrete subclass sets every final field once in its constructor. Overloads without
 * a component argument forward DataBindingUtil's default component, so every path ends at
 * inflateInternal or bind with R.layout.activity_select_image.
 */
package com.telmetor.gifparser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telmetor.gifparser.R;

/**
 * Views of activity_select_image: the toolbar, the image grid, the chosen images and the confirm button.
 */
public abstract class ActivitySelectImageBinding extends ViewDataBinding {
  @NonNull
  public final Button confirmButton;

  @NonNull
  public final TextView countText;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The grid the images are picked from; rvSelectedImage is the separate list of images already
   * chosen.
   */
  @NonNull
  public final RecyclerView rvMedia;

  @NonNull
  public final RecyclerView rvSelectedImage;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only subclasses call this, passing the six views in this parameter order; the subclass's id
   * table fixes which slot feeds each parameter.
   */
  protected ActivitySelectImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button confirmButton, TextView countText, ProgressBar progressBar, RecyclerView rvMedia,
      RecyclerView rvSelectedImage, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.countText = countText;
    this.progressBar = progressBar;
    this.rvMedia = rvMedia;
    this.rvSelectedImage = rvSelectedImage;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivitySelectImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true, the views are added to root; otherwise root only gives them layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySelectImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_select_image and returns the binding attached to
    // the new tree.
    return ViewDataBinding.<ActivitySelectImageBinding>inflateInternal(inflater, R.layout.activity_select_image, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySelectImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySelectImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and false leave the root detached for the caller to place.
    return ViewDataBinding.<ActivitySelectImageBinding>inflateInternal(inflater, R.layout.activity_select_image, null, false, component);
  }

  public static ActivitySelectImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySelectImageBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for view under the activity_select_image layout id and narrows it to
    // this type.
    return (ActivitySelectImageBinding)bind(component, view, R.layout.activity_select_image);
  }
}
