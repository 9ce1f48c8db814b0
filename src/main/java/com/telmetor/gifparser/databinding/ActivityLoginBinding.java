/*
 * Declares the typed views of the activity_login layout and the static entry points that create a
 * binding for it. inflate builds a new view tree and bind wraps a tree that already exists. The
 * overloads without a component pass DataBindingUtil's default component to the deprecated forms,
 * which call the ViewDataBinding helpers with the layout id and cast the result. The generated
 * subclass provides setActivity and the rebind logic.
 */
package com.telmetor.gifparser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telmetor.gifparser.R;
import com.telmetor.gifparser.ui.LoginActivity;

/**
 * Base binding for R.layout.activity_login. It holds four views and the LoginActivity variable,
 * which subclasses apply in setActivity.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final ImageView imageView;
    /**
     * Read through getActivity and written by subclass setters.
     */
    @Bindable
    protected LoginActivity mActivity;
    @NonNull
    public final TextView textView;

    public abstract void setActivity(@Nullable LoginActivity activity);

    @Nullable
    public LoginActivity getActivity() {
        return this.mActivity;
    }

    /**
     * The arguments follow layout order, so the first image argument is stored in imageView and
     * the second in iconImage; the int is the number of observed local fields.
     */
    protected ActivityLoginBinding(Object obj, View view, int i, FrameLayout frameLayout, ImageView imageView, TextView textView, ImageView imageView2) {
        super(obj, view, i);
        this.frameLayout = frameLayout;
        this.imageView = imageView;
        this.textView = textView;
        this.iconImage = imageView2;
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast relies on the helper returning a binding generated for activity_login.
        return (ActivityLoginBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attaching, so the caller must add the returned root view
        // itself.
        return (ActivityLoginBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_login, null, false, component);
    }

    /**
     * Wraps a view that was already inflated from activity_login, using the default component.
     */
    public static ActivityLoginBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityLoginBinding) ViewDataBinding.bind(component, view, R.layout.activity_login);
    }
}
