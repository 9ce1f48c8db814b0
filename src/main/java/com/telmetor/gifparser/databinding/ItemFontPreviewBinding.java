/*
 * Holds the views of the font preview item layout: final references to a thumbnail image, the
 * FrameLayout around it and a progress bar, plus the bindable Font that a subclass applies to
 * them. Every static inflate and bind helper resolves to ViewDataBinding's inflateInternal or bind
 * with the item_font_preview layout id. The helpers substitute the default binding component when
 * none is passed. How a Font change reaches the views is left to the subclass through setFont.
 */
package com.telmetor.gifparser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telmetor.api.model.Font;
import com.telmetor.gifparser.R;

public abstract class ItemFontPreviewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Null until setFont runs; the subclass writes it, and getFont only returns whatever was stored
   * last.
   */
  @Bindable
  protected Font mFont;

  protected ItemFontPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView thumbnail, FrameLayout container, ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.thumbnail = thumbnail;
    this.container = container;
    this.progressBar = progressBar;
  }

  public abstract void setFont(@Nullable Font font);

  @Nullable
  public Font getFont() {
    return mFont;
  }

  @NonNull
  public static ItemFontPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the returned root gets no layout params from a
    // container; use the three-argument overload to inflate into a list or other parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemFontPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFontPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here, so item_font_preview is the only layout this class ever
    // inflates.
    return ViewDataBinding.<ItemFontPreviewBinding>inflateInternal(inflater, R.layout.item_font_preview, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemFontPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemFontPreviewBinding>inflateInternal(inflater, R.layout.item_font_preview, null, false, component);
  }

  public static ItemFontPreviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFontPreviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the binding lookup which binding to build for view; the cast relies on
    // view having come from item_font_preview.
    return (ItemFontPreviewBinding)bind(component, view, R.layout.item_font_preview);
  }
}
