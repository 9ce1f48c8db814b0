/*
 * Runs in AsyncTask order: onPreExecute shows a non-cancelable dialog, doInBackground calls
 * GifProcessor.rotateGif on the first Uri and relays its progress through publishProgress,
 * onProgressUpdate moves the dialog's bar, and onPostExecute closes the dialog and reports the
 * result. The dialog is the only state the main-thread steps share. A null result stands for every
 * failure: null input, a vanished screen, a cancel before the start, or any exception.
 */
package com.landeza.giftools.core;

import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import com.landeza.giftools.AbsGIFRotateActivity;
import com.landeza.giftools.GifProcessor;
import com.landeza.giftools.ProcessingDialog;
import com.landeza.giftools.R;

import java.lang.ref.WeakReference;

/**
 * Rotates a GIF by 0, 90, 180 or 270 degrees in the background under a progress dialog, saves it
 * under the given name, and hands the new Uri to the rotate screen.
 */
public class GifRotateTask extends AsyncTask<Uri, Integer, Uri> {

    /**
     * The screen is held weakly; every step checks that it is still there.
     */
    private final WeakReference<AbsGIFRotateActivity> activityRef;
    private final int angle;
    private final String fileName;
    /**
     * Stays null when the screen was already gone in onPreExecute; the later steps check for that.
     */
    private ProcessingDialog loadingDialog;

    public GifRotateTask(AbsGIFRotateActivity activity, int angle, String fileName) {
        this.activityRef = new WeakReference<>(activity);
        this.angle = angle;
        this.fileName = fileName;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        AbsGIFRotateActivity activity = activityRef.get();
        if (activity != null) {
            loadingDialog = new ProcessingDialog(activity);
            loadingDialog.setTitle(R.string.processing);
            loadingDialog.setMessage("");
            // The back key cannot close the dialog while the background work is still running.
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        }
    }

    @Override
    protected Uri doInBackground(Uri... uris) {
        Uri uri = uris[0];
        AbsGIFRotateActivity activity = activityRef.get();
        // Returning null here leads onPostExecute to the save-failed toast, if the screen still
        // exists.
        if (uri == null || activity == null || isCancelled()) {
            return null;
        }
        try {
            // The local strong reference keeps the screen alive for the whole rotateGif call.
            return GifProcessor.rotateGif(activity, uri, angle, fileName, new GifProcessor.ProgressCallback() {
                @Override
                public void onProgress(int progress) {
                    // publishProgress hands each value to the main thread, where onProgressUpdate
                    // runs.
                    publishProgress(progress);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        // The dialog may never have been created or may already be gone.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.setProgress(values[0]);
        }
    }

    @Override
    protected void onPostExecute(Uri uri) {
        super.onPostExecute(uri);
        // Dismissed before the screen check, so the dialog closes even when the screen is
        // finishing.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        AbsGIFRotateActivity activity = activityRef.get();
        // A finishing screen gets neither the new Uri nor the toast.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (uri != null) {
            activity.handleUri(uri);
        } else {
            Toast.makeText(activity, R.string.save_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
