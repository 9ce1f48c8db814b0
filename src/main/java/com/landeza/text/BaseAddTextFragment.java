/*
 * Base for text-editing fragments. It gives subclasses typed access to their host
 * TextStickerActivity and throws a RuntimeException when the fragment is detached or hosted by any
 * other activity.
 */
package com.landeza.text;

import android.support.v4.app.FragmentActivity;

import com.landeza.app.BaseFragment;

public abstract class BaseAddTextFragment extends BaseFragment {

    protected final static String TAG = "AddTextFragment";

    protected TextStickerActivity getTextStickerActivity() {
        FragmentActivity activity = getActivity();
        if (activity instanceof TextStickerActivity) {
            return (TextStickerActivity) activity;
        } else {
            throw new RuntimeException("Cannot find parent activity.");
        }
    }
}
