/*
 * Abstract binding type for fragment_adjust_resolution that only wraps the root, because it
 * exposes no view fields. Each static entry point resolves to ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.fragment_adjust_resolution. The overloads without a component
 * fill in DataBindingUtil.getDefaultComponent().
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
 * Binding for fragment_adjust_resolution, which has no views with ids.
 */
public abstract class CompressLevelBinding extends ViewDataBinding {
  protected CompressLevelBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static CompressLevelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passing attachToRoot as true also adds the inflated tree to root. Either way, the returned
    // binding is for the inflated layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CompressLevelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CompressLevelBinding>inflateInternal(inflater, R.layout.fragment_adjust_resolution, root, attachToRoot, component);
  }

  @NonNull
  public static CompressLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CompressLevelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with a null parent and no attach, so the caller decides where the root goes.
    return ViewDataBinding.<CompressLevelBinding>inflateInternal(inflater, R.layout.fragment_adjust_resolution, null, false, component);
  }

  public static CompressLevelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CompressLevelBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves to the protected ViewDataBinding.bind. The cast fails if view was not inflated from
    // fragment_adjust_resolution.
    return (CompressLevelBinding)bind(component, view, R.layout.fragment_adjust_resolution);
  }
}
