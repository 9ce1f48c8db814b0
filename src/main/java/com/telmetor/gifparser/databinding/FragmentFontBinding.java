/*
 * Gives typed access to the single RecyclerView of the fragment_font layout and provides static
 * inflate and bind entry points. The short overloads add the default data binding component and
 * delegate to the deprecated ones. Those inflate or bind R.layout.fragment_font and cast the
 * generic result to this type.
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

public abstract class FragmentFontBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView rvFont;

    /**
     * Stores the list view passed in by the generated subclass; the int is the count of observed
     * local fields.
     */
    protected FragmentFontBinding(Object obj, View view, int i, RecyclerView recyclerView) {
        super(obj, view, i);
        this.rvFont = recyclerView;
    }

    @NonNull
    public static FragmentFontBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentFontBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentFontBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentFontBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_font, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static FragmentFontBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (FragmentFontBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_font, null, false, component);
    }

    /**
     * Wraps an existing view tree that was inflated from fragment_font.
     */
    public static FragmentFontBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentFontBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentFontBinding) ViewDataBinding.bind(component, view, R.layout.fragment_font);
    }
}
