/*
 * Copies a set of files into the media store on a worker thread while a non-cancellable progress
 * dialog is shown. The listener is held weakly and also supplies the activity used for the dialog
 * and for the content resolver. onPreExecute creates the dialog, and doInBackground saves each
 * file into the save folder and reports percent progress. onPostExecute then dismisses the dialog
 * and hands the resulting Uris to the listener.
 */
package com.landeza.giftools.extract;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.lorretec.ImageSaver;
import com.landeza.giftools.GifFileUtils;
import com.landeza.giftools.ProcessingDialog;
import com.landeza.giftools.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Save results to album.
 * 将资源文件复制到媒体资料库。
 */
public class MediaSaveTask extends AsyncTask<File, Integer, ArrayList<Uri>> {

    private WeakReference<SaveResultListener> activityRef;
    private ProcessingDialog loadingDialog;

    public MediaSaveTask(SaveResultListener listener) {
        activityRef = new WeakReference<>(listener);
    }

    @Override
    protected ArrayList<Uri> doInBackground(File... files) {
        // The list stays null when no files are given, so onSaveFinish can receive null as well as
        // a list.
        ArrayList<Uri> list = null;
        if (files != null && files.length > 0) {
            if (isCancelled()) {
                return null;
            }
            final SaveResultListener listener = activityRef.get();
            if (listener == null) {
                return null;
            }
            Context context = listener.getWeakActivity();
            if (context == null) {
                return null;
            }
            list = new ArrayList<>();
            ContentResolver resolver = context.getContentResolver();
            int length = files.length;

            for (int i = 0; i < length; i++) {
                Uri uri = ImageSaver.saveToMediaStore(resolver, files[i], GifFileUtils.getSaveFolderPath(context));
                // Files that fail to save are skipped, so the list can be shorter than the input.
                if (uri != null) {
                    list.add(uri);
                }
                // Progress counts every file, saved or not, so 3 files report 33, 66 and 100.
                int progress = (int) (((i + 1f) / length) * 100);
                publishProgress(progress);
            }
        }
        return list;
    }

    @Override
    protected void onPostExecute(ArrayList<Uri> list) {
        super.onPostExecute(list);
        // The dialog is null when the activity was already gone in onPreExecute.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        SaveResultListener listener = activityRef.get();
        if (listener != null) {
            listener.onSaveFinish(list);
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.setProgress(values[0]);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        SaveResultListener listener = activityRef.get();
        if (listener != null) {
            Activity context = listener.getWeakActivity();
            if (context != null) {
                loadingDialog = new ProcessingDialog(context);
                loadingDialog.setTitle(R.string.processing);
                loadingDialog.setMessage("");
                // The dialog is non-cancellable, so the user cannot dismiss it while files are
                // still being saved.
                loadingDialog.setCancelable(false);
                loadingDialog.show();
            }
        }
    }
}
