/*
 * Receives the Uris that MediaSaveTask saved and supplies the activity it needs for its dialog and
 * its resolver.
 */
package com.landeza.giftools.extract;

import android.app.Activity;
import android.net.Uri;

import java.util.ArrayList;

/**
 * Save results to album
 */
public interface SaveResultListener {

    void onSaveFinish(ArrayList<Uri> pathList);

    Activity getWeakActivity();
}
