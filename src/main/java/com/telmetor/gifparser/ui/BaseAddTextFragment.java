/*
 * Base class for the text-sticker fragments. It gives subclasses a shared log tag and a typed
 * handle to their host TextStickerActivity.
 */
package com.telmetor.gifparser.ui;

import androidx.fragment.app.FragmentActivity;

import com.telmetor.gifparser.ui.base.LegacyBaseFragment;

public abstract class BaseAddTextFragment extends LegacyBaseFragment {

    protected static final String TAG="AddTextFragment";
    
    protected TextStickerActivity getParentActivity() {
        // Throws when the host is not a TextStickerActivity. That includes a detached fragment,
        // where getActivity returns null and the instanceof test fails.
        final FragmentActivity activity = getActivity();
        if (!(activity instanceof TextStickerActivity)) throw new RuntimeException("Cannot find parent activity.");
        return (TextStickerActivity)activity;
    }
}
