/*
 * Gives typed access to the four id-carrying views of the activity_gif_puzzle layout. An instance
 * comes from an inflate overload, which inflates the layout and binds it in one call, or from
 * bind, which wraps a tree already inflated from that layout. The concrete subclass finds the
 * views and sets each final field once in its constructor. Overloads without a component argument
 * pass DataBindingUtil's default component, so every public entry ends in inflateInternal or bind
 * with R.layout.activity_gif_puzzle.
 */
package com.telmetor.gifparser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telmetor.gifparser.R;
import com.xiaopo.flying.puzzle.PuzzleView;

/**
 * Views of activity_gif_puzzle: the puzzle view, the seek bar for border and corner size, and the lists of layouts and tools.
 */
public abstract class ActivityGifPuzzleBinding extends ViewDataBinding {
  @NonNull
  public final PuzzleView puzzleView;

  @NonNull
  public final RecyclerView rvPuzzleLayout;

  @NonNull
  public final RecyclerView rvTools;

  @NonNull
  public final SeekBar seekBar;

  /**
   * Only subclasses call this, with each view already found in the tree; the local field count is
   * how many observable fields the layout watches.
   */
  protected ActivityGifPuzzleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PuzzleView puzzleView, RecyclerView rvPuzzleLayout, RecyclerView rvTools, SeekBar seekBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.puzzleView = puzzleView;
    this.rvPuzzleLayout = rvPuzzleLayout;
    this.rvTools = rvTools;
    this.seekBar = seekBar;
  }

  @NonNull
  public static ActivityGifPuzzleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // root gives the inflated views their layout params, and with attachToRoot true they are also
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGifPuzzleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityGifPuzzleBinding>inflateInternal(inflater, R.layout.activity_gif_puzzle, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGifPuzzleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGifPuzzleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and false mean the views are neither attached nor given a parent's layout
    // params.
    return ViewDataBinding.<ActivityGifPuzzleBinding>inflateInternal(inflater, R.layout.activity_gif_puzzle, null, false, component);
  }

  public static ActivityGifPuzzleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGifPuzzleBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for view under the activity_gif_puzzle layout id and narrows it to this
    // type.
    return (ActivityGifPuzzleBinding)bind(component, view, R.layout.activity_gif_puzzle);
  }
}
