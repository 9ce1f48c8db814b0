/*
 * Declares the item_pick_image binding with four non-null views (a SquareImageView, a label, a
 * FrameLayout and an overlay View) and a bindable String image path. Static inflate and bind
 * factories tie the binding to R.layout.item_pick_image and add DataBindingUtil's default
 * component when none is given. setImagePath is abstract for a subclass to implement. getImagePath
 * returns mImagePath, which is null until assigned.
 */
package com.telmetor.gifparser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.telmetor.gifparser.R;

public abstract class ItemPickImageBinding extends ViewDataBinding {

    @NonNull
    public final com.telmetor.gifparser.component.view.SquareImageView imageView;
    @NonNull
    public final android.widget.TextView label;
    @NonNull
    public final android.widget.FrameLayout mainLayout;
    @NonNull
    public final android.view.View selectOverlay;
    // variables
    @Bindable
    protected String mImagePath;

    /**
     * The views arrive in field order: image view, label, main layout, select overlay.
     */
    protected ItemPickImageBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , com.telmetor.gifparser.component.view.SquareImageView imageView
        , android.widget.TextView label
        , android.widget.FrameLayout mainLayout
        , android.view.View selectOverlay
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.label = label;
        this.mainLayout = mainLayout;
        this.selectOverlay = selectOverlay;
    }

    @NonNull
    public static ItemPickImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemPickImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attachment.
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_pick_image, null, false, component);
    }

    @NonNull
    public static ItemPickImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemPickImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates into root only when root is non-null and attachToRoot is true.
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_pick_image, root, attachToRoot, component);
    }

    public static ItemPickImageBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemPickImageBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the binding found for the view under this layout id.
        return (ItemPickImageBinding) bind(component, view, R.layout.item_pick_image);
    }
    /**
     * Abstract, so how the path reaches the views depends on the subclass.
     */
    public abstract void setImagePath(@Nullable String ImagePath);

    @Nullable
    public String getImagePath() {
        return mImagePath;
    }
}
