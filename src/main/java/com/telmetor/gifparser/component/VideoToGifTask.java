/*
 * Runs the video-to-GIF conversion off the main thread. doInBackground prepares the output file
 * and then runs a VideoToGifConverter; each decoded bitmap goes through fitFrame into a
 * GifEncoder, which is opened on the first frame because only then is the output size known. The
 * converter's progress goes through publishProgress to the screen, and the committed Uri, or null
 * on any failure, reaches the screen's onFinish.
 */
package com.telmetor.gifparser.component;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;

import com.landeza.giftools.AbsProcessingActivity;
import com.landeza.giftools.GifFileUtils;
import com.lorretec.EditOutput;
import com.waynejo.androidndkgif.GifEncoder;

import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;

/**
 * Turns the time range of a video described by a VideoToGifModel into a GIF in the save folder.
 * Frames are taken at the model's frame rate, cropped to its crop rect (fractions of the frame),
 * scaled to its width and height and shown for 1000 / (frame rate * speed) ms each. Progress and
 * the result go to the processing screen.
 */
public class VideoToGifTask extends AsyncTask<VideoToGifModel, Integer, Uri> {

    /**
     * A weak reference, so a running task does not keep a closed screen in memory; each step
     * checks that the screen is still there.
     */
    private final WeakReference<AbsProcessingActivity> activityRef;

    public VideoToGifTask(AbsProcessingActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    protected Uri doInBackground(VideoToGifModel... params) {
        final VideoToGifModel model = params[0];
        // A missing model or Uri ends the task with null, which the screen receives as a failed
        // result.
        if (model == null || model.getUri() == null) {
            return null;
        }
        AbsProcessingActivity activity = activityRef.get();
        if (activity == null) {
            return null;
        }
        String fileName = GifFileUtils.currentTimestamp() + ".gif";
        EditOutput output = GifFileUtils.createStorageConnector(activity, fileName);
        if (!output.prepare()) {
            return null;
        }
        final String outputPath = output.getFile().getAbsolutePath();
        // Integer division, and frame rate times speed must be above zero. Example: 10 fps at
        // speed 2 gives 1000 / 20 = 50 ms per frame.
        final int delay = 1000 / (model.getFrameRate() * model.getSpeed());
        final GifEncoder encoder = new GifEncoder();
        // A one-element array, because the callback cannot assign to a captured local.
        final boolean[] opened = {false};
        long start = model.getStartTime();
        VideoToGifConverter converter = new VideoToGifConverter(start, start + model.getDuration(),
                model.getFrameRate(), new VideoToGifConverter.FrameCallback() {
            @Override
            public void onFrame(Bitmap bitmap) {
                Bitmap frame = fitFrame(bitmap, model);
                if (!opened[0]) {
                    try {
                        encoder.init(frame.getWidth(), frame.getHeight(), outputPath,
                                GifEncoder.EncodingType.ENCODING_TYPE_NORMAL_LOW_MEMORY);
                    } catch (FileNotFoundException e) {
                        // onFrame cannot throw a checked exception, so a failure to open the file
                        // is wrapped in an unchecked one.
                        throw new RuntimeException(e);
                    }
                    opened[0] = true;
                }
                encoder.encodeFrame(frame, delay);
            }
        });
        converter.setProgressListener(new VideoToGifConverter.ProgressListener() {
            @Override
            public void onProgress(int progress) {
                // AsyncTask delivers this to onProgressUpdate on the main thread.
                publishProgress(progress);
            }
        });
        try {
            converter.convert(activity, model.getUri());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Closes the encoder after success or failure, but only if a frame opened it.
            if (opened[0]) {
                encoder.close();
            }
        }
        // With no frame written, or after a cancel, nothing is committed and the result is null.
        if (!opened[0] || isCancelled()) {
            return null;
        }
        return output.commit();
    }

    /**
     * Crops the frame to the model's crop rect, when it has one, then scales it to the model's
     * width and height, when both are set.
     */
    private static Bitmap fitFrame(Bitmap frame, VideoToGifModel model) {
        RectF crop = model.getCropRect();
        if (crop != null) {
            int left = Math.round(crop.left * frame.getWidth());
            int top = Math.round(crop.top * frame.getHeight());
            // Example: a 1280x720 frame with crop left 0.25 and width 0.5 gives left 320 and width
            // 640. The min with the width left over stops rounding from reaching past the frame's
            // edge.
            int width = Math.min(Math.round(crop.width() * frame.getWidth()), frame.getWidth() - left);
            int height = Math.min(Math.round(crop.height() * frame.getHeight()), frame.getHeight() - top);
            frame = Bitmap.createBitmap(frame, left, top, width, height);
        }
        // A frame that already has the target size is not copied again.
        if (model.getWidth() > 0 && model.getHeight() > 0
                && (model.getWidth() != frame.getWidth() || model.getHeight() != frame.getHeight())) {
            frame = Bitmap.createScaledBitmap(frame, model.getWidth(), model.getHeight(), true);
        }
        return frame;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        // A cancelled task stops reporting to the screen.
        if (isCancelled()) {
            return;
        }
        AbsProcessingActivity activity = activityRef.get();
        if (activity != null) {
            activity.onProgressUpdate(values[0]);
        }
    }

    @Override
    protected void onPostExecute(Uri uri) {
        super.onPostExecute(uri);
        if (isCancelled()) {
            return;
        }
        AbsProcessingActivity activity = activityRef.get();
        if (activity != null) {
            activity.onFinish(uri);
        }
    }
}
