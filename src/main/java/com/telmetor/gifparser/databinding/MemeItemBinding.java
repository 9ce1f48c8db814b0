/*
 * Describes the binding for the item_meme layout: one LinearLayout, itemLayout, and a bindable
 * Meme that subclasses set through setMeme and getMeme reads back. Every inflate and bind overload
 * reduces to ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout id.
 * DataBindingUtil.getDefaultComponent() is filled in wherever no component is passed.
 */
package com.telmetor.gifparser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telmetor.api.model.Meme;
import com.telmetor.gifparser.R;

public abstract class MemeItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout itemLayout;

  @Bindable
  protected Meme mMeme;

  protected MemeItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout itemLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemLayout = itemLayout;
  }

  public abstract void setMeme(@Nullable Meme meme);

  @Nullable
  public Meme getMeme() {
    return mMeme;
  }

  @NonNull
  public static MemeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: no parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MemeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_meme, null, false, _bindingComponent);
  }

  @NonNull
  public static MemeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the caller's parent and attach flag together with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MemeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object _bindingComponent) {
    return ViewDataBinding.<MemeItemBinding>inflateInternal(inflater, R.layout.item_meme, root, attachToRoot, _bindingComponent);
  }

  public static MemeItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @Nullable
  public static MemeItemBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
    // The cast assumes an item_meme view, and the result may be null.
    return (MemeItemBinding)ViewDataBinding.bind(_bindingComponent, view, R.layout.item_meme);
  }
}
