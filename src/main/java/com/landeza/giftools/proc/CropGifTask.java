/*
 * Crops a GIF on a background thread through GifProcessor.cropGif, writing to a new
 * timestamp-named .gif file. The activity is held weakly and used as the ProcessingCallback, so
 * progress and the result Uri reach it on the main thread only while it still exists. A null
 * input, a missing activity, cancellation before the work starts, or any exception from the crop
 * all give a null result.
 */
package com.landeza.giftools.proc;

import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;

import com.landeza.giftools.AbsProcessingActivity;
import com.landeza.giftools.GifFileUtils;
import com.landeza.giftools.GifProcessor;

import java.lang.ref.WeakReference;

/**
 * 裁剪异步
 *
 */
public class CropGifTask extends AsyncTask<Uri, Integer, Uri> {

    private WeakReference<AbsProcessingActivity> activityRef;
    private final RectF cropRect;

    public CropGifTask(AbsProcessingActivity activity, RectF cropRect) {
        activityRef = new WeakReference<>(activity);
        this.cropRect = cropRect;
    }

    @Override
    protected Uri doInBackground(Uri... params) {
        // Only the first Uri is used.
        Uri gifUri = params[0];
        if (gifUri == null) {
            return null;
        }
        AbsProcessingActivity activity = activityRef.get();
        if (activity == null) {
            return null;
        }

        if (isCancelled()) {
            return null;
        }
       String  fileName = GifFileUtils.currentTimestamp() + ".gif";
        try {
            // Progress from the crop goes through publishProgress so onProgressUpdate delivers it
            // on the main thread.
            return GifProcessor.cropGif(activity, gifUri, cropRect,fileName,new GifProcessor.ProgressCallback() {
                @Override
                public void onProgress(int progress) {
                    publishProgress(progress);
                }
            });
        } catch (Exception e) {
            // The error is only printed; the callback receives null as the result.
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
        // Progress published before a cancel can still arrive afterwards, and this drops it.
        if (isCancelled()) {
            return;
        }
        ProcessingCallback callback = activityRef.get();
        if (callback != null) {
            callback.onProgressUpdate(values[0]);
        }
    }
}
