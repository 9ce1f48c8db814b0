/*
 * Gives typed access to the views of the GIF text editing layout, R.layout.activity_gif_text3: a
 * title bar, a GifImageView and a preview image, a StickerView and its container, a bottom bar, a
 * tool list, a seek bar, a toolbar, title text and a confirm button. The class declares no
 * bindable variables, so it only holds references. All eleven fields are final and set once by the
 * protected constructor, which the concrete subclass calls. Inflation and binding go through
 * ViewDataBinding with the fixed layout id. Each overload without a component fills in
 * DataBindingUtil.getDefaultComponent().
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

public abstract class GifText3ActivityBinding extends ViewDataBinding {
  /**
   * Typed as TitleBarBinding rather than as a View subclass, unlike every other field here.
   */
  @NonNull
  public final TitleBarBinding titleBar;

  @NonNull
  public final FloatingActionButton confirmButton;

  @NonNull
  public final GifImageView gifView;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final FrameLayout stickerContainer;

  @NonNull
  public final RecyclerView toolList;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final StickerView stickerView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleText;

  protected GifText3ActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TitleBarBinding titleBar, FloatingActionButton confirmButton, GifImageView gifView,
      ImageView previewImage, LinearLayout bottomBar, FrameLayout stickerContainer,
      RecyclerView toolList, SeekBar seekBar, StickerView stickerView, Toolbar toolbar,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
    this.confirmButton = confirmButton;
    this.gifView = gifView;
    this.previewImage = previewImage;
    this.bottomBar = bottomBar;
    this.stickerContainer = stickerContainer;
    this.toolList = toolList;
    this.seekBar = seekBar;
    this.stickerView = stickerView;
    this.toolbar = toolbar;
    this.titleText = titleText;
  }

  @NonNull
  public static GifText3ActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GifText3ActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root comes back detached and the caller
    // places it.
    return (GifText3ActivityBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_gif_text3, null, false, component);
  }

  @NonNull
  public static GifText3ActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GifText3ActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated layout is added to root during inflation.
    return (GifText3ActivityBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_gif_text3, root, attachToRoot, component);
  }

  public static GifText3ActivityBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GifText3ActivityBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // Expects a view whose hierarchy was inflated from activity_gif_text3.
    return (GifText3ActivityBinding)ViewDataBinding.bind(component, view, R.layout.activity_gif_text3);
  }
}
