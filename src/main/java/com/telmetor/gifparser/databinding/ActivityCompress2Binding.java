/*
 * Holds typed references to the five views of the activity_compress_2 layout (a GIF preview, a
 * circular loading indicator, a tab strip, a ViewPager2 and an info text) and offers static entry
 * points that either inflate that layout or attach to a view tree already inflated from it. Each
 * inflate or bind overload without a component argument looks up DataBindingUtil's default
 * component and forwards to its deprecated counterpart, which passes the layout id to
 * ViewDataBinding, so all paths build the binding the same way. The concrete subclass supplies the
 * view instances through the protected constructor.
 */
package com.telmetor.gifparser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.telmetor.gifparser.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.tabs.TabLayout;

import pl.droidsonroids.gif.GifImageView;

public abstract class ActivityCompress2Binding extends ViewDataBinding {
  @NonNull
  public final GifImageView gifPreview;

  @NonNull
  public final CircularProgressIndicator loadingView;

  @NonNull
  public final ViewPager2 adjustPager;

  @NonNull
  public final TabLayout adjusterTabs;

  @NonNull
  public final TextView compressInfo;

  /**
   * The views arrive already resolved from the inflated tree, and _localFieldCount tells the base
   * class how many observable fields to track.
   */
  protected ActivityCompress2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      GifImageView gifPreview, CircularProgressIndicator loadingView, ViewPager2 adjustPager,
      TabLayout adjusterTabs, TextView compressInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gifPreview = gifPreview;
    this.loadingView = loadingView;
    this.adjustPager = adjustPager;
    this.adjusterTabs = adjusterTabs;
    this.compressInfo = compressInfo;
  }

  @NonNull
  public static ActivityCompress2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCompress2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root's XML layout params are not applied, so
    // a caller that needs them should use the overload that takes a parent.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_compress_2, null, false, component);
  }

  @NonNull
  public static ActivityCompress2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCompress2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_compress_2, root, attachToRoot, component);
  }

  public static ActivityCompress2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCompress2Binding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityCompress2Binding)ViewDataBinding.bind(component, view, R.layout.activity_compress_2);
  }
}
