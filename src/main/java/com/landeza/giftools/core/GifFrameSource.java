package com.landeza.giftools.core;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.IOException;
import java.util.ArrayList;

import pl.droidsonroids.gif.GifDecoder;
import pl.droidsonroids.gif.InputSource;

/**
 * Decodes every frame of a GIF into its own bitmap up front, so frames can be read in any order
 * and more than once.
 */
public class GifFrameSource {

    private final ArrayList<Bitmap> frames = new ArrayList<>();
    private int width;
    private int height;

    /**
     * A GIF that cannot be read leaves no frames and a 0x0 size.
     */
    public void load(ContentResolver resolver, Uri uri) {
        GifDecoder decoder = null;
        try {
            decoder = new GifDecoder(new InputSource.UriSource(resolver, uri));
            width = decoder.getWidth();
            height = decoder.getHeight();
            int frameCount = decoder.getNumberOfFrames();
            for (int i = 0; i < frameCount; i++) {
                Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                decoder.seekToFrame(i, frame);
                frames.add(frame);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (decoder != null) {
                decoder.recycle();
            }
        }
    }

    /**
     * Returns {width, height}.
     */
    public int[] getDimensions() {
        return new int[]{width, height};
    }

    public int getFrameCount() {
        return frames.size();
    }

    public Bitmap getFrame(int index) {
        return frames.get(index);
    }
}
