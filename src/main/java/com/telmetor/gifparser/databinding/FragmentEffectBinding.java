/*
 * Typed access to the single RecyclerView of the effect layout, in the shape of a data binding
 * class. The constructor stores the list, and every static inflate or bind overload ends in
 * ViewDataBinding with R.layout.fragment_text_gif_effect, using
 * DataBindingUtil.getDefaultComponent when no component is given.
 */
package com.telmetor.gifparser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telmetor.gifparser.R;

public abstract class FragmentEffectBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView rv;

    /**
     * _localFieldCount goes straight to ViewDataBinding, which keeps that many slots for observed
     * fields.
     */
    protected FragmentEffectBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rv = recyclerView;
    }

    @NonNull
    public static FragmentEffectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentEffectBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflated without a parent and not attached; inflateInternal is generic and infers the
        // return type, so no cast is needed here.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_text_gif_effect, null, false, component);
    }

    @NonNull
    public static FragmentEffectBinding inflate(@NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentEffectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root, when given, supplies layout params, and attachToRoot decides whether the view is
        // also added to it.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_text_gif_effect, root, attachToRoot, component);
    }

    public static FragmentEffectBinding bind(@NonNull View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentEffectBinding bindWithComponent(@NonNull View view, @Nullable Object component) {
        // Binds a view already inflated from the effect layout; the cast relies on the mapper
        // mapping that layout to this class.
        return (FragmentEffectBinding) ViewDataBinding.bind(component, view, R.layout.fragment_text_gif_effect);
    }

}
