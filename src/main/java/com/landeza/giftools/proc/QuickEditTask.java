/*
 * Exports an edited GIF on a background thread through QuickEditUtil.exportEditedGif, using scale,
 * frame size, rotation, crop rectangle and output name fixed at construction. The activity is held
 * weakly and used as the ProcessingCallback, so progress and the result Uri reach it on the main
 * thread only while it still exists. A null input, a missing activity, cancellation before the
 * work starts, or any exception gives a null result.
 */
package com.landeza.giftools.proc;

import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;

import com.landeza.giftools.AbsProcessingActivity;
import com.landeza.giftools.GifProcessor;
import com.landeza.giftools.quickedit.QuickEditUtil;

import java.lang.ref.WeakReference;

/**
 * 一键编辑
 *
 */
public class QuickEditTask extends AsyncTask<Uri, Integer, Uri> {

    private WeakReference<AbsProcessingActivity> activityRef;
    private final RectF cropRect;
    /**
     * Passed to the export exactly as given; this task adds no timestamp fallback when it is
     * empty.
     */
    private final String outputName;
    private final float scaleX;
    private final float scaleY;
    private final int frameWidth;
    private final int frameHeight;
    private final int  rotation;

    /**
     * All edit parameters are stored unchanged and handed to exportEditedGif in a fixed order;
     * nothing here validates or clamps them.
     */
    public QuickEditTask(AbsProcessingActivity activity,
                         float scaleX,
                         float scaleY,
                         int frameWidth,
                         int frameHeight,
                         int rotation,
                         RectF cropRect,
                         String outputName) {
        activityRef = new WeakReference<>(activity);
        this.cropRect = cropRect;
        this.outputName = outputName;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.frameWidth  = frameWidth;
        this.frameHeight = frameHeight;
        this.rotation = rotation;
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
        try {
            // The argument order matters: scaleX, scaleY, frameWidth, frameHeight, rotation,
            // cropRect, outputName, then the progress callback.
            return QuickEditUtil.exportEditedGif(activity, gifUri,
                    scaleX,scaleY,frameWidth,frameHeight,rotation,
                    cropRect, outputName,new GifProcessor.ProgressCallback() {
                @Override
                public void onProgress(int progress) {
                    // Progress is routed through publishProgress so the callback gets it on the
                    // main thread.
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
        // Progress that arrives after a cancel is dropped.
        if (isCancelled()) {
            return;
        }
        ProcessingCallback callback = activityRef.get();
        if (callback != null) {
            callback.onProgressUpdate(values[0]);
        }
    }
}
