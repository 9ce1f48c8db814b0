/*
 * Gives typed access to the views of the activity_lottie_animation layout and provides the static
 * entry points that build or attach a binding for it. The inflate and bind overloads that take no
 * component fetch DataBindingUtil's default component. They then forward to the overloads that
 * take one, which pass the layout id to ViewDataBinding.inflateInternal or ViewDataBinding.bind. A
 * concrete subclass fills the final view fields once, in the constructor, from views it finds in
 * the inflated tree.
 */
package com.telmetor.gifparser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.telmetor.gifparser.R;
import com.drake.statelayout.StateLayout;
import com.github.soltetec.CropLayoutView;

/**
 * Binding for R.layout.activity_lottie_animation. It has no variables and only gives typed access
 * to six views, with state as the root.
 */
public abstract class ActivityLottieAnimationBinding extends ViewDataBinding {
  @NonNull
  public final CropLayoutView cropView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ImageView icCheck;

  @NonNull
  public final LottieAnimationView lottieAnimationView;

  @NonNull
  public final RecyclerView rvAnimation;

  @NonNull
  public final StateLayout state;

  /**
   * Stores views that were already found in the tree; the stateLayout argument becomes the state
   * field, and _localFieldCount passes straight to the superclass as the number of observed
   * fields.
   */
  protected ActivityLottieAnimationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CropLayoutView cropView, EditText editText, ImageView icCheck,
      LottieAnimationView lottieAnimationView, RecyclerView rvAnimation, StateLayout stateLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cropView = cropView;
    this.editText = editText;
    this.icCheck = icCheck;
    this.lottieAnimationView = lottieAnimationView;
    this.rvAnimation = rvAnimation;
    this.state = stateLayout;
  }

  @NonNull
  public static ActivityLottieAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout params, as with LayoutInflater.inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLottieAnimationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the new root is not attached and gets no layout params from a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of a tree inflated from activity_lottie_animation.
   */
  public static ActivityLottieAnimationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLottieAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLottieAnimationBinding>inflateInternal(inflater, R.layout.activity_lottie_animation, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityLottieAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLottieAnimationBinding>inflateInternal(inflater, R.layout.activity_lottie_animation, null, false, component);
  }

  @Deprecated
  public static ActivityLottieAnimationBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding through this layout id and casts it to this type.
    return (ActivityLottieAnimationBinding)bind(component, view, R.layout.activity_lottie_animation);
  }
}
