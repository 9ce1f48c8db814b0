/*
 * Feeds GIF frames to AbstractBitmapVideoEncoder using an android-gif-drawable GifDecoder.
 * setSource opens the decoder and caches the width, height, frame count and one reusable ARGB_8888
 * bitmap; getFrame decodes each requested frame into that bitmap. run wraps the base encoder run
 * and always recycles the decoder afterwards, whether it returns or throws. Progress is forwarded
 * to an optional listener.
 */
package com.landeza.giftools.proc;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;

import com.landeza.giftools.core.AbstractBitmapVideoEncoder;
import com.landeza.giftools.model.ParamsGifToVideo;

import java.io.IOException;

import pl.droidsonroids.gif.GifDecoder;
import pl.droidsonroids.gif.InputSource;

public class PlGifFrameSource extends AbstractBitmapVideoEncoder {

    private GifDecoder gifDecoder;
    private PlGifFrameSource.FrameProgressListener listener;
    /**
     * One bitmap reused for every frame, so each getFrame result is overwritten by the next call.
     */
    private Bitmap frameBitmap;
    private int width;
    private int height;
    private int frameCount;

    public PlGifFrameSource(ContentResolver contentResolver, ParamsGifToVideo params, String outPutPath) {
        super(contentResolver, params, outPutPath);
    }

    @Override
    protected Bitmap getFrame(int frameIndex) {
        // If setSource failed the decoder is null and no decoding happens; the bitmap is then also
        // null and is returned as is.
        if (gifDecoder != null) {
            gifDecoder.seekToFrame(frameIndex, frameBitmap);
        }
        return frameBitmap;
    }

    @Override
    protected int getFrameCount() {
        return frameCount;
    }

    @Override
    protected int[] getDimensions() {
        return new int[]{width, height};
    }

    @Override
    protected void setSource(ContentResolver contentResolver, Uri uri) {
        try {
            gifDecoder = new GifDecoder(new InputSource.UriSource(contentResolver, uri));
            width = gifDecoder.getWidth();
            height = gifDecoder.getHeight();
            frameCount = gifDecoder.getNumberOfFrames();
            frameBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean run() {
        try {
            return super.run();
        } finally {
            // Recycling in finally frees the decoder on both success and failure, and nulling it
            // stops later getFrame calls from using it.
            if (gifDecoder != null) {
                gifDecoder.recycle();
                gifDecoder = null;
            }
        }
    }

    @Override
    protected void onProgress(int progress) {
        // The listener is optional; without one progress is ignored.
        if (listener != null) {
            listener.onProgress(progress);
        }
    }

    public void setProgressListener(FrameProgressListener listener) {
        this.listener = listener;
    }

    public interface FrameProgressListener {

        /**
         * on progress change
         */
        void onProgress(int progress);
    }
}
