/*
 * Declares the binding for the list_item_lottie_animation layout. It exposes the container
 * FrameLayout and the LottieAnimationView, keeps the LottieAnimationModel in mModel, and leaves
 * writing it to setModel in a subclass. The inflate overloads create the layout through
 * ViewDataBinding.inflateInternal, and bind wraps an existing view. The overloads without a
 * component use DataBindingUtil.getDefaultComponent().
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
import com.telmetor.gifparser.model.LottieAnimationModel;

public abstract class ListItemLottieAnimationBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final LottieAnimationView lottieAnimationView;

  /**
   * getModel reads this field, and the subclass's setModel writes it.
   */
  @Bindable
  protected LottieAnimationModel mModel;

  /**
   * _localFieldCount goes straight to ViewDataBinding; ListItemLottieAnimationBindingImpl passes
   * 1, for its single observed model.
   */
  protected ListItemLottieAnimationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, LottieAnimationView lottieAnimationView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.lottieAnimationView = lottieAnimationView;
  }

  /**
   * ListItemLottieAnimationBindingImpl implements this by storing the model, observing it and
   * requesting a rebind.
   */
  public abstract void setModel(@Nullable LottieAnimationModel model);

  @Nullable
  public LottieAnimationModel getModel() {
    return mModel;
  }

  @NonNull
  public static ListItemLottieAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated layout is added to root or only uses root for its
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListItemLottieAnimationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller must add the returned root view
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemLottieAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.list_item_lottie_animation, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ListItemLottieAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.list_item_lottie_animation, null, false, component);
  }

  /**
   * The view must be the root of a list_item_lottie_animation layout for the cast in the component
   * overload to match.
   */
  public static ListItemLottieAnimationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemLottieAnimationBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ListItemLottieAnimationBinding)bind(component, view, R.layout.list_item_lottie_animation);
  }
}
