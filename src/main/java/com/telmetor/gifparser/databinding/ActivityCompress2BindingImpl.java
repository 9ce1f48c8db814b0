/*
 * Concrete binding for activity_compress_2. The constructor walks the inflated tree once, matching
 * view ids against a static table to fill a six-slot array whose slot 0 is the root, then hands
 * slots 1 to 5 to the parent class. There are no bound variables or expressions, so the dirty
 * flags only move between one pending bit and zero.
 */
package com.telmetor.gifparser.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.telmetor.gifparser.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.tabs.TabLayout;

import pl.droidsonroids.gif.GifImageView;

public class ActivityCompress2BindingImpl extends ActivityCompress2Binding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  @Nullable
  private static final SparseIntArray sparseIntArray;

  static {
    // Each id maps to its slot in the bindings array. For example, R.id.tabs_adjuster lands in
    // slot 4, which the constructor casts to TabLayout.
    sparseIntArray = new SparseIntArray();
    sparseIntArray.put(R.id.ic_preview, 1);
    sparseIntArray.put(R.id.loading_view, 2);
    sparseIntArray.put(R.id.tv_compress_info, 3);
    sparseIntArray.put(R.id.tabs_adjuster, 4);
    sparseIntArray.put(R.id.pager_adjust_fragments, 5);
  }

  @NonNull
  private final ConstraintLayout rootLayout;

  // Pending rebind state; all bits set until the first binding pass.
  private long mDirtyFlags = -1L;

  public ActivityCompress2BindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
      // The count 6 is the root plus the five mapped ids, and it must grow if a slot number above
      // 5 is added to the table.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includedLayouts, sparseIntArray));
  }

  private ActivityCompress2BindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
      super(bindingComponent, root, 0, (GifImageView) bindings[1], (CircularProgressIndicator) bindings[2], (ViewPager2) bindings[5], (TabLayout) bindings[4], (TextView) bindings[3]);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    // setRootTag marks the root so the binding can later be found from the view.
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so a change report never requests a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
