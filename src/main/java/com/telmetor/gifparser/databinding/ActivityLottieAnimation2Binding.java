/*
 * Typed access to six id-carrying views of activity_lottie_animation2: a check icon, a
 * CropLayoutView, a text field, a LottieAnimationView, a Material TabLayout and a ViewPager2. An
 * inflate overload inflates the layout and binds it in one call, and bind wraps a tree already
 * inflated from it. The concrete subclass sets every final field once in its constructor.
 * Overloads without a component argument supply DataBindingUtil's default component, so each path
 * reaches inflateInternal or bind with R.layout.activity_lottie_animation2.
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
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.github.soltetec.CropLayoutView;
import com.google.android.material.tabs.TabLayout;
import com.telmetor.gifparser.R;

/**
 * Views of activity_lottie_animation2: the animation preview with its crop box, the text input and the tabbed pages.
 */
public abstract class ActivityLottieAnimation2Binding extends ViewDataBinding {
  @NonNull
  public final ImageView checkIcon;

  @NonNull
  public final CropLayoutView cropView;

  @NonNull
  public final EditText editText;

  /**
   * LottieAnimationView is Lottie's view for playing an animation loaded from a composition.
   */
  @NonNull
  public final LottieAnimationView lottieAnimationView;

  /**
   * A Material Components TabLayout; it is not tied to viewPager here, so any link between the two
   * is made by the code that uses this binding.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Only subclasses call this, with the six views already found in the tree, in this parameter
   * order.
   */
  protected ActivityLottieAnimation2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView checkIcon, CropLayoutView cropView, EditText editText,
      LottieAnimationView lottieAnimationView, TabLayout tabLayout, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkIcon = checkIcon;
    this.cropView = cropView;
    this.editText = editText;
    this.lottieAnimationView = lottieAnimationView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityLottieAnimation2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true, the inflated views are added to root; otherwise root only provides
    // their layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLottieAnimation2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_lottie_animation2 and returns the binding tied to
    // the new view tree.
    return ViewDataBinding.<ActivityLottieAnimation2Binding>inflateInternal(inflater, R.layout.activity_lottie_animation2, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLottieAnimation2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLottieAnimation2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and false leave the root detached, so the caller adds it to a hierarchy, for
    // example through setContentView.
    return ViewDataBinding.<ActivityLottieAnimation2Binding>inflateInternal(inflater, R.layout.activity_lottie_animation2, null, false, component);
  }

  public static ActivityLottieAnimation2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLottieAnimation2Binding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for view under the activity_lottie_animation2 layout id and narrows it
    // to this type.
    return (ActivityLottieAnimation2Binding)bind(component, view, R.layout.activity_lottie_animation2);
  }
}
