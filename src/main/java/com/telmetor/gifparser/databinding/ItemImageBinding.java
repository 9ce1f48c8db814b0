/*
 * Holds an image view and a frame layout from the item_image layout, together with one bindable
 * LocalMedia value. The inflate and bind methods resolve to ViewDataBinding calls with that layout
 * id, using DataBindingUtil.getDefaultComponent() where no component is given. A subclass supplies
 * the views to the protected constructor and implements setLocalMedia.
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

import com.telmetor.gifparser.R;
import com.luck.picture.lib.entity.LocalMedia;

public abstract class ItemImageBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final FrameLayout frameLayout;
    @Bindable
    protected LocalMedia mLocalMedia;

    protected ItemImageBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageView, FrameLayout frameLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.frameLayout = frameLayout;
    }

    @NonNull
    public static ItemImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Detached inflation: with no parent, any layout params the root declares for a parent are
        // dropped.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_image, null, false, component);
    }

    @NonNull
    public static ItemImageBinding inflate(@NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // A non-null root supplies the layout params, and attachToRoot true also adds the view to
        // it.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_image, root, attachToRoot, component);
    }

    public static ItemImageBinding bind(@NonNull View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemImageBinding bindWithComponent(@NonNull View view, @Nullable Object component) {
        // The cast relies on view being the root of an item_image layout.
        return (ItemImageBinding) ViewDataBinding.bind(component, view, R.layout.item_image);
    }

    /**
     * getLocalMedia reads mLocalMedia, so an implementation has to assign that field for the value
     * to be read back.
     */
    public abstract void setLocalMedia(@Nullable LocalMedia localMedia);

    @Nullable
    public LocalMedia getLocalMedia() {
        return mLocalMedia;
    }
}
