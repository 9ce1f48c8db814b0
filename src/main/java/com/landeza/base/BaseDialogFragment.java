/*
 * Base dialog fragment whose subclasses name a layout through getLayoutId; onCreateView inflates
 * it into rootView, and onViewCreated then passes the dialog's window to the configureWindow hook.
 */
package com.landeza.base;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public abstract class BaseDialogFragment extends DialogFragment {

    protected View rootView;

    protected abstract int getLayoutId();

    /**
     * Hook with an empty default body; it runs once per view creation, after inflation, and only
     * when the dialog has a window.
     */
    protected void configureWindow(@NonNull Window window) {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Window window = getDialog().getWindow();
        if (window != null) {
            configureWindow(window);
        }
    }
}
