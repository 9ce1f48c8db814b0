/*
 * Binds activity_splash: a FrameLayout root holding a skip TextView and a splash container
 * FrameLayout, both found by id. The two inner views go to the base class, and the root stays in a
 * private field. The constructor registers this binding on the root and schedules a pass that only
 * resets the dirty flags.
 */
package com.telmetor.gifparser.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telmetor.gifparser.R;

/**
 * Binding for activity_splash; the layout has no expressions.
 */
public class SplashBindingImpl extends ActivitySplashBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot numbers: skip_view at 1 and splash_container at 2, with the root at 0.
    sViewsWithIds.put(R.id.skip_view, 1);
    sViewsWithIds.put(R.id.splash_container, 2);
  }

  @NonNull
  private final FrameLayout mboundView0;

  /**
   * -1L has every bit set, so the binding is pending until the first pass clears it.
   */
  private long mDirtyFlags = -1L;

  public SplashBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Size 3 is the root plus the two ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private SplashBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The base class receives the skip text from slot 1 and the container from slot 2; the root
    // from slot 0 is kept here.
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
        , (FrameLayout) bindings[2]);
    this.mboundView0 = (FrameLayout) bindings[0];
    // Clears the root's binding tag before setRootTag stores this binding on it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // A single bit marks the full rebind, and requestRebind schedules it.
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
