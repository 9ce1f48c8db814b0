/*
 * Runs four GIF-to-GIF edits (compress, crop, reverse and rotate). Each edit decodes the source
 * Uri frame by frame with GifDecoder, transforms every frame, and writes it with the NDK
 * GifEncoder. Every edit first prepares an EditOutput from GifFileUtils, writes to that output's
 * file, and publishes the result through commit(), which supplies the returned Uri. The decoder is
 * recycled in a finally block once created. Progress reaches the caller as integers, and all
 * methods block, so they are meant for worker threads.
 */
package com.landeza.giftools;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.WorkerThread;

import app.imaging.BitmapUtil;

import com.lorretec.AppLog;
import com.lorretec.EditOutput;
import com.lorretec.ImageSaver;
import com.lorretec.media.MediaUriInfo;
import com.lorretec.utils.MediaUtils;
import com.landeza.giftools.model.GIFCompressParams;
import com.waynejo.androidndkgif.GifEncoder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

import pl.droidsonroids.gif.GifDecoder;
import pl.droidsonroids.gif.InputSource;

public final class GifProcessor {

    private static final String TAG = "GifTools";

    /**
     * Compress and reverse report up to 100; crop and rotate stop at 99.
     */
    public interface ProgressCallback {
        void onProgress(int progress);
    }

    /**
     * 按缩放比例和 JPEG 质量对 GIF 做压缩
     * @param progressCallback 回调函数,参数为 0~100
     */
    @WorkerThread
    public static Uri compressGif(Context context, GIFCompressParams compressParams, ProgressCallback progressCallback) throws Exception {
        // The quality is read from the params' height field and the resize percentage from its
        // width field.
        Uri gifUri = compressParams.sourceUri;
        int compressQuality = compressParams.height;
        int resizeRatio = compressParams.width;

        ContentResolver contentResolver = context.getContentResolver();
        // The source name and size feed the output name and the later size check; both stay empty
        // or 0 when the query returns null.
        MediaUriInfo mediaUriInfo = MediaUtils.queryMediaInfo(contentResolver, gifUri);

        String fileName = "";
        long gifSize = 0;
        if (mediaUriInfo != null) {
            fileName = mediaUriInfo.getDisplayName();
            gifSize = mediaUriInfo.getSize();
        }

        if (TextUtils.isEmpty(fileName)) {
            fileName = "Compress_" + GifFileUtils.currentTimestamp() + ".gif";
        } else {
            fileName = "Compress_" + fileName;
        }

        EditOutput storageConnector = GifFileUtils.createStorageConnector(context, fileName);
        boolean prepared = storageConnector.prepare();
        // Compress returns null on a failed prepare, while the other edits throw.
        if (!prepared) {
            AppLog.error("GIFCompressor storageConnector.prepare() failed.");
            return null;
        }
        File outputGif = storageConnector.getOutputFile();
        GifDecoder decoder = new GifDecoder(new InputSource.UriSource(contentResolver, gifUri));
        try {

        int frameNum = decoder.getNumberOfFrames();
        int oldWidth = decoder.getWidth();
        int oldHeight = decoder.getHeight();
        int newWidth = oldWidth;
        int newHeight = oldHeight;

        // Percentage scaling truncates: 50 on a 401x300 GIF gives 200x150.
        if (resizeRatio != 100) {
            newWidth = (int) (oldWidth * resizeRatio / 100.0f);
            newHeight = (int) (oldHeight * resizeRatio / 100.0f);
        }

        reportProgress(1, progressCallback);

        GifEncoder.EncodingType encodingType = GifEncoder.EncodingType.ENCODING_TYPE_FAST;
        GifEncoder gifEncoder = new GifEncoder();
        gifEncoder.init(newWidth, newHeight, outputGif.getAbsolutePath(), encodingType);
        // One full-size bitmap is reused for every decoded frame; scaling and recompression create
        // new bitmaps only when they change something.
        Bitmap currentFrame = Bitmap.createBitmap(oldWidth, oldHeight, Bitmap.Config.ARGB_8888);
        for (int index = 0 ; index < frameNum ; index++) {

            //notify progress to ui
            int cursor = index + 1;
            // The floor of 1 keeps early frames from showing 0: frame 1 of 200 gives 0.5, which
            // truncates to 0 and is raised to 1.
            int progress = Math.max(1, (int)(cursor / (1.0f * frameNum) * 100));
            reportProgress(progress, progressCallback);

            decoder.seekToFrame(index, currentFrame);
            // Each output frame keeps its own source delay.
            int frameDelay = decoder.getFrameDuration(index);
            Bitmap outputFrame = scaleBitmap(currentFrame, newWidth, newHeight);
            outputFrame = recompressBitmap(outputFrame, compressQuality);
            gifEncoder.encodeFrame(outputFrame, frameDelay);
        }

        gifEncoder.close();
        } finally {
            decoder.recycle();
        }

        // Publishing happens only after the encoder is closed and the decoder recycled.
        Uri gifOutputUri = storageConnector.commit();
        //notify progress to ui
        reportProgress(100, progressCallback);
        long compressedGifSize = 0;
        mediaUriInfo = MediaUtils.queryMediaInfo(contentResolver, gifOutputUri);
        if (mediaUriInfo != null) {
            compressedGifSize = mediaUriInfo.getSize();
        }

        // The compressed output is kept if either size is unknown (the product is 0) or it is not
        // larger; for example, sizes 0 and 5000 keep it.
        if (compressedGifSize * gifSize == 0 || compressedGifSize <= gifSize) {
            return gifOutputUri;
        }
        // 当压缩后体积更大时，copy一份原文件
        AppLog.debug("need to replace save file to keep smaller size: " + compressedGifSize + " > " + gifSize);
        // Otherwise the original is copied to the save folder under a new timestamped name and the
        // larger output is deleted; if the copy fails, the larger output is returned anyway.
        String saveFolder = GifFileUtils.getSaveFolderPath(context);
        fileName = "Compress_" + GifFileUtils.currentTimestamp() + ".gif";
        String dstPath = ImageSaver.buildFilePath(saveFolder, fileName);
        Uri newUri = ImageSaver.copyToGallery(context, gifUri, fileName, dstPath,
                saveFolder);
        if (newUri != null) {
            contentResolver.delete(gifOutputUri, null, null);
            return newUri;
        } else {
            AppLog.error("复制失败");
            return gifOutputUri;
        }
    }

