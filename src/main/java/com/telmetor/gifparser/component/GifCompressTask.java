package com.telmetor.gifparser.component;

import android.net.Uri;
import android.os.AsyncTask;

import com.telmetor.gifparser.ui.ProcessingActivity;
import com.landeza.giftools.GifProcessor;
import com.landeza.giftools.model.GIFCompressParams;

import java.lang.ref.WeakReference;

/**
 * GIF Compression Task - Processes GIF file compression in background
 * Uses AsyncTask for background processing and progress updates
 */
public class GifCompressTask extends AsyncTask<GIFCompressParams, Integer, Uri> {
    
    // Weak reference to the activity
    private WeakReference<ProcessingActivity> activityRef;
    
    /**
     * Constructor
     * @param activity Activity to handle UI callbacks
     */
    public GifCompressTask(ProcessingActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }
    
    @Override
    protected Uri doInBackground(GIFCompressParams... gifCompressParams) {
        // Validate input parameters
        GIFCompressParams params = gifCompressParams[0];
        if (params == null) {
            return null;
        }

        // The activity is held as a strong local for the whole compression, so it cannot be
        // collected while GifProcessor is using it.
        ProcessingActivity activity = activityRef.get();
        if (activity == null) {
            return null;
        }
        
        // Check if task was cancelled
        if (isCancelled()) {
            return null;
        }

        try {
            // Process GIF compression with progress callback
            return GifProcessor.compressGif(activity, params, new GifProcessor.ProgressCallback() {
                @Override
                public void onProgress(int progress) {
                    // The callback runs on the background thread. publishProgress hands each value
                    // to onProgressUpdate on the UI thread.
                    GifCompressTask.this.publishProgress(progress);
                }
            });
        } catch (Exception e) {
            // Any failure falls through to return null, so onFinish receives null for a
            // compression that threw.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Uri uri) {
        super.onPostExecute(uri);
        
        // Check if task was cancelled
        if (isCancelled()) {
            return;
        }
        
        // Notify activity of completion
        ProcessingActivity activity = activityRef.get();
        if (activity != null) {
            activity.onFinish(uri);
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);

        // Check if task was cancelled
        if (isCancelled()) {
            return;
        }
        
        ProcessingActivity activity = activityRef.get();
        if (activity != null) {
            activity.onProgressUpdate(values[0]);
        }
    }
}
