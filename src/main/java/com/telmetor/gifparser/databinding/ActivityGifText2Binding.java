/*
 * Typed access to six id-carrying views of activity_gif_text2: a text field, a GifImageView, a
 * StickerView, a DslTabLayout, a Toolbar and a ViewPager2. Instances come from the inflate
 * overloads, which inflate the layout and bind it in one call, or from bind, which wraps a tree
 * already inflated from it. The concrete subclass sets each final field once in its constructor.
 * Overloads without a component argument forward DataBindingUtil's default component, so every
 * path ends at inflateInternal or bind with R.layout.activity_gif_text2.
 */
package com.telmetor.gifparser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.angcyo.tablayout.DslTabLayout;
import com.telmetor.gifparser.R;
import com.xiaopo.flying.sticker.StickerView;
import pl.droidsonroids.gif.GifImageView;

/**
 * Views of activity_gif_text2: the GIF with its sticker layer, the text input and the tabbed style pages.
 */
public abstract class ActivityGifText2Binding extends ViewDataBinding {
  @NonNull
  public final EditText editText;

  /**
   * GifImageView comes from the android-gif-drawable library and can display animated GIF
   * drawables.
   */
  @NonNull
  public final GifImageView gifImageView;

  @NonNull
  public final StickerView stickerView;

  @NonNull
  public final DslTabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * A ViewPager2, so its pages come from a RecyclerView adapter set by the code that owns this
   * binding.
   */
  @NonNull
  public final ViewPager2 viewpager;

  /**
   * Only subclasses call this, passing the six views already found in the tree, in this parameter
   * order.
   */
  protected ActivityGifText2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText editText, GifImageView gifImageView, StickerView stickerView,
      DslTabLayout tabLayout, Toolbar toolbar, ViewPager2 viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editText = editText;
    this.gifImageView = gifImageView;
    this.stickerView = stickerView;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewpager = viewpager;
  }

  @NonNull
  public static ActivityGifText2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // root supplies layout params, and the views are added to it only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGifText2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityGifText2Binding>inflateInternal(inflater, R.layout.activity_gif_text2, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGifText2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGifText2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, so the caller must add the root to a
    // hierarchy itself.
    return ViewDataBinding.<ActivityGifText2Binding>inflateInternal(inflater, R.layout.activity_gif_text2, null, false, component);
  }

  public static ActivityGifText2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGifText2Binding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for view under the activity_gif_text2 layout id and narrows it to this
    // type.
    return (ActivityGifText2Binding)bind(component, view, R.layout.activity_gif_text2);
  }
}
