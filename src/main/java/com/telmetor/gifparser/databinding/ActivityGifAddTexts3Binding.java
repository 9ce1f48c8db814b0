/*
 * Holds direct, non-null references to the eight views of the activity_gif_add_texts3 layout.
 * Static factories build the binding either by inflating that layout or by attaching to a view
 * already inflated from it. Each factory ends in a ViewDataBinding helper given
 * R.layout.activity_gif_add_texts3, and the result is cast to this type. The overloads without a
 * component argument supply DataBindingUtil's default component and delegate to the deprecated
 * overloads.
 */
package com.telmetor.gifparser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telmetor.gifparser.R;

public abstract class ActivityGifAddTexts3Binding extends ViewDataBinding {

    @NonNull
    public final com.google.android.material.floatingactionbutton.FloatingActionButton addTextBtn;
    @NonNull
    public final pl.droidsonroids.gif.GifImageView coverImage;
    @NonNull
    public final android.widget.ImageView gifImage;
    @NonNull
    public final ProgressBar loadingProgress;
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.TextView stickerEmpty;
    @NonNull
    public final com.xiaopo.flying.sticker.StickerView stickerView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView textList;

    /**
     * The parameters come in a different order from the field declarations, starting with the root
     * layout and ending with the sticker empty text. A subclass must pass the views in exactly
     * this order, or fields receive the wrong views. _localFieldCount goes to the superclass
     * unchanged.
     */
    protected ActivityGifAddTexts3Binding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout rootLayout
        , com.google.android.material.floatingactionbutton.FloatingActionButton addTextBtn
        , pl.droidsonroids.gif.GifImageView coverImage
        , android.widget.ImageView gifImage
        , ProgressBar loadingProgress
        , androidx.recyclerview.widget.RecyclerView textList
        , com.xiaopo.flying.sticker.StickerView stickerView
        , android.widget.TextView stickerEmpty
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addTextBtn = addTextBtn;
        this.coverImage = coverImage;
        this.gifImage = gifImage;
        this.loadingProgress = loadingProgress;
        this.rootLayout = rootLayout;
        this.stickerEmpty = stickerEmpty;
        this.stickerView = stickerView;
        this.textList = textList;
    }

    @NonNull
    public static ActivityGifAddTexts3Binding inflate(@NonNull LayoutInflater inflater) {
        // Supplies the default component so callers never need the deprecated overload.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityGifAddTexts3Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and attachToRoot false, so the caller must add the returned root
        // view to a hierarchy itself.
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.activity_gif_add_texts3, null, false, component);
    }

    @NonNull
    public static ActivityGifAddTexts3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityGifAddTexts3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With a non-null root and attachToRoot true, the inflated layout is added to root at
        // once. Otherwise root, if given, only supplies layout parameters.
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.activity_gif_add_texts3, root, attachToRoot, component);
    }

    public static ActivityGifAddTexts3Binding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityGifAddTexts3Binding bind(@NonNull View view, @Nullable Object component) {
        // Looks up the binding for the view under this layout id and casts it to this type.
        return (ActivityGifAddTexts3Binding) bind(component, view, R.layout.activity_gif_add_texts3);
    }
}
