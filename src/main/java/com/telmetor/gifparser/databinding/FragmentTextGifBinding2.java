/*
 * Binding type for R.layout.fragment_text_gif_template that holds the layout's RecyclerView as rv.
 * Every inflate and bind overload ends in ViewDataBinding with that layout id, and the overloads
 * without a component pass DataBindingUtil.getDefaultComponent. It mirrors FragmentTextGifBinding
 * except for the layout it points at.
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

public abstract class FragmentTextGifBinding2 extends ViewDataBinding {
  @NonNull
  public final RecyclerView rv;

  /**
   * A subclass supplies the RecyclerView found in the inflated layout.
   */
  protected FragmentTextGifBinding2(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rv = recyclerView;
  }

  @NonNull
  public static FragmentTextGifBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentTextGifBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and attachToRoot false, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentTextGifBinding2 bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTextGifBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument fixes what inflateInternal returns, so no cast is written.
    return ViewDataBinding.<FragmentTextGifBinding2>inflateInternal(inflater, R.layout.fragment_text_gif_template, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentTextGifBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTextGifBinding2>inflateInternal(inflater, R.layout.fragment_text_gif_template, null, false, component);
  }

  @Deprecated
  public static FragmentTextGifBinding2 bind(@NonNull View view, @Nullable Object component) {
    // Because of the argument order this resolves to the inherited ViewDataBinding.bind(Object,
    // View, int); the view must come from the template layout for the cast to hold.
    return (FragmentTextGifBinding2)bind(component, view, R.layout.fragment_text_gif_template);
  }
}
