/*
 * Holds the frame layout of the item_text_gif_animation layout and one bindable TextGifAnimation
 * item. The inflate and bind methods resolve to ViewDataBinding calls with that layout id, using
 * DataBindingUtil.getDefaultComponent() where no component is given. A subclass passes the located
 * frame layout to the protected constructor and implements setItem.
 */
package com.telmetor.gifparser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.media.TextGifAnimation;

import com.telmetor.gifparser.R;

public abstract class ItemTextGifAnimationBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout frameLayout;
    @Bindable
    protected TextGifAnimation mItem;

    protected ItemTextGifAnimationBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout frameLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frameLayout = frameLayout;
    }

    @NonNull
    public static ItemTextGifAnimationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemTextGifAnimationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Detached inflation: with no parent, any layout params the root declares for a parent are
        // dropped.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_text_gif_animation, null, false, component);
    }

    @NonNull
    public static ItemTextGifAnimationBinding inflate(@NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemTextGifAnimationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // A non-null root supplies the layout params, and attachToRoot true also adds the view to
        // it.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_text_gif_animation, root, attachToRoot, component);
    }

    public static ItemTextGifAnimationBinding bind(@NonNull View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemTextGifAnimationBinding bindWithComponent(@NonNull View view, @Nullable Object component) {
        // The cast relies on view being the root of an item_text_gif_animation layout.
        return (ItemTextGifAnimationBinding) ViewDataBinding.bind(component, view, R.layout.item_text_gif_animation);
    }

    @Nullable
    public TextGifAnimation getItem() {
        // Returns null until mItem has been assigned.
        return mItem;
    }

    /**
     * getItem reads mItem, so an implementation has to assign that field for the value to be read
     * back.
     */
    public abstract void setItem(@Nullable TextGifAnimation item);
}
