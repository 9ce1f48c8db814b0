/*
 * References the six views of the activity_meme layout (an edit button, a cover image, three text
 * views and a RecyclerView) plus a bindable MemeActivity that the layout's click handlers call
 * into. The component-less inflate and bind overloads fetch DataBindingUtil's default component
 * and delegate to deprecated versions that name R.layout.activity_meme. Callers set the activity
 * through the abstract setMemeActivity, whose implementation records the value and schedules a
 * rebind, and getMemeActivity returns the last value stored.
 */
package com.telmetor.gifparser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telmetor.gifparser.R;
import com.telmetor.gifparser.ui.meme.MemeActivity;
import com.hjq.shape.view.ShapeTextView;

public abstract class ActivityMemeBinding extends ViewDataBinding {
  @NonNull
  public final ShapeTextView editButton;

  @NonNull
  public final AppCompatImageView coverImage;

  @NonNull
  public final TextView groupText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView resolutionText;

  @NonNull
  public final RecyclerView memeList;

  /**
   * Null until setMemeActivity runs, and while it is null the buttons carry no click handlers.
   */
  @Bindable
  protected MemeActivity mMemeActivity;

  protected ActivityMemeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeTextView editButton, AppCompatImageView coverImage, TextView groupText,
      TextView nameText, TextView resolutionText, RecyclerView memeList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editButton = editButton;
    this.coverImage = coverImage;
    this.groupText = groupText;
    this.nameText = nameText;
    this.resolutionText = resolutionText;
    this.memeList = memeList;
  }

  @NonNull
  public static ActivityMemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_meme, null, false, component);
  }

  @NonNull
  public static ActivityMemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_meme, root, attachToRoot, component);
  }

  public static ActivityMemeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMemeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because ViewDataBinding.bind picks the binding class by the layout id, so the
    // view must have been inflated from activity_meme.
    return (ActivityMemeBinding)ViewDataBinding.bind(component, view, R.layout.activity_meme);
  }

  @Nullable
  public MemeActivity getMemeActivity() {
    return mMemeActivity;
  }

  /**
   * Abstract so the implementation can set its dirty bit and request a rebind along with storing
   * the field.
   */
  public abstract void setMemeActivity(@Nullable MemeActivity memeActivity);
}
