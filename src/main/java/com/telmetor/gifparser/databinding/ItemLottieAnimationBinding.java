/*
 * Gives typed access to the item_lottie_animation layout, a FrameLayout container and an
 * AppCompatImageView, together with a bindable AnimationItem. New instances come from the inflate
 * overloads, which create the views, or from bind, which wraps views already inflated from that
 * layout. Overloads lacking a component argument supply DataBindingUtil's default one and delegate
 * to the deprecated variants, and getAnimation returns whatever was last stored.
 */
package com.telmetor.gifparser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telmetor.gifparser.R;

import app.media.AnimationItem;

public abstract class ItemLottieAnimationBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final AppCompatImageView imageView;

  /**
   * Starts null and stays so until setAnimation stores a value, so readers of getAnimation must
   * handle null.
   */
  @Bindable
  protected AnimationItem animation;

  protected ItemLottieAnimationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, AppCompatImageView imageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.imageView = imageView;
  }

  @NonNull
  public static ItemLottieAnimationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemLottieAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached from any parent, so XML layout params on the root are not applied. When a
    // parent is known, the overload taking root with attachToRoot false applies them without
    // attaching.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_lottie_animation, null, false, component);
  }

  @NonNull
  public static ItemLottieAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemLottieAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_lottie_animation, root, attachToRoot, component);
  }

  public static ItemLottieAnimationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLottieAnimationBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemLottieAnimationBinding)ViewDataBinding.bind(component, view, R.layout.item_lottie_animation);
  }

  @Nullable
  public AnimationItem getAnimation() {
    return animation;
  }

  public abstract void setAnimation(@Nullable AnimationItem animation);
}
