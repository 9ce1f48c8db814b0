/*
 * Wraps the fragment_lottie_animation layout, whose only referenced view is a RecyclerView exposed
 * as listView. It can inflate a new tree, optionally under a parent, or bind to a tree already
 * inflated from that layout. The overloads without a component argument fetch DataBindingUtil's
 * default component and forward to the deprecated overloads that pass it along with the layout id.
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

public abstract class FragmentLottieAnimationBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView listView;

  protected FragmentLottieAnimationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView listView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listView = listView;
  }

  @NonNull
  public static FragmentLottieAnimationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLottieAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root's XML layout params are dropped, while the overload with a
    // parent applies them when one is passed.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_lottie_animation, null, false, component);
  }

  @NonNull
  public static FragmentLottieAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLottieAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_lottie_animation, root, attachToRoot, component);
  }

  public static FragmentLottieAnimationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLottieAnimationBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having come from fragment_lottie_animation, since bind chooses
    // the binding class by that layout id.
    return (FragmentLottieAnimationBinding)ViewDataBinding.bind(component, view, R.layout.fragment_lottie_animation);
  }
}
