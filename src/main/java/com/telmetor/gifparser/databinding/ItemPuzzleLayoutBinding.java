/*
 * Abstract binding for the item_puzzle_layout layout that exposes its container frame and
 * SquarePuzzleView and holds a bindable CheckedPuzzleLayout. The inflate overloads build the tree
 * from R.layout.item_puzzle_layout, and bind wraps an existing view from it. The overloads without
 * a component argument forward DataBindingUtil.getDefaultComponent(). Unlike the item_puzzle
 * binding, this one makes the puzzle view public, so callers can reach it directly.
 */
package com.telmetor.gifparser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telmetor.gifparser.R;
import com.telmetor.gifparser.model.CheckedPuzzleLayout;
import com.xiaopo.flying.puzzle.SquarePuzzleView;

public abstract class ItemPuzzleLayoutBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final SquarePuzzleView puzzleView;

  /**
   * Model last given to setLayout; getLayout returns it, and it is null before any call.
   */
  @Bindable
  protected CheckedPuzzleLayout layout;

  /**
   * The subclass passes the views in this order; _localFieldCount tells the base class how many
   * observable fields to track.
   */
  protected ItemPuzzleLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, SquarePuzzleView puzzleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.puzzleView = puzzleView;
  }

  /**
   * Implementations record the model and queue an update of puzzleView.
   */
  public abstract void setLayout(@Nullable CheckedPuzzleLayout layout);

  @Nullable
  public CheckedPuzzleLayout getLayout() {
    return layout;
  }

  @NonNull
  public static ItemPuzzleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPuzzleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPuzzleLayoutBinding>inflateInternal(inflater, R.layout.item_puzzle_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPuzzleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPuzzleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root view gets no layout params from a container.
    return ViewDataBinding.<ItemPuzzleLayoutBinding>inflateInternal(inflater, R.layout.item_puzzle_layout, null, false, component);
  }

  public static ItemPuzzleLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPuzzleLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_puzzle_layout.
    return (ItemPuzzleLayoutBinding)bind(component, view, R.layout.item_puzzle_layout);
  }
}
