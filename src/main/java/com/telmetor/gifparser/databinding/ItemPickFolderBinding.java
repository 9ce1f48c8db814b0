/*
 * Abstract binding for the item_pick_folder layout that holds its six views and a bindable
 * MediaFolder, which a subclass copies into those views. The static inflate overloads build the
 * view tree from R.layout.item_pick_folder through ViewDataBinding.inflateInternal, and bind wraps
 * a view already inflated from it. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the ones that take one. A caller obtains a binding,
 * calls setFolder, and the subclass queues the views for refresh.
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
import com.telmetor.gifparser.component.legacy.MediaFolder;

public abstract class ItemPickFolderBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton radioButton;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView countText;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TextView indicator;

  @NonNull
  public final TextView nameText;

  /**
   * Last folder given to setFolder. getFolder returns it, and the subclass reads it when
   * refreshing the views; it is null until set.
   */
  @Bindable
  protected MediaFolder folder;

  /**
   * The subclass passes the views it located in the inflated tree in this order; _localFieldCount
   * tells the base class how many observable fields it tracks.
   */
  protected ItemPickFolderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton radioButton, RelativeLayout container, TextView countText, ImageView coverImage,
      TextView indicator, TextView nameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.radioButton = radioButton;
    this.container = container;
    this.countText = countText;
    this.coverImage = coverImage;
    this.indicator = indicator;
    this.nameText = nameText;
  }

  /**
   * Implementations store the folder, observe it and queue a rebind; a null folder makes the views
   * show default values.
   */
  public abstract void setFolder(@Nullable MediaFolder folder);

  @Nullable
  public MediaFolder getFolder() {
    return folder;
  }

  @NonNull
  public static ItemPickFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the new view is not added to root, and root only supplies its
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPickFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPickFolderBinding>inflateInternal(inflater, R.layout.item_pick_folder, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPickFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPickFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view gets no layout params from a container.
    return ViewDataBinding.<ItemPickFolderBinding>inflateInternal(inflater, R.layout.item_pick_folder, null, false, component);
  }

  public static ItemPickFolderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPickFolderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from item_pick_folder.
    return (ItemPickFolderBinding)bind(component, view, R.layout.item_pick_folder);
  }
}
