/*
 * Fills the item_coupon_used views from a redeem.Coupon using a two-bit dirty-flag scheme. setItem
 * and invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings later takes and
 * clears the bits under the object lock. When either bit is set, it reads the coupon's status,
 * value, code and expiry and pushes them to four TextViews. mapBindings locates the views once:
 * tagged views sit at indices 0 to 4, and the id-only date and divider views at 5 and 6.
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

import com.telmetor.gifparser.BindingAdapters;
import com.telmetor.gifparser.R;
import com.hjq.shape.layout.ShapeConstraintLayout;

public class ItemCouponUsedBindingImpl extends ItemCouponUsedBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // These views have an id but no expression, so mapBindings stores the date view at index 5
        // and the divider at index 6.
        sViewsWithIds.put(R.id.date, 5);
        sViewsWithIds.put(R.id.divider, 6);
    }
    // views
    @NonNull
    private final ShapeConstraintLayout mboundView0;
    @NonNull
    private final TextView mboundView1;


    public ItemCouponUsedBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots are needed: five tagged views plus the two id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemCouponUsedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because the coupon is never observed. Changes to it reach the
        // views only through setItem.
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (LinearLayout) bindings[5]
            , (View) bindings[6]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            );
        // mapBindings found these views by their binding tags, and the tags are cleared once the
        // views have been located.
        this.redeemCodeText.setTag(null);
        this.statusTextView.setTag(null);
        this.mboundView0 = (ShapeConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.priceTextView.setTag(null);
        setRootTag(root);
        // Java runs field initializers before this point, so the call replaces the all-ones start
        // value with 0x2. That forces a first full bind even if setItem is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment is enough, because 0x2 alone passes the 0x3 test in
                // executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means a bind pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 2 is handled. Any other id returns false, so the caller knows it was
        // not accepted.
        if (2 == variableId) {
            setItem((redeem.Coupon) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable redeem.Coupon Item) {
        this.mItem = Item;
        synchronized(this) {
            // The bit is set under the same lock that executeBindings takes. A concurrent pass
            // therefore either sees it or leaves it for the next pass.
            mDirtyFlags |= 0x1L;
        }
        // Listeners of this binding hear that the bindable item changed, and only then is a rebind
        // scheduled.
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
            // Snapshot and clear happen in one locked block, so bits set after this point survive
            // for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemStatus = null;
        java.lang.String itemValueStr = null;
        java.lang.String itemCode = null;
        redeem.Coupon item = mItem;
        java.lang.String itemExpiry = null;
        java.lang.String itemCodeLabel = null;

        // The mask 0x3 covers both bits, so either setItem (0x1) or invalidateAll (0x2) refreshes
        // all four views.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item all four strings stay null. The concatenations below then yield
                // each fixed prefix followed by the text null, while status and value go on as
                // null.
                if (item != null) {
                    // read item.status
                    itemStatus = item.getStatus();
                    // read item.value
                    itemValueStr = item.getValue();
                    // read item.code
                    itemCode = item.getCode();
                    // read item.expiry
                    itemExpiry = item.getExpiry();
                }


                // read ("\u5151\u6362\u7801\uff1a") + (item.code)
                itemCodeLabel = "\u5151\u6362\u7801\uff1a" + itemCode;
                // read ("\u6709\u6548\u671f\uff1a") + (item.expiry)
                itemExpiry = "\u6709\u6548\u671f\uff1a" + itemExpiry;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.redeemCodeText, itemCodeLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusTextView, itemStatus);
            // The value goes through BindingAdapters.setValueText rather than the stock adapter,
            // so its display is decided there.
            BindingAdapters.setValueText(this.mboundView1, itemValueStr);
            // The view held in priceTextView receives the prefixed expiry string.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceTextView, itemExpiry);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
