/*
 * Binds the item_added_text layout, exposing a card, an image, two text views and a RangeSeekBar
 * along with a bindable TextParams item. The inflate overloads create a new view tree from that
 * layout, and bind attaches to an existing one. The forms without a component argument look up
 * DataBindingUtil's default component and call the deprecated forms. getItem reads the last stored
 * item, and setItem is abstract for the concrete binding to implement.
 */
package com.telmetor.gifparser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telmetor.gifparser.R;
import com.telmetor.gifparser.component.TextParams;
import com.jaygoo.widget.RangeSeekBar;

public abstract class ItemAddedTextBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView rangeText;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final RangeSeekBar rangeSeekBar;

  /**
   * Null until a value is stored, so getItem can return null.
   */
  @Bindable
  protected TextParams item;

  /**
   * The argument order differs from the field order: the third argument fills rangeText, the
   * fourth is the seek bar and the fifth fills contentText, so callers must pass views in this
   * constructor order.
   */
  protected ItemAddedTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, ImageView imageView, TextView durationText, RangeSeekBar rangeSeekBar,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.imageView = imageView;
    this.rangeText = durationText;
    this.contentText = titleText;
    this.rangeSeekBar = rangeSeekBar;
  }

  @NonNull
  public static ItemAddedTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAddedTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_added_text, null, false, component);
  }

  @NonNull
  public static ItemAddedTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAddedTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_added_text, root, attachToRoot, component);
  }

  public static ItemAddedTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAddedTextBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind chooses the binding class from the layout id, which is why the cast to
    // this type holds for views inflated from item_added_text.
    return (ItemAddedTextBinding)ViewDataBinding.bind(component, view, R.layout.item_added_text);
  }

  @Nullable
  public TextParams getItem() {
    return item;
  }

  public abstract void setItem(@Nullable TextParams item);
}
