/*
 * Describes the binding for the dialog_remind layout: cancel and confirm buttons plus hint and
 * message texts, with no bindable variables. Each static inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout id.
 * DataBindingUtil.getDefaultComponent() is supplied when no component is passed.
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

public abstract class RemindDialogBinding extends ViewDataBinding {
  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView messageText;

  protected RemindDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button cancelButton, Button confirmButton, TextView hintText, TextView messageText) {
    // Views are taken in the order cancel, confirm, hint, message. Swapping the two buttons, or
    // the two texts, would still compile, so subclasses must keep this order.
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.hintText = hintText;
    this.messageText = messageText;
  }

  @NonNull
  public static RemindDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RemindDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_remind, null, false, _bindingComponent);
  }

  @NonNull
  public static RemindDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the caller's parent and attach flag with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RemindDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    return ViewDataBinding.<RemindDialogBinding>inflateInternal(inflater, R.layout.dialog_remind, root, attachToRoot, _bindingComponent);
  }

  public static RemindDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @Nullable
  public static RemindDialogBinding bind(@NonNull View view,
      @Nullable Object _bindingComponent) {
    // The cast assumes a dialog_remind view; null may be returned.
    return (RemindDialogBinding)ViewDataBinding.bind(_bindingComponent, view, R.layout.dialog_remind);
  }
}
