/*
 * Binds an image-folder list item to a LocalMediaFolder. This base class holds four views and the
 * folder variable, and the generated subclass implements setFolder and decides how the folder is
 * shown. Static inflate and bind methods create the binding for R.layout.item_image_folder, and
 * the short forms use the default component.
 */
package com.telmetor.gifparser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telmetor.gifparser.R;
import com.luck.picture.lib.entity.LocalMediaFolder;

public abstract class ItemImageFolderBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final LinearLayout linearLayout;
    /**
     * Written by the subclass's setFolder and read back through getFolder; as a Java field it
     * starts out null.
     */
    @Bindable
    protected LocalMediaFolder mFolder;
    @NonNull
    public final TextView textView;
    @NonNull
    public final TextView titleView;

    public abstract void setFolder(@Nullable LocalMediaFolder localMediaFolder);

    /**
     * The parameters follow layout order, so the second argument is stored in textView and the
     * fourth in titleView.
     */
    protected ItemImageFolderBinding(Object obj, View view, int i, ImageView imageView, TextView textView, LinearLayout linearLayout, TextView textView2) {
        super(obj, view, i);
        this.imageView = imageView;
        this.textView = textView;
        this.linearLayout = linearLayout;
        this.titleView = textView2;
    }

    @Nullable
    public LocalMediaFolder getFolder() {
        return this.mFolder;
    }

    @NonNull
    public static ItemImageFolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemImageFolderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemImageFolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast relies on the helper returning a binding generated for item_image_folder.
        return (ItemImageFolderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_image_folder, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ItemImageFolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ItemImageFolderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_image_folder, null, false, component);
    }

    /**
     * For a view tree that was already inflated from item_image_folder.
     */
    public static ItemImageFolderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemImageFolderBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemImageFolderBinding) ViewDataBinding.bind(component, view, R.layout.item_image_folder);
    }
}
