package com.telmetor.gifparser.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * The binding the mapper creates for activity_login; the screen is bound by
 * ActivityLoginBindingImpl.
 */
public class LoginActivityBinding extends ActivityLoginBindingImpl {

    public LoginActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
