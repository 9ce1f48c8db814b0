/*
 * Abstract binding for dialog_download_font_remind that holds four views as public final fields.
 * The protected constructor sets each field once from views that the concrete subclass passes in.
 * The static inflate overloads end in ViewDataBinding.inflateInternal with the layout id, and bind
 * ends in ViewDataBinding.bind. The overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent().
 */
package com.telmetor.gifparser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telmetor.gifparser.R;

/**
 * Views of dialog_download_font_remind: the title, the remaining count and the two buttons.
 */
public abstract class DialogDownloadFontRemindBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNegative;

  @NonNull
  public final Button btnPositive;

  @NonNull
  public final TextView remainingExportTimes;

  @NonNull
  public final TextView title;

  /**
   * Parameters must arrive in the order negative button, positive button, remainingExportTimes,
   * title. Swapping two views of the same type would still compile but bind the wrong view.
   */
  protected DialogDownloadFontRemindBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnNegative, Button btnPositive, TextView remainingExportTimes, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.remainingExportTimes = remainingExportTimes;
    this.title = title;
  }

  @NonNull
  public static DialogDownloadFontRemindBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params; with true, the inflated tree is
    // also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDownloadFontRemindBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogDownloadFontRemindBinding>inflateInternal(inflater, R.layout.dialog_download_font_remind, root, attachToRoot, component);
  }

  @NonNull
  public static DialogDownloadFontRemindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDownloadFontRemindBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Null parent and no attach, so the caller places the returned root.
    return ViewDataBinding.<DialogDownloadFontRemindBinding>inflateInternal(inflater, R.layout.dialog_download_font_remind, null, false, component);
  }

  public static DialogDownloadFontRemindBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogDownloadFontRemindBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast fails unless view is the root of an inflated dialog_download_font_remind.
    return (DialogDownloadFontRemindBinding)bind(component, view, R.layout.dialog_download_font_remind);
  }
}
