/*
 * A fragment base that asks each subclass for a layout id and a setup step. startFlow is called
 * from onViewCreated, which comes after onCreateView returns, so contentView is already set when
 * it runs.
 */
package com.telmetor.gifparser.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Inflates setLayoutId into contentView, then runs startFlow once the view exists.
 */
public abstract class LegacyBaseFragment extends Fragment {

    /**
     * Holds the root of the last inflated layout; each new onCreateView replaces it.
     */
    protected View contentView;

    protected abstract int setLayoutId();

    protected abstract void startFlow();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        contentView = inflater.inflate(setLayoutId(), container, false);
        return contentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        startFlow();
    }
}
