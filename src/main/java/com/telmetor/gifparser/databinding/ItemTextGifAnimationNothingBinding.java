/*
 * Abstract binding for the item_text_gif_animation_nothing layout, holding its root FrameLayout
 * and the TextAnimationModel it shows. Each static inflate and bind overload resolves to that
 * layout through ViewDataBinding. setModel is left to subclasses; the implementations here store
 * the model in mModel, register it at local field 0 and schedule a rebind.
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

import com.telmetor.gifparser.R;
import com.telmetor.gifparser.model.TextAnimationModel;

public abstract class ItemTextGifAnimationNothingBinding extends ViewDataBinding {

    /**
     * Root frame of the item, set once by the constructor.
     */
    @NonNull
    public final FrameLayout rootLayout;

    /**
     * Set only through setModel, and null means no model is bound.
     */
    @Bindable
    protected TextAnimationModel mModel;

    protected ItemTextGifAnimationNothingBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
    }

    @NonNull
    public static ItemTextGifAnimationNothingBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes DataBindingUtil's default component to the deprecated overload below.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemTextGifAnimationNothingBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemTextGifAnimationNothingBinding>inflateInternal(inflater, R.layout.item_text_gif_animation_nothing, root, attachToRoot, component);
    }
    @NonNull
    public static ItemTextGifAnimationNothingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemTextGifAnimationNothingBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // No parent is given, so root layout attributes that need a parent are not applied and the
        // caller attaches the view.
        return ViewDataBinding.<ItemTextGifAnimationNothingBinding>inflateInternal(inflater, R.layout.item_text_gif_animation_nothing, null, false, component);
    }
    public static ItemTextGifAnimationNothingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemTextGifAnimationNothingBinding bind(@NonNull View view,
        @Nullable Object component) {
        // Reuses the views of an already inflated layout instead of inflating a new one.
        return (ItemTextGifAnimationNothingBinding)bind(component, view, R.layout.item_text_gif_animation_nothing);
    }

    /**
     * Implementations must accept null and mark the binding dirty so the views refresh.
     */
    public abstract void setModel(@Nullable TextAnimationModel newItem);

    @Nullable
    public TextAnimationModel getModel() {
        // Reads the field directly, so it reflects the last setModel call even before the rebind
        // runs.
        return this.mModel;
    }
}
