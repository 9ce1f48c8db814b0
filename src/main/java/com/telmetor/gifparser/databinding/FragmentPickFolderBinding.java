/*
 * Data-binding base type for fragment_pick_folder whose only exposed view is a RecyclerView. The
 * static factories inflate the layout or wrap an existing view through ViewDataBinding and cast
 * the result. Overloads without a component delegate with DataBindingUtil.getDefaultComponent(),
 * so the layout id is supplied only in the three component-taking overloads.
 */
package com.telmetor.gifparser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telmetor.gifparser.R;

public abstract class FragmentPickFolderBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Passes the component, root and observed-field count to ViewDataBinding and keeps the list
   * view.
   */
  protected FragmentPickFolderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentPickFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPickFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast fails with ClassCastException if the binding created for fragment_pick_folder is
    // not a subtype of this class.
    return (FragmentPickFolderBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_pick_folder, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPickFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPickFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root is not attached anywhere.
    return (FragmentPickFolderBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_pick_folder, null, false, component);
  }

  public static FragmentPickFolderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPickFolderBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an already inflated view instead of inflating a new one.
    return (FragmentPickFolderBinding)ViewDataBinding.bind(component, view, R.layout.fragment_pick_folder);
  }
}
