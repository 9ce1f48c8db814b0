/*
 * Exposes the edit text, done icon and tab layout of the bottom_sheet_add_text_2 layout as typed
 * fields, and creates or attaches bindings for that layout. Each inflate overload ends in
 * ViewDataBinding.inflateInternal with that layout id, and bind ends in ViewDataBinding.bind.
 * Overloads without a component argument fill it in with DataBindingUtil.getDefaultComponent(). A
 * subclass locates the views and passes them to the protected constructor.
 */
package com.telmetor.gifparser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.angcyo.tablayout.DslTabLayout;
import com.telmetor.gifparser.R;

public abstract class BottomSheetAddTextBinding extends ViewDataBinding {
    @NonNull
    public final EditText editText;
    @NonNull
    public final ImageView icDone;
    @NonNull
    public final DslTabLayout tabLayout;

    /**
     * _localFieldCount is the number of observable fields the subclass tracks and goes straight to
     * ViewDataBinding; each view is stored once in its final field.
     */
    protected BottomSheetAddTextBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText editText, ImageView icDone, DslTabLayout tabLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.editText = editText;
        this.icDone = icDone;
        this.tabLayout = tabLayout;
    }

    @NonNull
    public static BottomSheetAddTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static BottomSheetAddTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with false means the root comes back detached, and any layout params it
        // declares for a parent are dropped.
        return ViewDataBinding.inflateInternal(inflater, R.layout.bottom_sheet_add_text_2, null, false, component);
    }

    @NonNull
    public static BottomSheetAddTextBinding inflate(@NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static BottomSheetAddTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // A non-null root supplies the layout params, and attachToRoot true also adds the inflated
        // view to it.
        return ViewDataBinding.inflateInternal(inflater, R.layout.bottom_sheet_add_text_2, root, attachToRoot, component);
    }

    public static BottomSheetAddTextBinding bind(@NonNull View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BottomSheetAddTextBinding bindWithComponent(@NonNull View view, @Nullable Object component) {
        // The cast relies on view being the root of a bottom_sheet_add_text_2 layout, so that the
        // binding found for that layout id has this type.
        return (BottomSheetAddTextBinding) ViewDataBinding.bind(component, view, R.layout.bottom_sheet_add_text_2);
    }

}
