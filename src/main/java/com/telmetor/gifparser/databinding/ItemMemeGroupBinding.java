/*
 * Data-binding base type for the item_meme_group layout. It exposes the root ShapeFrameLayout and
 * one bindable variable, a MemeGroup, kept in the protected mMemeGroup field and returned by
 * getMemeGroup. The abstract setMemeGroup is where the implementation stores the group and
 * schedules a rebind. Static factories inflate item_meme_group or wrap an existing view through
 * ViewDataBinding, using DataBindingUtil.getDefaultComponent() when no component is given.
 */
package com.telmetor.gifparser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telmetor.api.model.MemeGroup;
import com.telmetor.gifparser.R;
import com.hjq.shape.layout.ShapeFrameLayout;

public abstract class ItemMemeGroupBinding extends ViewDataBinding {
  @NonNull
  public final ShapeFrameLayout itemLayout;

  @Bindable
  protected MemeGroup mMemeGroup;

  /**
   * Receives the root view, which the implementation takes from slot 0.
   */
  protected ItemMemeGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeFrameLayout itemLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemLayout = itemLayout;
  }

  /**
   * The implementation stores the group, sets dirty bit 0 and requests a rebind.
   */
  public abstract void setMemeGroup(@Nullable MemeGroup memeGroup);

  @Nullable
  public MemeGroup getMemeGroup() {
    // Returns the stored group, not data read from the views.
    return mMemeGroup;
  }

  @NonNull
  public static ItemMemeGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMemeGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Throws ClassCastException if the binding created for item_meme_group is not a subtype of
    // this class.
    return (ItemMemeGroupBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_meme_group, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMemeGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMemeGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller attaches the returned root.
    return (ItemMemeGroupBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_meme_group, null, false, component);
  }

  public static ItemMemeGroupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMemeGroupBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing item view instead of inflating one.
    return (ItemMemeGroupBinding)ViewDataBinding.bind(component, view, R.layout.item_meme_group);
  }
}
