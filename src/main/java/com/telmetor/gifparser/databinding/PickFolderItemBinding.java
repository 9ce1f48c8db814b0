/*
 * Wraps one row of the item_pick_folder layout: its radio button, row container, name, cover,
 * count and path views, plus a bindable FolderItem. A subclass constructor supplies the six views
 * once. The folder item goes in through the abstract setItem and comes back from mItem through
 * getItem. The static bind and inflate overloads tie an instance to the fixed layout id, and the
 * component-less ones use DataBindingUtil's default component.
 */
package com.telmetor.gifparser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telmetor.gifparser.R;
import com.telmetor.gifparser.component.legacy.FolderItem;

public abstract class PickFolderItemBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton selectButton;

  @NonNull
  public final RelativeLayout itemLayout;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView pathText;

  /**
   * The field getItem returns. It is null until a subclass assigns it, so callers of getItem must
   * handle null.
   */
  @Bindable
  protected FolderItem mItem;

  /**
   * The constructor's parameter order is selectButton, itemLayout, nameText, coverImage,
   * countText, pathText. nameText, countText and pathText are all TextViews, so passing them in
   * the wrong order would not be caught by the types.
   */
  protected PickFolderItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton selectButton, RelativeLayout itemLayout, TextView nameText, ImageView coverImage,
      TextView countText, TextView pathText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.selectButton = selectButton;
    this.itemLayout = itemLayout;
    this.nameText = nameText;
    this.coverImage = coverImage;
    this.countText = countText;
    this.pathText = pathText;
  }

  /**
   * Left abstract, so how a folder item, or null, reaches the views is decided by the concrete
   * subclass.
   */
  public abstract void setItem(@Nullable FolderItem item);

  @Nullable
  public FolderItem getItem() {
    return mItem;
  }

  public static PickFolderItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PickFolderItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The base call binds against item_pick_folder before the cast, so only rows inflated from
    // that layout fit.
    return (PickFolderItemBinding)bind(component, view, R.layout.item_pick_folder);
  }

  @NonNull
  public static PickFolderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PickFolderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (PickFolderItemBinding)inflateInternal(inflater, R.layout.item_pick_folder, root, attachToRoot, component);
  }

  @NonNull
  public static PickFolderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PickFolderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false give a detached row view, leaving attachment to the caller.
    return (PickFolderItemBinding)inflateInternal(inflater, R.layout.item_pick_folder, null, false, component);
  }
}
