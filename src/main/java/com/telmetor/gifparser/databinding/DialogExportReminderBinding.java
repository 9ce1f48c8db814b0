/*
 * Gives typed access to the views of the dialog_export_reminder layout (confirm and cancel buttons
 * plus title, message and hint texts), with no bound variables. The static inflate overloads build
 * a fresh view tree from that layout, while bind wraps a tree already inflated from it. Each
 * overload without a component argument supplies DataBindingUtil's default component and defers to
 * the deprecated form that takes an explicit one.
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

public abstract class DialogExportReminderBinding extends ViewDataBinding {
  @NonNull
  public final Button confirmButton;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView hintText;

  /**
   * The parameter order here, with the two buttons first and then the three texts, must match what
   * the concrete subclass passes.
   */
  protected DialogExportReminderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button confirmButton, Button cancelButton, TextView titleText, TextView messageText,
      TextView hintText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
    this.titleText = titleText;
    this.messageText = messageText;
    this.hintText = hintText;
  }

  @NonNull
  public static DialogExportReminderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogExportReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_export_reminder, null, false, component);
  }

  @NonNull
  public static DialogExportReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogExportReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root. With false, root only supplies
    // layout params and the caller adds getRoot() itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_export_reminder, root, attachToRoot, component);
  }

  public static DialogExportReminderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogExportReminderBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogExportReminderBinding)ViewDataBinding.bind(component, view, R.layout.dialog_export_reminder);
  }
}
