/*
 * Gives an activity typed access to the views of the activity_pick_images layout. These are a top
 * bar with back, folder, sort and more controls; a PageRefreshLayout; two RecyclerViews for
 * folders and media; and a next button. The concrete subclass resolves the views and passes them
 * to the constructor once. Callers then use the final fields directly. The static bind and inflate
 * overloads tie an instance to the fixed layout id, and those without a component argument fill in
 * DataBindingUtil's default component.
 */
package com.telmetor.gifparser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telmetor.gifparser.R;
import com.drake.brv.PageRefreshLayout;
import com.google.android.material.appbar.AppBarLayout;

public abstract class PickImagesBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView folderText;

  @NonNull
  public final ImageView moreButton;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final PageRefreshLayout pageLayout;

  @NonNull
  public final RecyclerView folderList;

  @NonNull
  public final RecyclerView mediaList;

  @NonNull
  public final ImageView sortButton;

  @NonNull
  public final AppBarLayout topBar;

  /**
   * The nine views must arrive in exactly this order. folderList and mediaList are both
   * RecyclerViews, and three parameters are ImageViews, so a wrong order would still compile and
   * run.
   */
  protected PickImagesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backButton, TextView folderText, ImageView moreButton, Button nextButton,
      PageRefreshLayout pageLayout, RecyclerView folderList, RecyclerView mediaList,
      ImageView sortButton, AppBarLayout topBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.folderText = folderText;
    this.moreButton = moreButton;
    this.nextButton = nextButton;
    this.pageLayout = pageLayout;
    this.folderList = folderList;
    this.mediaList = mediaList;
    this.sortButton = sortButton;
    this.topBar = topBar;
  }

  public static PickImagesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PickImagesBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_pick_images, the layout id passed to
    // the base call.
    return (PickImagesBinding)bind(component, view, R.layout.activity_pick_images);
  }

  @NonNull
  public static PickImagesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PickImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing attachToRoot true adds the inflated tree to root. With false, root only lends layout
    // parameters.
    return (PickImagesBinding)inflateInternal(inflater, R.layout.activity_pick_images, root, attachToRoot, component);
  }

  @NonNull
  public static PickImagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PickImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false return a detached root view.
    return (PickImagesBinding)inflateInternal(inflater, R.layout.activity_pick_images, null, false, component);
  }
}