    /**
     * Round-trips the frame through JPEG at the given quality before GIF encoding; 0 and 100 skip
     * the round trip and return the input.
     */
    private static Bitmap recompressBitmap(Bitmap newBitmap, int quality) {
        if (quality == 100 || quality == 0) {
            return newBitmap;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        newBitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        ByteArrayInputStream stream = new ByteArrayInputStream(baos.toByteArray());
        Bitmap compressedBitmap = BitmapFactory.decodeStream(stream);
        Bitmap result = Bitmap.createBitmap(newBitmap.getWidth(), newBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(compressedBitmap, null,
                new Rect(0, 0, newBitmap.getWidth(), newBitmap.getHeight()), null);
        return compressedBitmap;
    }

    /**
     * Returns the input itself when the size already matches, otherwise a filtered scaled copy.
     */
    private static Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        if (newWidth == bitmap.getWidth()
            && newHeight == bitmap.getHeight()) {
            return bitmap;
        }
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, newWidth,
                newHeight, true);
        return scaledBitmap;
    }


    @WorkerThread
    public static Uri cropGif(Context context, Uri uri, RectF rectF, String fileName, ProgressCallback callback) throws Exception {
        EditOutput storageConnector = GifFileUtils.createStorageConnector(context, fileName);
        boolean prepared = storageConnector.prepare();
        if (!prepared) {
            Log.e(TAG,"crop() prepare failed");
            throw new UnsupportedOperationException("crop prepare failed");
        }

        final File outputGif = storageConnector.getOutputFile();

        final ContentResolver contentResolver = context.getContentResolver();
        final GifDecoder decoder = new GifDecoder(new InputSource.UriSource(contentResolver, uri));
        try {

        int numberOfFrames = decoder.getNumberOfFrames();
        int duration = decoder.getDuration();
        int width = decoder.getWidth();
        int height = decoder.getHeight();

        Bitmap buffer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Every frame gets the same delay, the total duration divided by the frame count: 1000 ms
        // over 10 frames gives 100 ms.
        int delay = duration / numberOfFrames;
        Bitmap bitmap;
        if (numberOfFrames > 0) {
            int targetWidth = (int)(rectF.width() * width);
            int targetHeight = (int)(rectF.height() * height);
            GifEncoder encoder = new GifEncoder();
            encoder.init(targetWidth, targetHeight, outputGif.getAbsolutePath(), GifEncoder.EncodingType.ENCODING_TYPE_SIMPLE_FAST);
            for (int i = 0; i < numberOfFrames; i++) {
                decoder.seekToFrame(i, buffer);
                bitmap = BitmapUtil.crop(buffer, rectF);
                // Frames for which crop yields null are left out of the output.
                if (bitmap != null) {
                    encoder.encodeFrame(bitmap, delay);
                }
                float frameIndex = i + 1;
                // The loop reports up to 98, and 99 follows after close; this method never sends
                // 100.
                reportProgress((int) ((frameIndex * 1.0f / numberOfFrames) * 98), callback);
            }

            encoder.close();
            reportProgress(99, callback);
            return storageConnector.commit();
        }
        return null;
        } finally {
            decoder.recycle();
        }
    }

