/*
 * Holds the views of the font thumbnail item layout: a plain ImageView, a SquareImageView preview
 * and a progress bar, all final and set once in the constructor. It also carries the bindable
 * Font, which a subclass applies to those views. The static inflate and bind helpers all target
 * the item_font_thumbnail layout. They use the default binding component when the caller gives
 * none.
 */
package com.telmetor.gifparser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telmetor.api.model.Font;
import com.telmetor.gifparser.R;
import com.landeza.gifmaker.maker.SquareImageView;

public abstract class ItemFontThumbnailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final SquareImageView preview;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Written by the subclass's setFont and read back by getFont and when the bindings run; null
   * until a font is set.
   */
  @Bindable
  protected Font mFont;

  /**
   * The view arguments arrive already cast from the bindings array, in the order thumbnail,
   * preview, progress bar, and are kept unchanged for the binding's lifetime.
   */
  protected ItemFontThumbnailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView thumbnail, SquareImageView preview, ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.thumbnail = thumbnail;
    this.preview = preview;
    this.progressBar = progressBar;
  }

  /**
   * The subclass must store the value in mFont, because getFont reads only that field.
   */
  public abstract void setFont(@Nullable Font font);

  @Nullable
  public Font getFont() {
    return mFont;
  }

  @NonNull
  public static ItemFontThumbnailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the root has no container layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemFontThumbnailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the root is added to the given parent during inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFontThumbnailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemFontThumbnailBinding>inflateInternal(inflater, R.layout.item_font_thumbnail, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemFontThumbnailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemFontThumbnailBinding>inflateInternal(inflater, R.layout.item_font_thumbnail, null, false, component);
  }

  public static ItemFontThumbnailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFontThumbnailBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the binding lookup build the right binding for view; the cast relies on
    // view coming from item_font_thumbnail.
    return (ItemFontThumbnailBinding)bind(component, view, R.layout.item_font_thumbnail);
  }
}
