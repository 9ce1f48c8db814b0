/*
 * Abstract data-binding holder for the item_sticker layout: it keeps the layout's ImageView and a
 * bindable StickerX. Its static inflate and bind methods go through ViewDataBinding, using either
 * the default binding component or one the caller supplies. The concrete subclass implements
 * setSticker, which stores the sticker and schedules the image to be rebound, while getSticker
 * only reads the stored field.
 */
package com.landeza.gifmaker.maker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telmetor.api.model.StickerX;
import com.landeza.gifmaker.maker.R;

public abstract class ItemStickerBinding extends ViewDataBinding {
  /**
   * Image view from item_sticker, handed in by the subclass constructor; each binding pass loads
   * the current sticker into it.
   */
  @NonNull
  public final ImageView stickerImage;

  /**
   * Last sticker given to setSticker; it is null until one is set, and getSticker returns it as
   * is.
   */
  @Bindable
  protected StickerX mSticker;

  protected ItemStickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView stickerImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.stickerImage = stickerImage;
  }

  public abstract void setSticker(@Nullable StickerX sticker);

  @Nullable
  public StickerX getSticker() {
    return mSticker;
  }

  @NonNull
  public static ItemStickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Both short overloads pass DataBindingUtil's default component, so they behave like the
    // component-taking overloads called with that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemStickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemStickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_sticker, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemStickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view to a
    // container itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_sticker, null, false, component);
  }

  public static ItemStickerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemStickerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of an item_sticker layout.
    return (ItemStickerBinding)ViewDataBinding.bind(component, view, R.layout.item_sticker);
  }
}
