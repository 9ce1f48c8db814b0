/*
 * Joins several GIFs into one file. It decodes each input in list order and fits every frame into
 * the given width and height. It then feeds the frames to a native encoder writing to a file from
 * the storage connector. Progress grows from 0 toward 98 as frames are encoded, and 99 is reported
 * once the encoder closes. It returns the output's Uri. The encoder is closed whether encoding
 * ends normally or throws.
 */
package com.landeza.giftools.connect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.WorkerThread;

import com.lorretec.EditOutput;
import com.common.DisplayUtils;
import com.landeza.giftools.GifFileUtils;
import com.landeza.giftools.GifProcessor;
import com.waynejo.androidndkgif.GifEncoder;

import java.io.File;
import java.util.ArrayList;

import pl.droidsonroids.gif.GifDecoder;
import pl.droidsonroids.gif.InputSource;

public class GifConnectHelper {

    private static final String TAG = "GifConnectHelper";

    /**
     * Runs on a worker thread because it decodes and encodes every frame. It throws if the output
     * location cannot be prepared.
     */
    @WorkerThread
    public static Uri buildGif(Context context, int width, int height,
                                         ArrayList<Uri> uris, String outputName,
                                         GifProcessor.ProgressCallback progressCallback)
            throws Exception {
        int progress = 0;
        EditOutput editOutput = GifFileUtils.createStorageConnector(context, outputName);
        if (!editOutput.prepare()) {
            Log.e(TAG, "crop() prepare failed");
            throw new UnsupportedOperationException("crop prepare failed");
        }
        File target = editOutput.getFile();
        GifEncoder gifEncoder = new GifEncoder();
        gifEncoder.init(width, height, target.getAbsolutePath(),
                GifEncoder.EncodingType.ENCODING_TYPE_SIMPLE_FAST);
        // Frame encoding covers progress 0..98, closing the encoder reports 99
        float count = uris.size();
        // Each input gets an equal share of 98 points. With two inputs the share is 49, however
        // many frames each one has.
        float progressPerGif = 98.0f / count;
        try {
        for (int i = 0; i < uris.size(); i++) {
            Uri uri = uris.get(i);
            GifDecoder decoder = new GifDecoder(new InputSource.UriSource(context.getContentResolver(), uri));
            try {
            int frames = decoder.getNumberOfFrames();
            int duration = decoder.getDuration();

            // One bitmap per input is reused: seekToFrame draws each frame into it before it is
            // scaled and encoded.
            Bitmap bitmap = Bitmap.createBitmap(decoder.getWidth(), decoder.getHeight(), Bitmap.Config.ARGB_8888);

            // Every frame gets the average delay; for example, 1000 ms over 10 frames is 100 ms
            // each, whatever the source's own per-frame timing.
            int delay = duration / frames;

            if (frames > 0) {
                for (int j = 0; j < frames; j++) {
                    decoder.seekToFrame(j, bitmap);
                    Bitmap scaledBitmap = scaleBitmap(bitmap, width, height);
                    if (scaledBitmap != null) {
                        gifEncoder.encodeFrame(scaledBitmap, delay);
                    }
                    // For example, with two inputs (share 49), frame 5 of 10 in the second input
                    // gives 1*49 + (int)(0.5*49) = 49 + 24 = 73.
                    progress = (int) (i * progressPerGif + (int) ((j + 1) * 1.0f / frames * progressPerGif));
                    reportProgress(progress, progressCallback);
                }
            }
            } finally {
                // Frees the decoder for each input, even when encoding that input throws.
                decoder.recycle();
            }
        }
        } catch (Exception e) {
            // Closes the encoder before rethrowing so the native encoder is not left open.
            gifEncoder.close();
            throw e;
        }
        gifEncoder.close();
        progress = 99;
        reportProgress(progress, progressCallback);
        return editOutput.getUri();
    }

    /**
     * When the size already matches, the same bitmap is returned. Otherwise a new width by height
     * bitmap is made and the frame is drawn into the rectangle DisplayUtils.fitCenter gives. Any
     * area outside that rectangle stays transparent, because a new ARGB_8888 bitmap starts
     * cleared.
     */
    private static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        if (width == bitmap.getWidth() && height == bitmap.getHeight()) {
            return bitmap;
        }
        RectF srcRect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF dstRect = new RectF(0, 0, width, height);
        RectF scaledRect = DisplayUtils.fitCenter(srcRect, dstRect);
        Bitmap newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawBitmap(bitmap, null, scaledRect, null);
        return newBitmap;
    }

    private static void reportProgress(int progress, GifProcessor.ProgressCallback progressCallback) {
        if (progressCallback != null) {
            progressCallback.onProgress(progress);
        }
    }

}
