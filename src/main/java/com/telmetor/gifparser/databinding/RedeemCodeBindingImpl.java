package com.telmetor.gifparser.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * The binding the mapper creates for item_coupon_used; the row is bound by
 * ItemCouponUsedBindingImpl.
 */
public class RedeemCodeBindingImpl extends ItemCouponUsedBindingImpl {

    public RedeemCodeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
