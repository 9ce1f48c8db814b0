/*
 * Decodes a list of image URIs on a background AsyncTask, scales each image to fit the given
 * limits, and writes its raw pixels to numbered files in a "create" folder under the app's files
 * dir. The resulting FrameInfo list is handed back on the main thread. LoadTask holds the loader
 * weakly, shows a non-cancelable progress dialog while it runs, and skips its work or its result
 * when the activity is gone. setFrames keeps a nonempty list and notifies the LoadListener, so the
 * listener must be set before loading finishes. getBitmap later rebuilds an ARGB_8888 bitmap from
 * a stored file.
 */
package com.landeza.gifmaker.maker.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import com.landeza.gifmaker.maker.util.MakerLog;
import com.landeza.gifmaker.maker.widget.ProgressDialog2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FrameLoader {

    /**
     * Null until a nonempty list arrives through setFrames; every reader checks for null first.
     */
    private List<FrameInfo> frames;
    private final Activity activity;
    private LoadListener listener;

    public static interface LoadListener {
        void onFramesLoaded();
    }

    public FrameLoader(Activity activity) {
        this.activity = activity;
    }

    /**
     * LoadTask calls this before showing its dialog, before doing its work, and before delivering
     * its result.
     */
    private boolean isActivityGone() {
        return activity == null || activity.isFinishing();
    }

    /**
     * Reads the raw pixel file back into a new ARGB_8888 bitmap of the stored size. The file has
     * no header, so the stored width and height must match what saveScaledFrame wrote. An
     * out-of-range index or an unreadable file gives null.
     */
    public Bitmap getBitmap(int frameIndex) {
        FrameInfo frameInfo;
        if (frames != null && frameIndex >= 0 && frameIndex < frames.size()) {
            frameInfo = frames.get(frameIndex);
        } else {
            MakerLog.d("getBitmap error");
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(frameInfo.getWidth(), frameInfo.getHeight(), Bitmap.Config.ARGB_8888);
        byte[] bytes = BitmapFiles.readFileBytes(frameInfo.getPath());
        if (bytes == null) {
            MakerLog.d("readBitmap: some bitmap pixel has lost");
            return null;
        }
        bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(bytes));
        return bitmap;
    }

    public int getFrameCount() {
        return frames == null ? 0 : frames.size();
    }

    /**
     * Returns null when no frames are loaded or the position is past the end.
     */
    public FrameInfo getFrame(int position) {
        if (frames != null && frames.size() > position) {
            return frames.get(position);
        }
        return null;
    }

    /**
     * Called from onPostExecute on the main thread. A null or empty list keeps the previous frames
     * and only shows a toast. LoadTask returns such a list for nonpositive limits, an empty URI
     * list, a failed directory creation, or when no image decodes.
     */
    public void setFrames(List<FrameInfo> frames) {
        if (frames != null && frames.size() > 0) {
            this.frames = frames;
            if (listener != null) {
                listener.onFramesLoaded();
            }
        } else {
            Toast.makeText(activity, "Something went wrong", Toast.LENGTH_SHORT).show();
        }
    }

    public void setListener(LoadListener listener) {
        this.listener = listener;
    }

    /**
     * Each call starts a new LoadTask. The list travels as the single varargs element and is read
     * back as srcUri[0].
     */
    public void loadFrames(List<Uri> uriList, int limitWidth, int limitHeight) {
        new LoadTask(this, limitWidth, limitHeight).execute(uriList);
    }

    private static class LoadTask extends AsyncTask<List<Uri>, Integer, List<FrameInfo>> {

        /**
         * Held weakly so that a pending task does not keep the loader, and through it the
         * activity, reachable; if the loader is collected, the task does nothing further.
         */
        private WeakReference<FrameLoader> activityRef;

        /**
         * Created in onPreExecute only when the activity is alive, so it may stay null; every
         * later use checks it.
         */
        private ProgressDialog2 progressDialog;
        private final int limitWidth;
        private final int limitHeight;

        public LoadTask(FrameLoader activity, int limitWidth, int limitHeight) {
            this.activityRef = new WeakReference<>(activity);
            this.limitWidth = limitWidth;
            this.limitHeight = limitHeight;
        }

        @Override
        protected List<FrameInfo> doInBackground(List<Uri>... srcUri) {
            long start = System.currentTimeMillis();
            // Checked here because saveScaledFrame returns null for nonpositive limits, which
            // would drop every frame.
            if (limitWidth <= 0 || limitHeight <= 0) {
                return null;
            }
            List<Uri> uriList = srcUri[0];
            if (uriList == null || uriList.size() <= 0) {
                return null;
            }
            FrameLoader activitySafe = activityRef.get();
            if (activitySafe == null || activitySafe.isActivityGone()) {
                return null;
            }
            // Earlier frames are deleted before writing. A file that cannot be deleted is only
            // logged; since files are named by index, it is overwritten when a new frame takes
            // that index.
            File dir = new File(activitySafe.activity.getFilesDir().getAbsolutePath() + File.separator + "create" + File.separator);
            if (dir.exists()) {
                File[] files = dir.listFiles();
                if (files != null && files.length > 0) {
                    // delete files
                    for (File f : files) {
                        if (!f.delete()) {
                            MakerLog.e("delete file failed: " + f.getAbsolutePath());
                        }
                    }
                }
            } else {
                if (!dir.mkdirs()) {
                    MakerLog.d("create files dir failed.");
                    return null;
                }
            }
            ContentResolver cr = activitySafe.activity.getContentResolver();
            List<FrameInfo> frames = new ArrayList<>();
            int size = uriList.size();
            for (int i = 0; i < size; i++) {
                // Reports 1-based progress to onProgressUpdate on the main thread; for example, i
                // = 2 of 10 reports 3 and 10.
                publishProgress(i + 1, size);
                Uri uri = uriList.get(i);
                // The file is named by the image's position in uriList, not by its position in
                // frames, so skipped images leave gaps in the numbering.
                File file = new File(dir, String.valueOf(i));
                try (InputStream inputStream = cr.openInputStream(uri)) {
                    // decodeStream returns null for undecodable input. saveScaledFrame then
                    // returns null, and such frames are skipped.
                    Bitmap src = BitmapFactory.decodeStream(inputStream);
                    FrameInfo frameInfo = BitmapFiles.saveScaledFrame(src, limitWidth, limitHeight, file);
                    if (frameInfo != null) {
                        frames.add(frameInfo);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            long spent = System.currentTimeMillis() - start;
            MakerLog.v("deal with spent: " + spent + " ms");
            return frames;
        }

        @Override
        protected void onPostExecute(List<FrameInfo> frames) {
            super.onPostExecute(frames);
            // The dialog is dismissed before the activity check, so a non-cancelable dialog is not
            // left showing.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            FrameLoader activity = activityRef.get();
            if (activity == null || activity.isActivityGone()) {
                return;
            }
            activity.setFrames(frames);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            Integer current = values[0];
            Integer total = values[1];
            // For example, current 3 and total 10 give 3 / 10 * 100 = 30 percent and the text
            // "3/10".
            int progress = (int) (current * 1f / total * 100);
            String s = String.format(Locale.getDefault(), "%d/%d", current, total);
            if (progressDialog != null) {
                progressDialog.setProgress(progress);
                progressDialog.setProgressText(s);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            FrameLoader activity = activityRef.get();
            if (activity == null || activity.isActivityGone()) {
                return;
            }
            progressDialog = new ProgressDialog2(activity.activity);
            progressDialog.setTitleText("Loading...");
            // Not cancelable, so it stays up until onPostExecute dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }
}
