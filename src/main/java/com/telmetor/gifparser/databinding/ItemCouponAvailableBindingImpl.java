/*
 * Binds a Coupon to a coupon row. setCoupon stores the coupon and sets dirty bit 0, and
 * invalidateAll sets bit 1. executeBindings takes the flags under the lock and clears them; if
 * either bit was set, it rebuilds every value from the coupon and pushes it to the views. The code
 * and expiry date are prefixed with fixed labels, the amount goes through
 * BindingAdapters.bindAmount, and the root through BindingAdapters.bindCoupon. The eight-slot
 * bindings array holds the root, four tagged views and three views found by id.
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

import com.telmetor.gifparser.BindingAdapters;
import com.telmetor.gifparser.R;
import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeTextView;

import model.Coupon;

public class ItemCouponAvailableBindingImpl extends ItemCouponAvailableBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final ShapeConstraintLayout rootLayout;

  /**
   * Not exposed publicly; it is written only in executeBindings, through bindAmount.
   */
  @NonNull
  private final TextView amountText;

  /**
   * Bit 0 marks a new coupon and bit 1 a full invalidation; -1 sets both, so a pass is pending
   * from construction.
   */
  private long mDirtyFlags = -1L;

  public ItemCouponAvailableBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private ItemCouponAvailableBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Views go to the superclass in parameter order: slot 2 is codeText, slot 3 titleText, slot 5
    // couponLayout, slot 7 the divider, slot 6 the share button and slot 4 dateText.
    super(bindingComponent, root, 0, (TextView)bindings[2], (LinearLayout)bindings[5], (View)bindings[7], (TextView)bindings[3], (ShapeTextView)bindings[6], (TextView)bindings[4]);
    this.codeText.setTag(null);
    this.titleText.setTag(null);
    this.rootLayout = (ShapeConstraintLayout)bindings[0];
    this.rootLayout.setTag(null);
    // Slot 1 has no public field and is kept only for the amount binding.
    this.amountText = (TextView)bindings[1];
    this.amountText.setTag(null);
    this.dateText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only id 2 is accepted and routed to setCoupon, whose cast throws ClassCastException for a
    // non-Coupon value; any other id returns false.
    if (2 == variableId) {
      setCoupon((Coupon)variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setCoupon(@Nullable Coupon Coupon) {
    // The field is written before the dirty bit, so an executeBindings that sees bit 0 reads the new coupon.
    this.mCoupon = Coupon;
    synchronized (this) {
      this.mDirtyFlags |= 0x1L;
    }
    // Notifies property callbacks that id 2 changed; requestRebind then schedules executeBindings.
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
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
      // Sets bit 1 alone and drops any pending bit 0, but executeBindings masks both bits, so a full pass still
      // runs.
      this.mDirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // The flags are read and cleared under one lock, so a setCoupon arriving during a pass sets
      // bit 0 again and triggers another pass instead of being lost.
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    // Read once into a local, so every view in this pass comes from the same coupon even if
    // setCoupon runs concurrently.
    Coupon mCoupon = this.mCoupon;
    String codeLabel = null, title = null, amount = null, code = null;
    String expireDate = null;
    String expireLabel = null;
    // bit 0: coupon changed, bit 1: everything invalidated
    long couponDirty = dirtyFlags & 0x3L;
    if (couponDirty != 0L) {
      // A null coupon leaves the title, amount, code and date null, so those views receive null.
      if (mCoupon != null) {
        title = mCoupon.getTitle();
        amount = mCoupon.getAmount();
        code = mCoupon.getCode();
        expireDate = mCoupon.getExpireDate();
      }

      // The concatenation runs even when code or expireDate is null, so each label is then
      // followed by the text null.
      codeLabel = "兑换码：" + code;
      expireLabel = "有效期：" + expireDate;
    }
    if (couponDirty != 0L) {
      TextViewBindingAdapter.setText(this.codeText, codeLabel);
      TextViewBindingAdapter.setText(this.titleText, title);
      // bindCoupon receives the whole coupon, possibly null, along with the root layout.
      BindingAdapters.bindCoupon(this.rootLayout, mCoupon);
      BindingAdapters.bindAmount(this.amountText, amount);
      TextViewBindingAdapter.setText(this.dateText, expireLabel);
    }
  }

  static {
    sViewsWithIds = new SparseIntArray();
    // Views without expressions are located by id into slots 5 to 7.
    sViewsWithIds.put(R.id.date, 5);
    sViewsWithIds.put(R.id.share_coupon, 6);
    sViewsWithIds.put(R.id.divider, 7);
  }
}
