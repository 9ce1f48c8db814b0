/*
 * Gives a fragment typed access to the shadow controls of the fragment_shadow layout: alpha,
 * angle, blur and distance seek bars, plus a color selector view. An instance comes from binding
 * an already inflated view or from inflating the layout. The overloads without a component
 * argument fill in DataBindingUtil's default component and forward to the deprecated variants.
 * Those variants pass the layout id to ViewDataBinding and cast.
 */
package com.telmetor.gifparser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telmetor.gifparser.R;

public abstract class ShadowBinding extends ViewDataBinding {
  @NonNull
  public final SeekBar alphaBar;

  @NonNull
  public final SeekBar angleBar;

  @NonNull
  public final SeekBar blurBar;

  @NonNull
  public final View colorSelector;

  @NonNull
  public final SeekBar distanceBar;

  /**
   * Four of the five parameters are SeekBars. A caller that mixes up their order would still
   * compile, and each bar would be stored under the wrong name.
   */
  protected ShadowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SeekBar alphaBar, SeekBar angleBar, SeekBar blurBar, View colorSelector,
      SeekBar distanceBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alphaBar = alphaBar;
    this.angleBar = angleBar;
    this.blurBar = blurBar;
    this.colorSelector = colorSelector;
    this.distanceBar = distanceBar;
  }

  public static ShadowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ShadowBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for views inflated from fragment_shadow, the id given to the base call.
    return (ShadowBinding)bind(component, view, R.layout.fragment_shadow);
  }

  @NonNull
  public static ShadowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ShadowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (ShadowBinding)inflateInternal(inflater, R.layout.fragment_shadow, root, attachToRoot, component);
  }

  @NonNull
  public static ShadowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ShadowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false leave the returned root detached, with no parent layout parameters.
    return (ShadowBinding)inflateInternal(inflater, R.layout.fragment_shadow, null, false, component);
  }
}
