/*
 * Describes the binding for the activity_meme_group layout, holding its RecyclerView as
 * rvMemeGroup and its StateLayout as state. Each inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout id. The shorter
 * overloads add DataBindingUtil.getDefaultComponent().
 */
package com.telmetor.gifparser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telmetor.gifparser.R;
import com.drake.statelayout.StateLayout;

public abstract class MemeGroupBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvMemeGroup;

  @NonNull
  public final StateLayout state;

  protected MemeGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, StateLayout stateLayout) {
    // Parameter names differ from the field names: recyclerView is stored as rvMemeGroup and
    // stateLayout as state.
    super(_bindingComponent, _root, _localFieldCount);
    this.rvMemeGroup = recyclerView;
    this.state = stateLayout;
  }

  @NonNull
  public static MemeGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MemeGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_meme_group, null, false, _bindingComponent);
  }

  @NonNull
  public static MemeGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach flag and adds the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MemeGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    return ViewDataBinding.<MemeGroupBinding>inflateInternal(inflater, R.layout.activity_meme_group, root, attachToRoot, _bindingComponent);
  }

  public static MemeGroupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @Nullable
  public static MemeGroupBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
    // The cast assumes an activity_meme_group view; a null result is allowed.
    return (MemeGroupBinding)ViewDataBinding.bind(_bindingComponent, view, R.layout.activity_meme_group);
  }
}