    /**
     * A null callback makes reporting a no-op, so every edit accepts a null callback.
     */
    private static void reportProgress(int progress, ProgressCallback callback) {
        if (callback != null) {
            callback.onProgress(progress);
        }
    }

    @WorkerThread
    public static Uri reverseGif(Context context, Uri uri, String fileName, ProgressCallback progressCallback) throws Exception {
        EditOutput storageConnector = GifFileUtils.createStorageConnector(context, fileName);
        boolean prepared = storageConnector.prepare();
        if (!prepared) {
            Log.e(TAG,"reverser() prepare failed");
            throw new UnsupportedOperationException("reverser prepare failed");
        }
        final File outputGif = storageConnector.getOutputFile();

        final ContentResolver contentResolver = context.getContentResolver();
        final GifDecoder decoder = new GifDecoder(new InputSource.UriSource(contentResolver, uri));
        try {

        int targetWidth = decoder.getWidth();
        int targetHeight = decoder.getHeight();

        GifEncoder encoder = new GifEncoder();
        encoder.init(targetWidth, targetHeight, outputGif.getAbsolutePath(), GifEncoder.EncodingType.ENCODING_TYPE_SIMPLE_FAST);

        int numberOfFrames = decoder.getNumberOfFrames();
        int durationForNotice = decoder.getDuration();
        int delay = (int) ((1.0f*durationForNotice)/numberOfFrames);

        Bitmap buffer = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < numberOfFrames; i++) {
            //notify progress to ui
            int cursor = i + 1;
            int progress = Math.max(1, (int)(cursor / (1.0f * numberOfFrames) * 100));
            reportProgress(progress, progressCallback);

            // Walks frames from last to first: with 5 frames, i=0 reads index 4 and i=4 reads
            // index 0.
            int index = numberOfFrames - 1 - i;
            decoder.seekToFrame(index, buffer);
            // Uses each frame's own delay and falls back to the average when the frame reports 0.
            delay = decoder.getFrameDuration(index);
            if (delay == 0) {
                delay = (int) ((1.0f*durationForNotice)/numberOfFrames);
            }
            // Each frame is fully decoded into the buffer, so the buffer is encoded directly
            // without a copy.
            Bitmap resultBitmap = buffer;
            encoder.encodeFrame(resultBitmap, delay);
        }

        encoder.close();
        return storageConnector.commit();
        } finally {
            decoder.recycle();
        }
    }

    @WorkerThread
    public static Uri rotateGif(Context context, Uri uri, int rotateAngle, String fileName, ProgressCallback callback) throws Exception {
        EditOutput storageConnector = GifFileUtils.createStorageConnector(context, fileName);

        boolean prepared = storageConnector.prepare();
        if (!prepared) {
            Log.e(TAG,"rotate() prepare failed");
            throw new UnsupportedOperationException("GifRotateTask prepare failed");
        }

        final File outputGif = storageConnector.getOutputFile();
        GifDecoder decoder = new GifDecoder(new InputSource.UriSource(context.getContentResolver(), uri));
        try {

        int numberOfFrames = decoder.getNumberOfFrames();
        int duration = decoder.getDuration();
        int width = decoder.getWidth();
        int height = decoder.getHeight();
        int outputWidth = width;
        int outputHeight = height;
        // Quarter turns swap width and height, so a 400x300 GIF rotated by 90 encodes at 300x400;
        // any other angle keeps the source size.
        if (rotateAngle == 270 || rotateAngle == 90) {
            outputWidth = height;
            outputHeight = width;
        }

        Bitmap buffer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Unlike compress and reverse, every frame here gets the average delay.
        int delay = duration / numberOfFrames;
        Bitmap bitmap;
        if (numberOfFrames > 0) {
            GifEncoder encoder = new GifEncoder();
            encoder.init(outputWidth, outputHeight, outputGif.getAbsolutePath(), GifEncoder.EncodingType.ENCODING_TYPE_SIMPLE_FAST);
            for (int i = 0; i < numberOfFrames; i++) {
                decoder.seekToFrame(i, buffer);
                bitmap = BitmapUtil.rotate(buffer, rotateAngle);
                if (bitmap != null) {
                    encoder.encodeFrame(bitmap, delay);
                }
                float currentProgress = i + 1;
                int progress = (int) ((currentProgress * 1.0f / numberOfFrames) * 98);
                // Progress is delivered inline here, on the same 98 then 99 scale as crop.
                if (callback != null) {
                    callback.onProgress(progress);
                }
            }
            encoder.close();
            if (callback != null) {
                callback.onProgress(99);
            }
            return storageConnector.commit();
        }
        return null;
        } finally {
            decoder.recycle();
        }
    }
}
