/*
 * Abstract binding for the item_text_gif_font layout, exposing its frame container, a preview
 * ImageView and a circular progress indicator, plus the Font to be shown. The static inflate and
 * bind overloads all resolve to that layout through ViewDataBinding. Callers thus get a typed
 * binding with the three views already located. setFont is left to a subclass, while getFont reads
 * mFont.
 */
package com.telmetor.gifparser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telmetor.gifparser.model.Font;
import com.telmetor.gifparser.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public abstract class ItemTextGifFontBinding extends ViewDataBinding {

    /**
     * Set once in the constructor and final for the life of the binding, like the two view fields
     * below.
     */
    @NonNull
    public final FrameLayout container;

    @NonNull
    public final ImageView previewView;

    @NonNull
    public final CircularProgressIndicator progressView;

    /**
     * Null until a font is stored.
     */
    @Bindable
    protected Font mFont;

    /**
     * Assigns each mapped view to its final field, so the binding never swaps views after
     * construction.
     */
    protected ItemTextGifFontBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView previewView, FrameLayout container, CircularProgressIndicator progressView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.previewView = previewView;
        this.container = container;
        this.progressView = progressView;
    }

    @NonNull
    public static ItemTextGifFontBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemTextGifFontBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates under root when one is given, and attachToRoot decides whether the view is also
        // added to it.
        return ViewDataBinding.<ItemTextGifFontBinding>inflateInternal(inflater, R.layout.item_text_gif_font, root, attachToRoot, component);
    }
    @NonNull
    public static ItemTextGifFontBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemTextGifFontBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // No parent is given, so the caller attaches the returned root view.
        return ViewDataBinding.<ItemTextGifFontBinding>inflateInternal(inflater, R.layout.item_text_gif_font, null, false, component);
    }
    public static ItemTextGifFontBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemTextGifFontBinding bind(@NonNull View view,
        @Nullable Object component) {
        // Reuses the views of an already inflated item_text_gif_font layout instead of inflating a
        // new one.
        return (ItemTextGifFontBinding)bind(component, view, R.layout.item_text_gif_font);
    }

    /**
     * getFont returns mFont, so an implementation must store the new font there for getFont to see
     * it.
     */
    public abstract void setFont(@Nullable Font newItem);

    @Nullable
    public Font getFont() {
        // May be null when no font has been stored yet.
        return this.mFont;
    }
}
