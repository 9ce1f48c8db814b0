/*
 * AsyncTask base that turns a source into a list of scaled frame files. onPreExecute shows a
 * non-cancelable progress dialog. The shown subclasses' doInBackground methods clear the cache
 * directory with prepareCacheDir, save each frame through getFrameFile and createFrame, and call
 * publishProgress(current, total). onPostExecute dismisses the dialog and passes the list, which
 * may be null, to the activity's onDataPrepared. The activity is held only through a
 * WeakReference, so a destroyed activity is skipped rather than kept alive.
 */
package com.landeza.gifmaker.maker.tasks;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.landeza.gifmaker.maker.BaseController;
import com.landeza.gifmaker.maker.MakeGifActivity;
import com.landeza.gifmaker.maker.R;
import com.landeza.gifmaker.maker.util.MakerLog;
import com.landeza.gifmaker.maker.view.BitmapFiles;
import com.landeza.gifmaker.maker.view.FrameInfo;
import com.landeza.gifmaker.maker.widget.ProgressDialog2;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

public abstract class BaseLoadTask< Params> extends AsyncTask<Params, Integer, List<FrameInfo>> {
    protected WeakReference<MakeGifActivity> activityRef;
    /**
     * Target frame size that every saved frame is scaled to.
     */
    protected final int width, height;
    protected ProgressDialog2 progressDialog;

    public BaseLoadTask(MakeGifActivity activity, int width, int height) {
        activityRef = new WeakReference<>(activity);
        this.width = width;
        this.height = height;
    }

    protected File getFrameFile(File cacheDir, int i) {
        // The file name is the decimal index, so frame 7 becomes "7" in cacheDir, and a later task
        // writing the same index overwrites it.
        return new File(cacheDir, String.valueOf(i));
    }

    @Override
    protected void onPostExecute(List<FrameInfo> frames) {
        super.onPostExecute(frames);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        MakeGifActivity activity = activityRef.get();
        // If the activity is gone, the frames are dropped and nothing is delivered.
        if (activity == null) return;
        activity.onDataPrepared(frames);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        final int curProgress = values[0];
        final int totalProgress = values[1];
        // Multiplying by 1f first avoids integer division. For example, 3 of 12 gives 25.
        int progress = (int) (curProgress * 1f / totalProgress * 100); //百分比
        String progressText = String.format(Locale.getDefault(), "%d/%d", curProgress, totalProgress);
        if (progressDialog != null) {
            progressDialog.setProgress(progress);
            progressDialog.setProgressText(progressText);
        }
    }

    @Nullable
    protected File prepareCacheDir(@NonNull Context activity) {
        File cacheDir = BaseController.getFramesDir(activity);
        // Deletes only the directory's direct entries; a failed delete is logged and the task goes
        // on. The directory is returned whether or not it exists.
        if (cacheDir != null && cacheDir.exists()) {
            File[] files = cacheDir.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    boolean success = file.delete();
                    if (!success) {
                        MakerLog.e("delete file failed: " + file.getAbsolutePath());
                    }
                }
            }
        }
        return cacheDir;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        MakeGifActivity activity = activityRef.get();
        // No dialog is created for a missing or finishing activity, which is why the progress and
        // post methods check for null.
        if (activity == null || activity.isFinishing()) return;
        progressDialog = new ProgressDialog2(activity);
        progressDialog.setTitle(R.string.loading);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    protected FrameInfo createFrame(File destFile, Bitmap bitmap) {
        // Scales the bitmap to the task's width and height and writes it to destFile; a null
        // result means no FrameInfo was produced.
        return BitmapFiles.saveScaledFrame(bitmap, width, height, destFile);
    }
}
