/*
 * Declares the binding for item_text_gif_font_nothing, which holds its root FrameLayout, exposed
 * as container, and a Font variable. setFont is left to a subclass, which stores the value and
 * schedules a rebind. getFont returns the stored font, or null before any call. The inflate and
 * bind overloads fill in DataBindingUtil's default component when none is given and go through
 * ViewDataBinding with this layout id.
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

import com.telmetor.gifparser.model.Font;
import com.telmetor.gifparser.R;

public abstract class ItemTextGifFontNothingBinding extends ViewDataBinding {
  /**
   * The root view of the item, taken from slot 0.
   */
  @NonNull
  public final FrameLayout container;

  @Bindable
  protected Font mFont;

  /**
   * The subclass passes 1 here because it observes the font as local field 0.
   */
  protected ItemTextGifFontNothingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }

  /**
   * The implementation re-registers the observer on the new font, stores it and requests a rebind.
   */
  public abstract void setFont(@Nullable Font font);

  @Nullable
  public Font getFont() {
    return mFont;
  }

  @NonNull
  public static ItemTextGifFontNothingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the tree is added to root; otherwise root only supplies layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemTextGifFontNothingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ItemTextGifFontNothingBinding bind(@NonNull View view) {
    // The view must be a root inflated from item_text_gif_font_nothing.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemTextGifFontNothingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemTextGifFontNothingBinding>inflateInternal(inflater, R.layout.item_text_gif_font_nothing, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemTextGifFontNothingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemTextGifFontNothingBinding>inflateInternal(inflater, R.layout.item_text_gif_font_nothing, null, false, component);
  }

  @Deprecated
  public static ItemTextGifFontNothingBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemTextGifFontNothingBinding)bind(component, view, R.layout.item_text_gif_font_nothing);
  }
}
