/*
 * Declares the eight views of activity_pick_images2 that callers use. These are a top bar with
 * back, folder, sort and more controls, the media list, and a bottom bar holding the next button.
 * A concrete subclass supplies these views to the protected constructor, which stores them. The
 * static inflate and bind methods go through ViewDataBinding with the layout id, which yields the
 * binding for that layout cast to this type.
 */
package com.telmetor.gifparser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telmetor.gifparser.R;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Base binding for activity_pick_images2: the top bar with back, folder, sort and more, the media
 * list, and the bottom bar with the next button.
 */
public abstract class PickImagesActivityBinding extends ViewDataBinding {
    @NonNull
    public final ImageView backButton;

    @NonNull
    public final AppBarLayout bottomBar;

    @NonNull
    public final TextView folderText;

    @NonNull
    public final ImageView moreButton;

    @NonNull
    public final Button nextButton;

    @NonNull
    public final RecyclerView mediaList;

    @NonNull
    public final ImageView sortButton;

    @NonNull
    public final AppBarLayout topBar;

    protected PickImagesActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView backButton, AppBarLayout bottomBar, TextView folderText, ImageView moreButton,
            Button nextButton, RecyclerView mediaList, ImageView sortButton, AppBarLayout topBar) {
        // _localFieldCount is passed up as the number of observable slots the subclass will use.
        super(_bindingComponent, _root, _localFieldCount);
        // Each view is stored as given; the constructor does not check for null.
        this.backButton = backButton;
        this.bottomBar = bottomBar;
        this.folderText = folderText;
        this.moreButton = moreButton;
        this.nextButton = nextButton;
        this.mediaList = mediaList;
        this.sortButton = sortButton;
        this.topBar = topBar;
    }

    @NonNull
    public static PickImagesActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component; root supplies layout params, and the
        // view is added to it only when attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PickImagesActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates activity_pick_images2 and returns the binding made for it.
        return ViewDataBinding.<PickImagesActivityBinding>inflateInternal(inflater, R.layout.activity_pick_images2, root, attachToRoot, component);
    }

    @NonNull
    public static PickImagesActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // The two-argument form inflates with no parent, so the returned root is detached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PickImagesActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With root null and attachToRoot false, the inflated tree has no parent and gets no
        // parent layout params.
        return ViewDataBinding.<PickImagesActivityBinding>inflateInternal(inflater, R.layout.activity_pick_images2, null, false, component);
    }

    public static PickImagesActivityBinding bind(@NonNull View view) {
        // Binds a view that is already inflated, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PickImagesActivityBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of activity_pick_images2, because the binding is looked up by
        // that layout id; the cast assumes the result is of this type.
        return (PickImagesActivityBinding)bind(component, view, R.layout.activity_pick_images2);
    }
}
