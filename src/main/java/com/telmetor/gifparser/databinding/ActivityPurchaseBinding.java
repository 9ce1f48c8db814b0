/*
 * Holds non-null references to the five views of the activity_purchase layout, among them a
 * RecyclerView and a StateLayout. Static inflate and bind factories create the binding. The short
 * overloads add DataBindingUtil's default component and call the deprecated ones. Those pass
 * R.layout.activity_purchase to ViewDataBinding, so inflation and lookup stay tied to that one
 * layout.
 */
package com.telmetor.gifparser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telmetor.gifparser.R;

public abstract class ActivityPurchaseBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.LinearLayout containerLayout;
    @NonNull
    public final android.widget.ImageView iconImage;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView productList;
    @NonNull
    public final com.drake.statelayout.StateLayout stateLayout;

    /**
     * The parameter order matches the field order. A subclass must pass the views in this order so
     * each field receives the intended view.
     */
    protected ActivityPurchaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout containerLayout
        , android.widget.ImageView iconImage
        , android.widget.TextView titleText
        , androidx.recyclerview.widget.RecyclerView productList
        , com.drake.statelayout.StateLayout stateLayout
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.containerLayout = containerLayout;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.productList = productList;
        this.stateLayout = stateLayout;
    }

    @NonNull
    public static ActivityPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityPurchaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // There is no parent and no attachment, so the caller places the returned root view
        // itself.
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.activity_purchase, null, false, component);
    }

    @NonNull
    public static ActivityPurchaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityPurchaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Uses the same layout id as the other factories; attachToRoot only has an effect when
        // root is non-null.
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.activity_purchase, root, attachToRoot, component);
    }

    public static ActivityPurchaseBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityPurchaseBinding bind(@NonNull View view, @Nullable Object component) {
        // Returns the binding associated with the view for activity_purchase, cast to this type.
        return (ActivityPurchaseBinding) bind(component, view, R.layout.activity_purchase);
    }
}
