/*
 * Declares the item_coupon_used binding: five non-null view fields, a bindable redeem.Coupon
 * variable, and inflate and bind factories keyed to R.layout.item_coupon_used. setItem is left
 * abstract for a subclass to implement. getItem returns mItem, which is null until something
 * assigns it. The short factories add DataBindingUtil's default component and forward to the
 * deprecated ones.
 */
package com.telmetor.gifparser.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.telmetor.gifparser.R;

public abstract class ItemCouponUsedBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView redeemCodeText;
    @NonNull
    public final android.widget.LinearLayout dateLayout;
    @NonNull
    public final android.view.View divider;
    @NonNull
    public final android.widget.TextView statusTextView;
    @NonNull
    public final android.widget.TextView priceTextView;
    // variables
    @Bindable
    protected redeem.Coupon mItem;

    /**
     * The parameters follow field order: redeem code text, date layout, divider, status text,
     * price text.
     */
    protected ItemCouponUsedBinding(Object _bindingComponent,android.view.View _root,int _localFieldCount
        ,android.widget.TextView redeemCodeText,android.widget.LinearLayout dateLayout,android.view.View divider,android.widget.TextView statusTextView,android.widget.TextView priceTextView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.redeemCodeText = redeemCodeText;
        this.dateLayout = dateLayout;
        this.divider = divider;
        this.statusTextView = statusTextView;
        this.priceTextView = priceTextView;
    }
    /**
     * Abstract, so the subclass decides how the coupon is stored and when the views update.
     */
    public abstract void setItem(@Nullable redeem.Coupon item);
    @Nullable
    public redeem.Coupon getItem() {
        return mItem;
    }

    @NonNull
    public static ItemCouponUsedBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemCouponUsedBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable java.lang.Object component) {
        // Inflates detached, with no parent.
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_coupon_used, null, false, component);
    }

    @NonNull
    public static ItemCouponUsedBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemCouponUsedBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable java.lang.Object component) {
        // Inflates into root only when root is non-null and attachToRoot is true.
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_coupon_used, root, attachToRoot, component);
    }
    public static ItemCouponUsedBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemCouponUsedBinding bind(@NonNull android.view.View view, @Nullable java.lang.Object component) {
        // Casts the binding found for the view under this layout id.
        return (ItemCouponUsedBinding) bind(component, view, R.layout.item_coupon_used);
    }
}
