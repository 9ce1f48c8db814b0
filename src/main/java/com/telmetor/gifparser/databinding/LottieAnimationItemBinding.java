/*
 * Describes the binding for the list_item_lottie_animation layout: a FrameLayout container, a
 * LottieAnimationView and a bindable AnimationItem that subclasses fill through setAnimationItem.
 * Each inflate and bind overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind
 * with that layout id. Those without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.telmetor.gifparser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.telmetor.gifparser.R;
import app.media.AnimationItem;

public abstract class LottieAnimationItemBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final FrameLayout container;

  @Bindable
  protected AnimationItem mAnimationItem;

  protected LottieAnimationItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout container, LottieAnimationView animationView) {
    // The container comes before animationView in the argument list, the reverse of the field
    // declarations; subclasses must pass the views in this order.
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.animationView = animationView;
  }

  public abstract void setAnimationItem(@Nullable AnimationItem animationItem);

  @Nullable
  public AnimationItem getAnimationItem() {
    // Returns null until mAnimationItem is assigned.
    return mAnimationItem;
  }

  @NonNull
  public static LottieAnimationItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LottieAnimationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.list_item_lottie_animation, null, false, _bindingComponent);
  }

  @NonNull
  public static LottieAnimationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach flag but uses the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LottieAnimationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    return ViewDataBinding.<LottieAnimationItemBinding>inflateInternal(inflater, R.layout.list_item_lottie_animation, root, attachToRoot, _bindingComponent);
  }

  public static LottieAnimationItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @Nullable
  public static LottieAnimationItemBinding bind(@NonNull View view,
      @Nullable Object _bindingComponent) {
    // Casts the view bound for list_item_lottie_animation. The result may be null, as the
    // @Nullable mark allows.
    return (LottieAnimationItemBinding)ViewDataBinding.bind(_bindingComponent, view, R.layout.list_item_lottie_animation);
  }
}
