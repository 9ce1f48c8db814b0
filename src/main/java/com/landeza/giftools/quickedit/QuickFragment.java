/*
 * Base for the quick edit tool fragments that gives them the host GifQuickEditActivity and its GIF
 * URI. Both getters return null when the fragment is detached or hosted by another activity; only
 * getGifActivity logs a warning.
 */
package com.landeza.giftools.quickedit;

import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.lorretec.Logger;
import com.landeza.giftools.GifQuickEditActivity;

public class QuickFragment extends Fragment {

    @Nullable
    protected GifQuickEditActivity getGifActivity() {
        FragmentActivity activity = getActivity();
        if (activity instanceof GifQuickEditActivity) {
            return (GifQuickEditActivity) activity;
        }
        Logger.warn("QuickFragment getActivity is null, maybe fragment is not touch to activity or activity is finished.");
        return null;
    }

    @Nullable
    protected Uri getSourceUri() {
        FragmentActivity activity = getActivity();
        // instanceof is false for null, so a detached fragment falls through to null.
        if (activity instanceof GifQuickEditActivity) {
            return ((GifQuickEditActivity) activity).getGifUri();
        }
        return null;
    }
}
