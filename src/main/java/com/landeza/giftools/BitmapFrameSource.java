/*
 * Feeds GIF frames from a content Uri to a YapVideoEncoder as Bitmaps, acting as that encoder's
 * FrameSource. The constructor opens the GIF and sizes one reusable ARGB bitmap. The encoder,
 * started by finishEncoding, pulls frames through next() and reports progress through
 * onFrameProgress, which is forwarded to the listener as a percentage. finishEncoding releases the
 * decoder and bitmap afterwards, so an instance serves a single encode.
 */
package com.landeza.giftools;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.util.Log;

import com.landeza.giftools.model.ParamsGifToVideo;
import com.landeza.giftools.proc.PlGifFrameSource;

import java.io.File;
import java.io.IOException;

import pl.droidsonroids.gif.GifDecoder;
import pl.droidsonroids.gif.InputSource;

public class BitmapFrameSource implements FrameSource<Bitmap> {
    private PlGifFrameSource.FrameProgressListener progressListener;
    private ContentResolver resolver;
    private GifDecoder gifReader;
    private int frameCount = 0;
    private int frameWidth = 0;
    private int frameHeight = 0;
    private Bitmap frameBitmap;
    private int frameIndex = 0;
    private ParamsGifToVideo params;
    private final YapVideoEncoder encoder;

    public BitmapFrameSource(ContentResolver cr, ParamsGifToVideo params, String path) {
        resolver = cr;
        this.params = params;
        encoder = new YapVideoEncoder(this, new File(path), params.encodeParams);
        try {
            gifReader = new GifDecoder(new InputSource.UriSource(cr, params.gifUri));
            frameHeight = gifReader.getHeight();
            frameWidth = gifReader.getWidth();
            frameCount = gifReader.getNumberOfFrames();
            // A zero width or height leaves frameBitmap null.
            if (frameWidth != 0 && frameHeight != 0)
                frameBitmap = Bitmap.createBitmap(frameWidth, frameHeight,
                        Bitmap.Config.ARGB_8888);
        } catch (IOException e) {
            // If the GIF cannot be opened, gifReader stays null, so size() reports 0 and next()
            // returns null.
            e.printStackTrace();
        }
    }

    @Override
    public void onFrameProgress(float progress) {
        Log.d("MyVideoEncoder", "progress: " + progress);
        if (progressListener != null) {
            // The fraction is turned into a truncated whole percent: 0.427 gives 42.
            progressListener.onProgress(((int) (progress * 100)));
        }
    }

    @Override
    public Bitmap next() {
        if (gifReader == null ) return null;
        // Each call overwrites the same bitmap, so the caller must finish with one frame before
        // asking for the next; frameIndex advances by one per call and is never reset.
        gifReader.seekToFrame(frameIndex,frameBitmap);
        frameIndex += 1;
        return frameBitmap;
    }

    public void setProgressListener(PlGifFrameSource.FrameProgressListener progressListener) {
        this.progressListener = progressListener;
    }
    public void finishEncoding()   throws EncoderInputParamsInvalidException {
        try {
            encoder.encode();
        } finally {
            // Cleanup runs even if encode throws; after it, next() returns null.
            if (gifReader != null) {
                gifReader.recycle();
                gifReader = null;
            }
            if (frameBitmap != null) {
                frameBitmap.recycle();
                frameBitmap = null;
            }
        }
    }
    @Override
    public int size() {
        return frameCount;
    }
}
