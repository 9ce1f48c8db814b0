/*
 * Abstract binding type for activity_compress that gives callers static inflate and bind entry
 * points. Each one ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.activity_compress. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to their deprecated counterparts, and
 * CompressActivityBindingImpl supplies the rebinding logic.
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
 * Binding for activity_compress, which has no views with ids.
 */
public abstract class CompressActivityBinding extends ViewDataBinding {
  protected CompressActivityBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static CompressActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When attachToRoot is false, root only lends its layout params, and the caller must add the
    // returned root view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CompressActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CompressActivityBinding>inflateInternal(inflater, R.layout.activity_compress, root, attachToRoot, component);
  }

  @NonNull
  public static CompressActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CompressActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent, the layout_ attributes on the root are not turned into layout params at
    // inflation.
    return ViewDataBinding.<CompressActivityBinding>inflateInternal(inflater, R.layout.activity_compress, null, false, component);
  }

  public static CompressActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CompressActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast only succeeds when view is the root of an inflated activity_compress tree.
    return (CompressActivityBinding)bind(component, view, R.layout.activity_compress);
  }
}
