/*
 * Exposes the two icon ImageViews, the SeekBar and the preview TextView of
 * fragment_adjust_font_size as non-null final fields. Static factories inflate or bind that
 * layout. Each public entry point supplies DataBindingUtil's default component and forwards to a
 * deprecated overload, which calls ViewDataBinding with R.layout.fragment_adjust_font_size. The
 * fields are assigned once in the constructor, so a binding always refers to the views it was
 * built with.
 */
package com.telmetor.gifparser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telmetor.gifparser.R;

public abstract class FragmentAdjustFontSizeBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView fontSizeIconDecrease;
    @NonNull
    public final android.widget.ImageView fontSizeIconIncrease;
    @NonNull
    public final android.widget.SeekBar fontSizeSeekBar;
    @NonNull
    public final android.widget.TextView previewText;

    /**
     * The four views arrive in declaration order. _bindingComponent, _root and _localFieldCount go
     * straight to ViewDataBinding.
     */
    protected FragmentAdjustFontSizeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView fontSizeIconDecrease
        , android.widget.ImageView fontSizeIconIncrease
        , android.widget.SeekBar fontSizeSeekBar
        , android.widget.TextView previewText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fontSizeIconDecrease = fontSizeIconDecrease;
        this.fontSizeIconIncrease = fontSizeIconIncrease;
        this.fontSizeSeekBar = fontSizeSeekBar;
        this.previewText = previewText;
    }

    @NonNull
    public static FragmentAdjustFontSizeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentAdjustFontSizeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates detached, with no parent, leaving placement to the caller.
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_adjust_font_size, null, false, component);
    }

    @NonNull
    public static FragmentAdjustFontSizeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentAdjustFontSizeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot only takes effect when root is non-null.
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_adjust_font_size, root, attachToRoot, component);
    }

    public static FragmentAdjustFontSizeBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentAdjustFontSizeBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the binding found for the view under this layout id.
        return (FragmentAdjustFontSizeBinding) bind(component, view, R.layout.fragment_adjust_font_size);
    }
}
