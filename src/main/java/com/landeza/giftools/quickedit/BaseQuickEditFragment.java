/*
 * Gives the quick-edit fragments typed access to their host. Both helpers return null unless the
 * fragment's current activity is a GifQuickEditActivity, so every caller must null-check before
 * forwarding an edit or reading the GIF Uri.
 */
package com.landeza.giftools.quickedit;

import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lorretec.AppLog;
import com.landeza.giftools.GifQuickEditActivity;

public class BaseQuickEditFragment extends Fragment {

    @Nullable
    protected GifQuickEditActivity getQuickEditActivity(){
        FragmentActivity activity = getActivity();
        // instanceof is false for a null activity, so this one check covers a fragment that is not
        // attached yet and one whose activity is gone.
        if(activity instanceof GifQuickEditActivity){
            return (GifQuickEditActivity) activity;
        }else{
            AppLog.log("QuickFragment getActivity is null, maybe fragment is not touch to activity or activity is finished.");
            return null;
        }
    }

    @Nullable
    protected Uri getEditUri(){
        FragmentActivity activity = getActivity();
        if(activity instanceof GifQuickEditActivity){
            return ((GifQuickEditActivity) activity).getGifUri();
        }else{
            return null;
        }
    }

}
