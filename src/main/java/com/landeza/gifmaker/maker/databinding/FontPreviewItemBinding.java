/*
 * Typed handle over the item_font_preview_2 layout, exposing a plain image view, a square image
 * view and a progress bar, plus one bindable Font variable. The inflate and bind overloads mirror
 * those of the other bindings and end in inflateInternal or bind with this layout id. Callers
 * assign a Font through the abstract setFont. The subclass implements it by storing the font in
 * mFont and scheduling a rebind that draws the previews, and getFont reads that field back.
 */
package com.landeza.gifmaker.maker.databinding;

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
import com.landeza.gifmaker.maker.R;
import com.landeza.gifmaker.maker.SquareImageView;

public abstract class FontPreviewItemBinding extends ViewDataBinding {
  @Bindable
  protected Font mFont;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final SquareImageView squareImageView;

  @NonNull
  public final ProgressBar progressBar;

  protected FontPreviewItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, SquareImageView squareImageView, ProgressBar progressBar) {
    // The subclass passes 1 as the count, for the single observed Font.
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.squareImageView = squareImageView;
    this.progressBar = progressBar;
  }

  @NonNull
  public static FontPreviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FontPreviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_font_preview_2, root, attachToRoot, component);
  }

  @NonNull
  public static FontPreviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FontPreviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_font_preview_2, null, false, component);
  }

  public static FontPreviewItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FontPreviewItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from item_font_preview_2, the layout id passed here.
    return (FontPreviewItemBinding)bind(component, view, R.layout.item_font_preview_2);
  }

  /**
   * Get the font
   * @return The font
   */
  @Nullable
  public Font getFont() {
    return mFont;
  }

  /**
   * Set the font.
   * @param font The font to set
   */
  public abstract void setFont(@Nullable Font font);
}
