/*
 * Concrete binding for activity_gif_text2 that finds its six id views, tags the root and runs
 * binding passes with nothing to set. The static table maps each id to a slot in the array that
 * mapBindings fills, with slot 0 holding the root LinearLayout. The private constructor casts
 * slots 1 to 6 in order into the parent's fields. Because there are no expressions, the dirty flag
 * only marks a pending pass: invalidateAll sets it and requests a rebind, and executeBindings
 * clears it.
 */
package com.telmetor.gifparser.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.angcyo.tablayout.DslTabLayout;
import com.telmetor.gifparser.R;
import com.xiaopo.flying.sticker.StickerView;
import pl.droidsonroids.gif.GifImageView;

/**
 * Binding for activity_gif_text2; the layout has no expressions.
 */
public class ActivityGifText2BindingImpl extends ActivityGifText2Binding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot numbers here must match the casts in the private constructor; for example, slot 2 is
    // cast to GifImageView, so pointing it at another view type would throw ClassCastException.
    sViewsWithIds.put(R.id.edit_text, 1);
    sViewsWithIds.put(R.id.gif_image_view, 2);
    sViewsWithIds.put(R.id.sticker_view, 3);
    sViewsWithIds.put(R.id.tab_layout, 4);
    sViewsWithIds.put(R.id.toolbar, 5);
    sViewsWithIds.put(R.id.viewpager, 6);
  }

  @NonNull
  private final LinearLayout mboundView0;

  /**
   * Starts with all bits set so a pass counts as pending before the first one; invalidateAll then
   * uses bit 0x1 alone.
   */
  private long mDirtyFlags = -1L;

  public ActivityGifText2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The size is 7: the root plus six views with ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private ActivityGifText2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (EditText) bindings[1]
        , (GifImageView) bindings[2]
        , (StickerView) bindings[3]
        , (DslTabLayout) bindings[4]
        , (Toolbar) bindings[5]
        , (ViewPager2) bindings[6]);
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears the tag the inflated layout left on the root before setRootTag stores this binding
    // there.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Schedules the first binding pass through requestRebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Nonzero means invalidateAll ran, or the constructor's start value is still in place, and
      // executeBindings has not yet cleared it.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // The layout declares no variables.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are watched, since the local field count is 0, so field changes never
    // request a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // No expressions: the pass only clears the flags.
      mDirtyFlags = 0;
    }
  }
}
