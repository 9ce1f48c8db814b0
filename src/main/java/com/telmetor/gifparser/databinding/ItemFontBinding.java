/*
 * Binds the item_font layout to a Font: the class keeps the layout's FrameLayout and the font
 * variable, and a subclass implements setFont and the view updates. The inflate and bind overloads
 * all reach this layout id through ViewDataBinding, using the default component from
 * DataBindingUtil when none is passed.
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

import com.telmetor.api.model.Font;
import com.telmetor.gifparser.R;

public abstract class ItemFontBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout root;

  /**
   * Last Font passed to setFont, returned unchanged by getFont and read by the subclass at bind
   * time.
   */
  @Bindable
  protected Font font;

  /**
   * _localFieldCount goes to ViewDataBinding to size its slots for observed objects; the subclass
   * passes one, for the font.
   */
  protected ItemFontBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout root) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
  }

  public abstract void setFont(@Nullable Font font);

  @Nullable
  public Font getFont() {
    return font;
  }

  @NonNull
  public static ItemFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemFontBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the root only supplies layout parameters; with true the inflated
    // view is also added to it.
    return ViewDataBinding.<ItemFontBinding>inflateInternal(inflater, R.layout.item_font, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemFontBinding>inflateInternal(inflater, R.layout.item_font, null, false, component);
  }

  public static ItemFontBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFontBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_font.
    return (ItemFontBinding)bind(component, view, R.layout.item_font);
  }
}
