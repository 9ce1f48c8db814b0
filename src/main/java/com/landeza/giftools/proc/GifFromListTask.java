/*
 * Builds one GIF of the given width and height from a list of image Uris on a background thread,
 * through GifConnectHelper.buildGif. The activity is held weakly and used as the
 * ProcessingCallback, so progress and the result Uri reach it on the main thread only while it
 * still exists. An empty or null list, a missing activity, cancellation before the work starts, or
 * any exception gives a null result.
 */
package com.landeza.giftools.proc;

import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.landeza.giftools.AbsProcessingActivity;
import com.landeza.giftools.GifFileUtils;
import com.landeza.giftools.GifProcessor;
import com.landeza.giftools.connect.GifConnectHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * List Gif 转 Gif异步
 *
 */
public class GifFromListTask extends AsyncTask<Void, Integer, Uri> {

    private WeakReference<AbsProcessingActivity> activityRef;
    private final int width, height;
    private final ArrayList<Uri> uris;
    /**
     * Not final because doInBackground fills it with a timestamp-based name when it is empty.
     */
    private String fileName;


    public GifFromListTask(AbsProcessingActivity activity, ArrayList<Uri> uris, int width, int height, String filename) {
        activityRef = new WeakReference<>(activity);
        this.width = width;
        this.height = height;
        this.fileName = filename;
        this.uris = uris;
    }

    @Override
    protected Uri doInBackground(Void... params) {
        // Both null and empty lists end the task before the activity is even looked up.
        if (uris == null || uris.size() == 0) {
            return null;
        }
        AbsProcessingActivity activity = activityRef.get();
        if (activity == null) {
            return null;
        }

        if (isCancelled()) {
            return null;
        }
        // An empty or null name falls back to a timestamp plus .gif.
        if (TextUtils.isEmpty(fileName)) {
            fileName = GifFileUtils.currentTimestamp() + ".gif";
        }
        try {
            return GifConnectHelper.buildGif(activity, width, height, uris, fileName,new GifProcessor.ProgressCallback() {
                @Override
                public void onProgress(int progress) {
                    // Progress from the build is routed through publishProgress so it reaches the
                    // callback on the main thread.
                    publishProgress(progress);
                }
            });
        } catch (Exception e) {
            // The error is only printed; onFinish receives null.
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(Uri result) {
        super.onPostExecute(result);
        if (isCancelled()) {
            return;
        }
        ProcessingCallback callback = activityRef.get();
        if (callback != null) {
            callback.onFinish(result);
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        // Progress published before a cancel may still arrive later, and this drops it.
        if (isCancelled()) {
            return;
        }
        ProcessingCallback callback = activityRef.get();
        if (callback != null) {
            callback.onProgressUpdate(values[0]);
        }
    }
}
