/*
 * Typed handle on the activity_gif_store layout, which exposes no child views, so the binding
 * carries only its root. The inflate overloads inflate the layout and bind it in one step, while
 * bind wraps a tree already inflated from it. The forms without a component argument fill in
 * DataBindingUtil's default component, so each one ends in inflateInternal or bind with
 * R.layout.activity_gif_store.
 */
package com.telmetor.gifparser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telmetor.gifparser.R;

/**
 * Binding for activity_gif_store, which has no views with ids.
 */
public abstract class ActivityGifStoreBinding extends ViewDataBinding {
  /**
   * Only the subclass builds it, with the root view already in hand and no fields to assign.
   */
  protected ActivityGifStoreBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityGifStoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true, the inflated views are added to root; otherwise root only supplies
    // their layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGifStoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityGifStoreBinding>inflateInternal(inflater, R.layout.activity_gif_store, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGifStoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the overload with no parent, so the root is not attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGifStoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityGifStoreBinding>inflateInternal(inflater, R.layout.activity_gif_store, null, false, component);
  }

  public static ActivityGifStoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGifStoreBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for view under the activity_gif_store layout id and narrows it to this
    // type.
    return (ActivityGifStoreBinding)bind(component, view, R.layout.activity_gif_store);
  }
}
