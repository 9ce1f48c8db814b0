package com.telmetor.gifparser.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * The binding the mapper builds for item_font. The views and the font expressions are those of
 * ItemFontBindingImpl, the binding written for the same layout.
 */
public class FontItemBindingImpl extends ItemFontBindingImpl {
  public FontItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
