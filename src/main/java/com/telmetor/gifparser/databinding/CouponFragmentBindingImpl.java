/*
 * Concrete binding for the coupon fragment layout that locates its five named views and the root,
 * then hands the five to CouponFragmentBinding. The layout has no variables or observed fields, so
 * setVariable, onFieldChange and executeBindings make no view updates. The dirty flag only records
 * whether a rebind is pending: invalidateAll sets it and executeBindings clears it.
 */
package com.telmetor.gifparser.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telmetor.gifparser.R;
import com.drake.brv.PageRefreshLayout;
import com.hjq.shape.view.ShapeButton;
import com.hjq.shape.view.ShapeEditText;

public class CouponFragmentBindingImpl extends CouponFragmentBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  @Nullable
  private static final SparseIntArray viewIds = new SparseIntArray();

  static {
    // Maps each view id to its slot in the bindings array, from exchange_layout at 1 to rv_coupon
    // at 5. Slot 0 is kept for the root, which is why the constructor asks mapBindings for 6
    // slots.
    viewIds.put(R.id.exchange_layout, 1);
    viewIds.put(R.id.input_reward_code, 2);
    viewIds.put(R.id.btn_exchange, 3);
    viewIds.put(R.id.page, 4);
    viewIds.put(R.id.rv_coupon, 5);
  }

  @NonNull
  private final LinearLayout rootLayout;

  private long dirtyFlags;

  public CouponFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewIds));
  }

  private CouponFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Reorders the slots into the parent's parameter order, so the button from slot 3 comes first
    // and the list from slot 5 comes last. A local field count of 0 means nothing is observed.
    super(bindingComponent, root, 0, (ShapeButton) bindings[3], (LinearLayout) bindings[1], (ShapeEditText) bindings[2], (PageRefreshLayout) bindings[4], (RecyclerView) bindings[5]);
    // Starts with every bit set, so hasPendingBindings is true before the first pass;
    // invalidateAll below narrows the value to 0x1.
    this.dirtyFlags = -1L;
    this.rootLayout = (LinearLayout) bindings[0];
    // Clears the root's tag after lookup so the tag no longer holds lookup data.
    this.rootLayout.setTag(null);
    // Records this binding on the root view so a later bind on the same view can find it.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns true for any id without storing anything.
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Only clears the pending flag; there are no expressions to evaluate.
      dirtyFlags = 0;
    }
  }
}
