/*
 * Gives typed access to the views of the video trimming layout, R.layout.activity_video_trim2: a
 * VideoView, two ImageViews, a CropAreaView, start and end time labels and a RecyclerView of video
 * frames. The class holds no bindable variables, and the protected constructor sets each final
 * view field once from the concrete subclass. Every inflate and bind overload resolves that one
 * layout through ViewDataBinding. DataBindingUtil.getDefaultComponent() stands in when no
 * component is passed.
 */
package com.telmetor.gifparser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telmetor.gifparser.R;
import com.zj.video.trim.CropAreaView;

public abstract class VideoTrimActivityBinding extends ViewDataBinding {
  @NonNull
  public final CropAreaView cropView;

  @NonNull
  public final TextView endTime;

  @NonNull
  public final RecyclerView rvVideoFrame;

  @NonNull
  public final TextView startTime;

  @NonNull
  public final ImageView videoCut;

  @NonNull
  public final ImageView videoPlay;

  @NonNull
  public final VideoView videoView;

  /**
   * The parameters come in alphabetical order of the field names, not in layout order, so the
   * subclass reorders its lookup slots to match.
   */
  protected VideoTrimActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CropAreaView cropView, TextView endTime, RecyclerView rvVideoFrame, TextView startTime,
      ImageView videoCut, ImageView videoPlay, VideoView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cropView = cropView;
    this.endTime = endTime;
    this.rvVideoFrame = rvVideoFrame;
    this.startTime = startTime;
    this.videoCut = videoCut;
    this.videoPlay = videoPlay;
    this.videoView = videoView;
  }

  @NonNull
  public static VideoTrimActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VideoTrimActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false return the root detached, and the caller places it.
    return (VideoTrimActivityBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_video_trim2, null, false, component);
  }

  @NonNull
  public static VideoTrimActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VideoTrimActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated layout is added to root.
    return (VideoTrimActivityBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_video_trim2, root, attachToRoot, component);
  }

  public static VideoTrimActivityBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VideoTrimActivityBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // Expects a view whose hierarchy was inflated from activity_video_trim2.
    return (VideoTrimActivityBinding)ViewDataBinding.bind(component, view, R.layout.activity_video_trim2);
  }
}
