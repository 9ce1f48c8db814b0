/*
 * Decodes every frame of a GIF read from a content Uri on a worker thread and writes each frame as
 * a PNG into the activity's cache directory. The activity is held through a weak reference, so
 * progress and results are dropped once it has been collected. doInBackground clears the cache,
 * derives a base name from the Uri, then renders each frame into one shared bitmap, saves it and
 * publishes progress. onProgressUpdate and onPostExecute pass the progress and the file list to
 * the activity on the main thread. release cancels the task and frees the bitmap once the task has
 * finished.
 */
package com.landeza.giftools.extract;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import app.imaging.BitmapUtil;
import com.lorretec.AppLog;
import com.lorretec.media.MediaUriInfo;
import com.lorretec.utils.MediaUtils;
import com.landeza.giftools.AbsGifFrameExtractActivity;
import com.landeza.giftools.GifFileUtils;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;

import pl.droidsonroids.gif.GifDecoder;
import pl.droidsonroids.gif.InputSource;

/**
 * GIF每一帧提取（分解）任务，在子线程中执行。
 */
public class GifFrameExtractTask extends AsyncTask<Uri, Integer, ArrayList<File>> {

    private WeakReference<AbsGifFrameExtractActivity> activityRef;
    /**
     * One bitmap sized to the GIF is reused for every frame. It is freed in release once the task
     * has finished.
     */
    private Bitmap frameBitmap;

    public GifFrameExtractTask(AbsGifFrameExtractActivity context) {
        activityRef = new WeakReference<>(context);
    }

    private String formatFrameSuffix(int totalFrames, int frameId) {
        // The frame number is padded to the digit count of the total, with at least two digits.
        // 150 frames give 3 digits, so frame 7 becomes "007.png", while 9 frames give "07.png".
        // This keeps the file names sorting in frame order.
        int digits = String.valueOf(totalFrames).length();
        if (digits <= 2) {
            digits = 2;
        }
        return String.format("%0" + digits + "d.png", Integer.valueOf(frameId));
    }

    private String buildFrameFileName(String baseName, int totalFrames, int frameId) {
        // Example: base "cat", 150 frames and frame 7 give "cat_007.png".
        return baseName + "_" + formatFrameSuffix(totalFrames, frameId);
    }

    private String resolveBaseName(ContentResolver contentResolver, Uri uri) {
        String baseFileName = null;
        MediaUriInfo uriInfo = MediaUtils.getUriInfo(contentResolver, uri);
        String fileName = "";
        if (uriInfo != null && !TextUtils.isEmpty(uriInfo.getFileName())) {
            fileName = uriInfo.getFileName();
        }

        try {
            // 解析根文件名
            String[] arr = fileName.split("/");
            // Only the last path segment is kept, since the reported name may include folders.
            String last = arr[arr.length - 1];
            int endIndex = last.indexOf(".");
            // The base is the text before the first dot, so "a.b.gif" gives "a". With no dot,
            // indexOf returns -1 and substring throws, and the catch leaves baseFileName null. An
            // empty name, used when the Uri gives no info, takes the same path.
            baseFileName = last.substring(0, endIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A leading dot gives an empty base, which falls back to a timestamp just as a failure
        // does.
        if (TextUtils.isEmpty(baseFileName)) {
            baseFileName = GifFileUtils.currentTimestamp();
        }

        return baseFileName;
    }

    @Override
    protected ArrayList<File> doInBackground(Uri... uris) {
        // Only the first Uri is used.
        Uri uri = uris[0];
        final AbsGifFrameExtractActivity actv = activityRef.get();
        if (null == uri || actv == null) {
            AppLog.error("GifFrameExtractTask params error");
            return null;
        }

        if (isCancelled()) {
            AppLog.info("GifFrameExtractTask user cancelled.");
            return null;
        }

        // Frames from any earlier extraction are removed before new files are written.
        actv.clearCache();

        ContentResolver contentResolver = actv.getContentResolver();
        File cacheDir = actv.createCacheDir();
        String baseName = resolveBaseName(contentResolver, uri);
        ArrayList<File> frameList = new ArrayList<>();
        try {
            InputSource source = new InputSource.UriSource(actv.getContentResolver(), uri);
            GifDecoder gif = new GifDecoder(source);
            int frameCount = gif.getNumberOfFrames();
            // The bitmap is allocated once at the GIF's full size, and seekToFrame renders each
            // frame into it, so frames are saved one at a time.
            frameBitmap = Bitmap.createBitmap(gif.getWidth(), gif.getHeight(), Bitmap.Config.ARGB_8888);
            if (frameCount > 0) {
                for (int i = 0; i < frameCount; i++) {
                    if (isCancelled()) {
                        // On cancel the loop stops with a partial list, and AsyncTask then calls
                        // onCancelled instead of onPostExecute.
                        break;
                    }
                    long time = System.currentTimeMillis();
                    gif.seekToFrame(i, frameBitmap);
                    AppLog.debug(String.format(Locale.getDefault(), "seekToFrame spent time: %d ms", (System.currentTimeMillis() - time)));
                    int position = i + 1;
                    String frameFileName = buildFrameFileName(baseName, frameCount, position);
                    File frameFile = new File(cacheDir, frameFileName);
                    // A file left with the same name is deleted before the new frame is written.
                    if (frameFile.exists()) {
                        frameFile.delete();
                    }
                    BitmapUtil.saveToFile(frameBitmap, frameFile);
                    frameList.add(frameFile);
                    // Progress is scaled to 99, not 100: with 4 frames, frames 1 to 4 report 24,
                    // 49, 74 and 99.
                    int progress = (int) ((position * 1.0f / frameCount) * 99);
                    publishProgress(progress);
                }
            }
        } catch (IOException e) {
            // A decode failure ends extraction, and the frames already written are still returned.
            e.printStackTrace();
        }

        return frameList;
    }

    @Override
    protected void onPostExecute(ArrayList<File> files) {
        super.onPostExecute(files);
        final AbsGifFrameExtractActivity actv = activityRef.get();
        if (actv != null) {
            // files is null when the Uri or the activity was missing at start.
            actv.onFrameExtractFinish(files);
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        final AbsGifFrameExtractActivity actv = activityRef.get();
        if (actv != null) {
            actv.onProgressChanged(values[0]);
        }
    }

    public void release() {
        // While the loop still runs it uses the bitmap, so only a finished task frees it; a running
        // one is cancelled and its bitmap left to the collector.
        if (frameBitmap != null && getStatus() == Status.FINISHED) {
            frameBitmap.recycle();
        }
        cancel(true);
    }
}
