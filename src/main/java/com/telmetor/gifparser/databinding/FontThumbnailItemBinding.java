/*
 * Gives typed access to the views of the font thumbnail item layout, R.layout.item_font_thumbnail,
 * and holds one bindable Font value. The concrete subclass supplies setFont, which fills mFont;
 * getFont only returns that field, which is null until a value is set. The static inflate and bind
 * methods resolve the layout through ViewDataBinding. They use either the given component or
 * DataBindingUtil.getDefaultComponent().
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

public abstract class FontThumbnailItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final SquareImageView thumbnail;

  @Bindable
  protected Font mFont;

  @NonNull
  public final ProgressBar progress;

  /**
   * The parameter order is icon, thumbnail, progress, which differs from the order of the field
   * declarations. Subclasses must follow this order.
   */
  protected FontThumbnailItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, SquareImageView thumbnail, ProgressBar progress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.thumbnail = thumbnail;
    this.progress = progress;
  }

  public abstract void setFont(@Nullable Font font);

  @Nullable
  public Font getFont() {
    return mFont;
  }

  @NonNull
  public static FontThumbnailItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FontThumbnailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false return the item root detached, and the caller attaches
    // it.
    return (FontThumbnailItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_font_thumbnail, null, false, component);
  }

  @NonNull
  public static FontThumbnailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FontThumbnailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated view is added to root.
    return (FontThumbnailItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_font_thumbnail, root, attachToRoot, component);
  }

  public static FontThumbnailItemBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FontThumbnailItemBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // Expects a view inflated from item_font_thumbnail.
    return (FontThumbnailItemBinding)ViewDataBinding.bind(component, view, R.layout.item_font_thumbnail);
  }
}
