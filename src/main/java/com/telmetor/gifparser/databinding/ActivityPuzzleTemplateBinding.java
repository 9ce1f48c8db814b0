/*
 * Typed handle on the activity_puzzle_template layout, exposing its single RecyclerView as rv. An
 * inflate overload inflates the layout and binds it at once, and bind wraps a tree already
 * inflated from that layout. The forms without a component argument pass DataBindingUtil's default
 * component, so each ends in inflateInternal or bind with R.layout.activity_puzzle_template.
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

/**
 * Views of activity_puzzle_template: the list of puzzle templates.
 */
public abstract class ActivityPuzzleTemplateBinding extends ViewDataBinding {
  /**
   * The list's adapter and layout manager are set by the code that uses this binding.
   */
  @NonNull
  public final RecyclerView rv;

  /**
   * Only subclasses call this, with rv already found in the inflated tree.
   */
  protected ActivityPuzzleTemplateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rv = rv;
  }

  @NonNull
  public static ActivityPuzzleTemplateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // root supplies layout params, and the views are added to it only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPuzzleTemplateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPuzzleTemplateBinding>inflateInternal(inflater, R.layout.activity_puzzle_template, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPuzzleTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPuzzleTemplateBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attach, so the returned root still has to be placed in a hierarchy.
    return ViewDataBinding.<ActivityPuzzleTemplateBinding>inflateInternal(inflater, R.layout.activity_puzzle_template, null, false, component);
  }

  public static ActivityPuzzleTemplateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPuzzleTemplateBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for view under the activity_puzzle_template layout id and narrows it to
    // this type.
    return (ActivityPuzzleTemplateBinding)bind(component, view, R.layout.activity_puzzle_template);
  }
}
