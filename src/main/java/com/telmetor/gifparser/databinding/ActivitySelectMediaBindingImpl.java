/*
 * Concrete binding for the activity_select_image views, extending ActivitySelectImageBinding.
 * mapBindings fills an array whose slot 0 is the root LinearLayout and whose slots 1 to 6 follow
 * the id table, and the private constructor casts those slots into the parent's six fields. With
 * no expressions, the dirty flag only marks a pending pass: invalidateAll sets it and requests a
 * rebind, and executeBindings clears it.
 */
package com.telmetor.gifparser.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telmetor.gifparser.R;

/**
 * Binding for activity_select_image; the layout has no expressions.
 */
public class ActivitySelectMediaBindingImpl extends ActivitySelectImageBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot numbers must line up with the casts in the private constructor; slot 1, for example, is
    // cast to Button, so a different view type there throws ClassCastException.
    sViewsWithIds.put(R.id.confirm_button, 1);
    sViewsWithIds.put(R.id.count_text, 2);
    sViewsWithIds.put(R.id.progress_bar, 3);
    sViewsWithIds.put(R.id.rv_media, 4);
    sViewsWithIds.put(R.id.rv_selected_image, 5);
    sViewsWithIds.put(R.id.toolbar, 6);
  }

  @NonNull
  private final LinearLayout mboundView0;

  /**
   * All bits set at creation, so a pass is pending until the first executeBindings.
   */
  private long mDirtyFlags = -1L;

  public ActivitySelectMediaBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The size is 7: the root plus six views with ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private ActivitySelectMediaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (Button) bindings[1]
        , (TextView) bindings[2]
        , (ProgressBar) bindings[3]
        , (RecyclerView) bindings[4]
        , (RecyclerView) bindings[5]
        , (Toolbar) bindings[6]);
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears the tag the inflated layout left on the root before setRootTag stores this binding
    // there.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Queues the first pass, keeping hasPendingBindings true until it runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x1 is the only flag in use, meaning rebind everything.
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
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count is 0, so no observable field is watched and this never requests a
    // rebind.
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
