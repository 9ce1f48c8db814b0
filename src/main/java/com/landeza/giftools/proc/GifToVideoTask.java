/*
 * Turns a GIF into a video file on a background thread. It reserves an output through
 * GifFileUtils.createStorageConnector, then picks the encoder by params.mode: a positive mode uses
 * GifVideoConverter and zero or negative uses PlGifFrameSource. Progress from either encoder is
 * passed through publishProgress to the activity, which is held weakly and used as the
 * ProcessingCallback. The result is the output's Uri, or null when input, activity or output is
 * missing, the task was cancelled before starting, or the encoder reports failure.
 */
package com.landeza.giftools.proc;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.lorretec.EditOutput;
import com.blankj.utilcode.util.ToastUtils;
import com.landeza.giftools.AbsProcessingActivity;
import com.landeza.giftools.GifFileUtils;
import com.landeza.giftools.core.EncodeProgressListener;
import com.landeza.giftools.core.GifVideoConverter;
import com.landeza.giftools.model.ParamsGifToVideo;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * Gif to video
 */
public class GifToVideoTask extends AsyncTask<ParamsGifToVideo, Integer, Uri> {
    private static final String TAG = "GifToVideoTask";
    private ErrorCallback errorCallback;
    private final WeakReference<AbsProcessingActivity> activityRef;

    public GifToVideoTask(
            AbsProcessingActivity activity
    ) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    protected Uri doInBackground(ParamsGifToVideo... params) {
        ParamsGifToVideo gifParams = params[0];
        if (gifParams == null) {
            return null;
        }
        // The activity is held only as a Context here, for the content resolver and the output
        // connector.
        Context context = activityRef.get();
        if (context == null) {
            return null;
        }

        // 检查任务是否被取消
        if (isCancelled()) {
            return null;
        }

        String noExtName = gifParams.outputName;
        if (TextUtils.isEmpty(noExtName)) {
            // When outputName is empty, a timestamp-based name is used.
            noExtName = GifFileUtils.currentTimestamp() + ".mp4";
        }
        EditOutput editOutput = GifFileUtils.createStorageConnector(context, noExtName);
        // An invalid output stops the task before any decoding starts.
        if (!editOutput.isValid()) {
            return null;
        }

        // The encoders write to this file path, while the caller receives the matching Uri from
        // the same EditOutput.
        File storageFile = editOutput.getFile();
        ContentResolver contentResolver = context.getContentResolver();
        // Mode decides the encoder: for example mode 1 goes to GifVideoConverter, mode 0 to
        // PlGifFrameSource.
        if (gifParams.mode > 0) {
            GifVideoConverter filter = new GifVideoConverter();
            filter.setProgressListener(new EncodeProgressListener() {
                        @Override
                        public void onProgress(int progress) {
                            // 通过 this 调用Task内部方法
                            publishProgress(progress);
                        }
                    }
            );
            // A false result from convert yields null, so the callback sees a failure.
            if (!filter.convert(contentResolver, gifParams, storageFile.getAbsolutePath())) {
                return null;
            }
        } else {
            // Its run method recycles the GIF decoder when encoding finishes, whether it returns
            // or throws.
            PlGifFrameSource filter = new PlGifFrameSource(contentResolver, gifParams, storageFile.getAbsolutePath());
            filter.setProgressListener(new PlGifFrameSource.FrameProgressListener() {

                @Override
                public void onProgress(int progress) {
                    publishProgress(progress);
                }
            });
            // On failure ToastUtils.showShort is called and null is returned.
            final boolean success = filter.run();
            if (!success) {
                ToastUtils.showShort("转换失败，GIF分辨率过低");
                return null;
            }
        }


        // This Uri is returned unless one of the exits above returned null first.
        return editOutput.getUri();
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
        // Progress still queued after a cancel is dropped here.
        if (isCancelled()) {
            return;
        }
        ProcessingCallback callback = activityRef.get();
        if (callback != null) {
            callback.onProgressUpdate(values[0]);
        }
    }

    public void setErrorCallback(ErrorCallback callback) {
        errorCallback = callback;
    }

    public interface ErrorCallback {
        void onError(Exception e);
    }
}
