/*
 * Builds the fragment_stroke binding from an inflated tree. mapBindings fills a four-slot array:
 * slots 1 to 3 go to the superclass as two seek bars and a plain view, and slot 0 is kept as the
 * root. One dirty bit, read and written under the instance lock, runs the rebind cycle:
 * invalidateAll sets it and requests a rebind, and executeBindings clears it.
 */
package com.telmetor.gifparser.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telmetor.gifparser.R;

/**
 * Binding for fragment_stroke; the layout has no expressions.
 */
public class ColorSettingsBindingImpl extends FragmentStrokeBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Each number is the array slot that the private constructor casts for that id, so the two
    // must change together.
    sViewsWithIds.put(R.id.stroke_alpha_seek_bar, 1);
    sViewsWithIds.put(R.id.stroke_color_view, 2);
    sViewsWithIds.put(R.id.stroke_width_seek_bar, 3);
  }

  @NonNull
  private final LinearLayout mboundView0;

  /**
   * All bits are set at first, so hasPendingBindings is already true before the constructor's
   * invalidateAll narrows this to 0x1.
   */
  private long mDirtyFlags = -1L;

  public ColorSettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ColorSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (SeekBar) bindings[1]
        , (View) bindings[2]
        , (SeekBar) bindings[3]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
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
    // Accepts any variableId and discards the value.
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
