/*
 * Holds the two views of fragment_adjust_lossy, a Material Slider and a TextView, as public final
 * fields. The inflate overloads without a component pass DataBindingUtil.getDefaultComponent() to
 * the deprecated ones, which inflate R.layout.fragment_adjust_lossy through inflateInternal. bind
 * instead attaches to a view already inflated from that layout. Either way the binding the data
 * binding mapper creates for the layout is returned as this type.
 */
package com.telmetor.gifparser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telmetor.gifparser.R;
import com.google.android.material.slider.Slider;

/**
 * Base binding for fragment_adjust_lossy: the lossy level slider and the text that shows its value.
 */
public abstract class LossyAdjustBinding extends ViewDataBinding {
    @NonNull
    public final Slider slider;

    @NonNull
    public final TextView valueText;

    /**
     * Subclasses pass the slider and the value text in that order; both fields are set once here
     * and never reassigned.
     */
    protected LossyAdjustBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Slider slider, TextView valueText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.slider = slider;
        this.valueText = valueText;
    }

    @NonNull
    public static LossyAdjustBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LossyAdjustBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated layout is added to root; with false, root only
        // supplies layout params.
        return ViewDataBinding.<LossyAdjustBinding>inflateInternal(inflater, R.layout.fragment_adjust_lossy, root, attachToRoot, component);
    }

    @NonNull
    public static LossyAdjustBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LossyAdjustBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent, so the returned root is unattached and the caller must add it.
        return ViewDataBinding.<LossyAdjustBinding>inflateInternal(inflater, R.layout.fragment_adjust_lossy, null, false, component);
    }

    public static LossyAdjustBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LossyAdjustBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when view is the root of a fragment_adjust_lossy inflation.
        return (LossyAdjustBinding)bind(component, view, R.layout.fragment_adjust_lossy);
    }
}
