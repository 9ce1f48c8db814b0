/*
 * Binding type for R.layout.fragment_text_gif_font that exposes the layout's RecyclerView as rv.
 * The short inflate and bind overloads add DataBindingUtil.getDefaultComponent and delegate to the
 * deprecated ones. Those ask ViewDataBinding to inflate or bind that layout and cast the result,
 * and the concrete class returned is the one the data binding mapper registers for the layout.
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

public abstract class FragmentTextGifBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView rv;

    /**
     * obj is the binding component, view the layout root and i the observed-field count, all
     * passed through unchanged.
     */
    protected FragmentTextGifBinding(Object obj, View view, int i, RecyclerView recyclerView) {
        super(obj, view, i);
        this.rv = recyclerView;
    }

    @NonNull
    public static FragmentTextGifBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTextGifBinding inflate(@NonNull LayoutInflater inflater) {
        // Resolves to the two-argument overload, so the layout is inflated with no parent and left
        // unattached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentTextGifBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentTextGifBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_text_gif_font, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static FragmentTextGifBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (FragmentTextGifBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_text_gif_font, null, false, component);
    }

    public static FragmentTextGifBinding bind(@NonNull View view) {
        // Calls the two-argument bind below and not ViewDataBinding.bind, because only the
        // inherited method takes the component first.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentTextGifBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentTextGifBinding) ViewDataBinding.bind(component, view, R.layout.fragment_text_gif_font);
    }
}
