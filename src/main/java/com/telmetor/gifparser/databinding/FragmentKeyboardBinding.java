/*
 * Declares the binding for fragment_keyboard, which holds the binding of an included bottom sheet
 * and a Guideline, both set once by a subclass constructor. The static inflate and bind overloads
 * resolve DataBindingUtil's default component when none is given. They then go through
 * ViewDataBinding.inflateInternal or bind with the fragment_keyboard layout id, which selects the
 * concrete subclass.
 */
package com.telmetor.gifparser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telmetor.gifparser.R;

public abstract class FragmentKeyboardBinding extends ViewDataBinding {
  /**
   * The included layout's own binding; its views are reached through it rather than through fields
   * here.
   */
  @NonNull
  public final BottomSheetAddTextBinding bottomSheetAddText;

  @NonNull
  public final Guideline guideline;

  /**
   * The subclass passes 1 as the observed field count, reserving field 0 for the included binding.
   */
  protected FragmentKeyboardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomSheetAddTextBinding bottomSheetAddText, Guideline guideline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSheetAddText = bottomSheetAddText;
    this.guideline = guideline;
  }

  @NonNull
  public static FragmentKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new tree is added to root; otherwise root only supplies layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentKeyboardBinding bind(@NonNull View view) {
    // The view must be a root inflated from fragment_keyboard.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentKeyboardBinding>inflateInternal(inflater, R.layout.fragment_keyboard, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentKeyboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentKeyboardBinding>inflateInternal(inflater, R.layout.fragment_keyboard, null, false, component);
  }

  @Deprecated
  public static FragmentKeyboardBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding registered for the fragment_keyboard layout id and casts it.
    return (FragmentKeyboardBinding)bind(component, view, R.layout.fragment_keyboard);
  }
}
