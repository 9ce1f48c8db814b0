/*
 * Binds the item_font_nothing layout to a Font: the class keeps the layout's FrameLayout and the
 * font variable, leaving setFont and the view updates to a subclass. Its inflate overloads pass
 * this layout id to inflateInternal, and its bind overloads attach to a view already inflated from
 * it. DataBindingUtil's default component is used when none is given.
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

public abstract class ItemFontNothingBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout root;

  /**
   * Holds the last value passed to setFont; getFont returns it unchanged, null included.
   */
  @Bindable
  protected Font font;

  /**
   * _localFieldCount sizes ViewDataBinding's slots for observed objects; the subclass passes one,
   * for the font.
   */
  protected ItemFontNothingBinding(Object _bindingComponent, View _root, int _localFieldCount,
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
  public static ItemFontNothingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemFontNothingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the view is not attached and takes no layout parameters from a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFontNothingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemFontNothingBinding>inflateInternal(inflater, R.layout.item_font_nothing, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemFontNothingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemFontNothingBinding>inflateInternal(inflater, R.layout.item_font_nothing, null, false, component);
  }

  public static ItemFontNothingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFontNothingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_font_nothing.
    return (ItemFontNothingBinding)bind(component, view, R.layout.item_font_nothing);
  }
}
