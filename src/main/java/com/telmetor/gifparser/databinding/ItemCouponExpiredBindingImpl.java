/*
 * Fills the expired-coupon row from a Coupon: setCoupon stores the value, marks a dirty bit and
 * asks for a rebind, and executeBindings later writes the coupon's title, label, code and expiry
 * into four text views. A long of dirty bits, guarded by synchronizing on the binding, links the
 * two steps. Bit 0x1 means the coupon was replaced and bit 0x2 means everything must be redrawn.
 * Changes inside an existing Coupon are not observed, so the row refreshes only through setCoupon
 * or invalidateAll.
 */
package com.telmetor.gifparser.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.telmetor.gifparser.R;
import com.telmetor.gifparser.ViewBindingAdapters;
import com.hjq.shape.layout.ShapeConstraintLayout;

import model.Coupon;

public class ItemCouponExpiredBindingImpl extends ItemCouponExpiredBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Maps the ids of two views that have no binding expressions to slots 5 and 6 of the array
    // mapBindings fills; the constructor casts those slots into contentLayout and dividerView.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.date, 5);
    sViewsWithIds.put(R.id.divider, 6);
  }

  // views
  @NonNull
  private final ShapeConstraintLayout mboundView0;

  @NonNull
  private final TextView mboundView1;

  // state things
  private long mDirtyFlags = -1;
  public ItemCouponExpiredBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Seven slots: 0 and 1 for the root and the label view, 2 to 4 for the code, title and expiry
    // text views, and 5 and 6 from sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private ItemCouponExpiredBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (TextView) bindings[2], (LinearLayout) bindings[5],
        (View) bindings[6], (TextView) bindings[3], (TextView) bindings[4]);
    // Clears the tags mapBindings used to find each bound view; the invalidateAll call at the end
    // then makes the first pass write every view.
    this.codeText.setTag(null);
    this.titleText.setTag(null);
    this.mboundView0 = (ShapeConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.expiryText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs, because 0x2 alone already forces every view to be rewritten.
      mDirtyFlags = 0x2L;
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
    // Any other id returns false, telling the caller this layout has no such variable.
    boolean variableSet = true;
    // 2 is the BR id of the coupon variable
    if (2 == variableId) {
      setCoupon((Coupon) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setCoupon(@Nullable Coupon coupon) {
    this.coupon = coupon;
    synchronized(this) {
      // Setting the bit before requestRebind lets the coming pass see the new coupon, and several
      // calls made before that pass collapse into a single rebind.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshotting and clearing under the lock means a setCoupon arriving during binding sets a
      // fresh bit and schedules another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String codeLabel = null;
    String couponTitle = null;
    String couponLabel = null;
    String couponCode = null;
    String couponExpiry = null;
    String expiryLabel = null;
    Coupon coupon = this.coupon;

    // Both known bits are in the mask, so any pending change redraws all four views; for example
    // after setCoupon, 0x1 & 0x3 = 1.
    if ((dirtyFlags & 0x3L) != 0) {

        if (coupon != null) {
          couponTitle = coupon.getTitle();
          couponLabel = coupon.getLabel();
          couponCode = coupon.getCode();
          couponExpiry = coupon.getExpiry();
        }

        // Java string concatenation turns a null code into the text null after the fixed prefix,
        // which is what a null coupon shows; the expiry line below behaves the same way.
        codeLabel = "\u5151\u6362\u7801\uff1a" + couponCode;
        expiryLabel = "\u6709\u6548\u671f\uff1a" + couponExpiry;
    }
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.codeText, codeLabel);
      TextViewBindingAdapter.setText(this.titleText, couponTitle);
      ViewBindingAdapters.bindText(this.mboundView1, couponLabel);
      TextViewBindingAdapter.setText(this.expiryText, expiryLabel);
    }
  }
  /* flag mapping
      flag 0 (0x1L): coupon
      flag 1 (0x2L): null
    flag mapping end*/
}
