/*
 * Gives typed access to a binding for the fragment_text_gif_animation layout, which exposes no
 * views beyond its root. The inflate and bind overloads that take no component pass
 * DataBindingUtil.getDefaultComponent() on to the deprecated overloads that do. Those overloads
 * give R.layout.fragment_text_gif_animation to ViewDataBinding's inflateInternal or bind and
 * return the resulting binding cast to this type.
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
 * Binding for fragment_text_gif_animation, which has no views with ids.
 */
public abstract class FragmentTextGifAnimationBinding extends ViewDataBinding {
  /**
   * _localFieldCount is the number of observable slots the subclass registers;
   * FragmentTextGifAnimationBindingImpl passes 0.
   */
  protected FragmentTextGifAnimationBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentTextGifAnimationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTextGifAnimationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated layout is added to root; when false, root only
    // supplies layout params.
    return ViewDataBinding.<FragmentTextGifAnimationBinding>inflateInternal(inflater, R.layout.fragment_text_gif_animation, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTextGifAnimationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTextGifAnimationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the caller must attach the returned root itself.
    return ViewDataBinding.<FragmentTextGifAnimationBinding>inflateInternal(inflater, R.layout.fragment_text_gif_animation, null, false, component);
  }

  public static FragmentTextGifAnimationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTextGifAnimationBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of a fragment_text_gif_animation inflation.
    return (FragmentTextGifAnimationBinding)bind(component, view, R.layout.fragment_text_gif_animation);
  }
}
