/*
 * Abstract binding for the item_puzzle layout that exposes the index text and the container frame
 * and holds a bindable CheckedPuzzleLayout. The inflate overloads create the view tree from
 * R.layout.item_puzzle, and bind attaches to a view already inflated from it. The overloads
 * without a component argument forward DataBindingUtil.getDefaultComponent(). The puzzle view is
 * not exposed here; the subclass keeps it.
 */
package com.telmetor.gifparser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telmetor.gifparser.R;
import com.telmetor.gifparser.model.CheckedPuzzleLayout;

public abstract class ItemPuzzleBinding extends ViewDataBinding {
  @NonNull
  public final TextView index;

  @NonNull
  public final FrameLayout container;

  /**
   * Current layout model, set through setLayout and read back by getLayout; it is null before the
   * first call.
   */
  @Bindable
  protected CheckedPuzzleLayout layout;

  protected ItemPuzzleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView index, FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.index = index;
    this.container = container;
  }

  /**
   * Implementations store the model and queue the puzzle view to be refreshed from it.
   */
  public abstract void setLayout(@Nullable CheckedPuzzleLayout layout);

  @Nullable
  public CheckedPuzzleLayout getLayout() {
    return layout;
  }

  @NonNull
  public static ItemPuzzleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the new view is not added to root, and root only shapes its layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPuzzleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPuzzleBinding>inflateInternal(inflater, R.layout.item_puzzle, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPuzzleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPuzzleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemPuzzleBinding>inflateInternal(inflater, R.layout.item_puzzle, null, false, component);
  }

  public static ItemPuzzleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPuzzleBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having come from item_puzzle.
    return (ItemPuzzleBinding)bind(component, view, R.layout.item_puzzle);
  }
}
