/*
 * Declares the typed view holder for the activity_gif_text3 layout. Eleven final fields expose
 * that layout's views, one of them an included bottom-sheet binding, and static inflate and bind
 * factories create or attach an instance. The overloads without a component pass DataBindingUtil's
 * default component to the overloads that take one. Those hand the layout resource to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind. The constructor is protected, so
 * instances come only through these factories and a concrete subclass that supplies the views.
 */
package com.telmetor.gifparser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telmetor.gifparser.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.xiaopo.flying.sticker.StickerView;

import pl.droidsonroids.gif.GifImageView;

public abstract class ActivityGifText3Binding extends ViewDataBinding {
  /**
   * Typed as a nested binding rather than a View, so the sheet's contents are reached through that
   * binding.
   */
  @NonNull
  public final BottomSheetAddTextBinding bottomSheetAddText;

  @NonNull
  public final FloatingActionButton fabAdd;

  @NonNull
  public final GifImageView gifImageView;

  @NonNull
  public final ImageView icTogglePlay;

  @NonNull
  public final LinearLayout layoutPositionControl;

  @NonNull
  public final FrameLayout preview;

  @NonNull
  public final RecyclerView rvAddedText;

  @NonNull
  public final SeekBar slider;

  @NonNull
  public final StickerView stickerView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvPosition;

  protected ActivityGifText3Binding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomSheetAddTextBinding bottomSheetAddText, FloatingActionButton fabAdd,
      GifImageView gifImageView, ImageView icTogglePlay, LinearLayout layoutPositionControl,
      FrameLayout preview, RecyclerView rvAddedText, SeekBar slider, StickerView stickerView,
      Toolbar toolbar, TextView tvPosition) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSheetAddText = bottomSheetAddText;
    this.fabAdd = fabAdd;
    this.gifImageView = gifImageView;
    this.icTogglePlay = icTogglePlay;
    this.layoutPositionControl = layoutPositionControl;
    this.preview = preview;
    this.rvAddedText = rvAddedText;
    this.slider = slider;
    this.stickerView = stickerView;
    this.toolbar = toolbar;
    this.tvPosition = tvPosition;
  }

  @NonNull
  public static ActivityGifText3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component; with attachToRoot true the inflated tree is
    // added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityGifText3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both inflate paths end here, with the fixed layout id R.layout.activity_gif_text3.
    return ViewDataBinding.<ActivityGifText3Binding>inflateInternal(inflater, R.layout.activity_gif_text3, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGifText3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityGifText3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so no parent layout params are generated for
    // the root view.
    return ViewDataBinding.<ActivityGifText3Binding>inflateInternal(inflater, R.layout.activity_gif_text3, null, false, component);
  }

  public static ActivityGifText3Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGifText3Binding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an already inflated view; the cast only holds if the view came from
    // activity_gif_text3.
    return (ActivityGifText3Binding)bind(component, view, R.layout.activity_gif_text3);
  }
}
