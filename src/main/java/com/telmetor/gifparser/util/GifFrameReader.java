package com.telmetor.gifparser.util;

import android.graphics.Bitmap;

import java.io.IOException;

import pl.droidsonroids.gif.GifDecoder;
import pl.droidsonroids.gif.InputSource;

/**
 * Reads the frames of one GIF. open must be called before the other methods.
 */
public class GifFrameReader {
    private GifDecoder decoder;

    public void open(InputSource source) throws IOException {
        close();
        decoder = new GifDecoder(source);
    }

    /**
     * Releases the native decoder. open must be called again before the other methods.
     */
    public void close() {
        if (decoder != null) {
            decoder.recycle();
            decoder = null;
        }
    }

    public int getFrameCount() {
        return decoder.getNumberOfFrames();
    }

    /**
     * The total duration of one loop in milliseconds.
     */
    public int getDuration() {
        return decoder.getDuration();
    }

    /**
     * Returns a new mutable bitmap holding the frame at index, so callers may draw on it or keep
     * it.
     */
    public Bitmap renderFrame(int index) {
        Bitmap bitmap = Bitmap.createBitmap(decoder.getWidth(), decoder.getHeight(), Bitmap.Config.ARGB_8888);
        decoder.seekToFrame(index, bitmap);
        return bitmap;
    }
}
