package com.telmetor.gifparser.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * The binding the mapper builds for item_text_gif_animation_nothing. The views and the checked
 * state expression are those of ItemTextGifAnimationNothingBindingImpl, written for the same
 * layout.
 */
public class CheckableItemBinding extends ItemTextGifAnimationNothingBindingImpl {
  public CheckableItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
