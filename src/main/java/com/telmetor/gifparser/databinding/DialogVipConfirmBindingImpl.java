/*
 * Concrete binding for dialog_vip_confirm. mapBindings fills a seven-slot array from the root and
 * the six ids registered in the static block, and the constructor hands those views to
 * DialogVipConfirmBinding. The layout has no variables, so the dirty flag only marks a pending
 * initial pass: invalidateAll sets it and requests a rebind, and executeBindings clears it.
 */
package com.telmetor.gifparser.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telmetor.gifparser.R;
import com.drake.statelayout.StateLayout;

public class DialogVipConfirmBindingImpl extends DialogVipConfirmBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Id-to-slot map; slot 0 is the StateLayout root, which is found without an id.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  /**
   * The flag is -1 at construction, 1 after invalidateAll, and 0 once executeBindings runs.
   */
  private long mDirtyFlags = -1L;

  public DialogVipConfirmBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private DialogVipConfirmBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots are reordered to fit the superclass parameters: for example slot 5 (btn_purchase) is
    // the second argument and slot 0, the root, is the sixth.
    super(bindingComponent, root, 0, (ImageView)bindings[1], (LinearLayout)bindings[5], (ImageView)bindings[2], (TextView)bindings[6], (RecyclerView)bindings[4], (StateLayout)bindings[0], (LinearLayout)bindings[3]);
    // stateLayout holds slot 0, so this clears the root's plain tag.
    this.stateLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Accepts any id without storing anything.
    return true;
  }

  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.mDirtyFlags != 0L)
        return true;
      return false;
    }
  }

  public void invalidateAll() {
    synchronized (this) {
      this.mDirtyFlags = 1L;
    }
    // Runs after the lock is released, so the scheduled pass sees the flag already set.
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Nothing is bound; clearing the flag makes hasPendingBindings return false.
      this.mDirtyFlags = 0L;
    }
  }

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.bg_head, 1);
    sViewsWithIds.put(R.id.close, 2);
    sViewsWithIds.put(R.id.toast_vip, 3);
    sViewsWithIds.put(R.id.rv_product, 4);
    sViewsWithIds.put(R.id.btn_purchase, 5);
    sViewsWithIds.put(R.id.product_price, 6);
  }
}
