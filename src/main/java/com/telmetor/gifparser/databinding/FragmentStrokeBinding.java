/*
 * Gives typed access to the controls of fragment_stroke: two SeekBars and a plain View, stored as
 * non-null final fields set in the constructor. Static inflate overloads create the layout and its
 * binding through ViewDataBinding.inflateInternal. The bind overloads attach to an existing view
 * of that layout. Variants without a component use DataBindingUtil's default one.
 */
package com.telmetor.gifparser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telmetor.gifparser.R;

public abstract class FragmentStrokeBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.SeekBar strokeAlphaSeekBar;
    /**
     * Typed as a bare View, so only View methods are reachable through this field without a cast.
     */
    @NonNull
    public final android.view.View strokeColorView;
    @NonNull
    public final android.widget.SeekBar strokeWidthSeekBar;

    /**
     * The views arrive in field order: alpha SeekBar, color view, width SeekBar.
     */
    protected FragmentStrokeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.SeekBar strokeAlphaSeekBar
        , android.view.View strokeColorView
        , android.widget.SeekBar strokeWidthSeekBar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.strokeAlphaSeekBar = strokeAlphaSeekBar;
        this.strokeColorView = strokeColorView;
        this.strokeWidthSeekBar = strokeWidthSeekBar;
    }

    @NonNull
    public static FragmentStrokeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentStrokeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attachment.
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_stroke, null, false, component);
    }

    @NonNull
    public static FragmentStrokeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentStrokeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates into root only when root is non-null and attachToRoot is true.
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_stroke, root, attachToRoot, component);
    }

    public static FragmentStrokeBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentStrokeBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the binding found for the view under this layout id.
        return (FragmentStrokeBinding) bind(component, view, R.layout.fragment_stroke);
    }
}
