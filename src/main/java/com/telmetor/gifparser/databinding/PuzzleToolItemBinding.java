/*
 * Gives typed access to the one named view of the tool item layout, R.layout.item_puzzle_tool, and
 * holds one bindable GifTextItem. The concrete subclass supplies setPuzzleTool; getPuzzleTool
 * returns the stored field, which is null until a value is set. The inflate and bind overloads
 * resolve the layout through ViewDataBinding. They use DataBindingUtil.getDefaultComponent() when
 * no component is given.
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

import com.telmetor.gifparser.R;

import app.media.GifTextItem;

public abstract class PuzzleToolItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout toolLayout;

  @Bindable
  protected GifTextItem puzzleTool;

  protected PuzzleToolItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout toolLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolLayout = toolLayout;
  }

  public abstract void setPuzzleTool(@Nullable GifTextItem puzzleTool);

  @Nullable
  public GifTextItem getPuzzleTool() {
    return puzzleTool;
  }

  @NonNull
  public static PuzzleToolItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PuzzleToolItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false return the item root detached, and the caller attaches
    // it.
    return (PuzzleToolItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_puzzle_tool, null, false, component);
  }

  @NonNull
  public static PuzzleToolItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PuzzleToolItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated view is added to root.
    return (PuzzleToolItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_puzzle_tool, root, attachToRoot, component);
  }

  public static PuzzleToolItemBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PuzzleToolItemBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // Expects a view inflated from item_puzzle_tool.
    return (PuzzleToolItemBinding)ViewDataBinding.bind(component, view, R.layout.item_puzzle_tool);
  }
}
