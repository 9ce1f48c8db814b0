package com.landeza.giftools;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.waynejo.androidndkgif.GifEncoder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDecoder;
import pl.droidsonroids.gif.InputSource;

/** GIFs the tests write and read back, through the app's own GIF encoder and decoder. */
public final class TestGifs {

    private TestGifs() {
    }

    /** One frame per colour; each frame is filled with its colour, frame i lasts delays[i] ms. */
    public static Uri write(Context context, String name, int width, int height, int[] colors, int[] delays)
            throws Exception {
        File file = new File(context.getCacheDir(), name);
        GifEncoder encoder = new GifEncoder();
        encoder.init(width, height, file.getAbsolutePath(), GifEncoder.EncodingType.ENCODING_TYPE_SIMPLE_FAST);
        for (int i = 0; i < colors.length; i++) {
            Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            frame.eraseColor(colors[i]);
            encoder.encodeFrame(frame, delays[i]);
        }
        encoder.close();
        return Uri.fromFile(file);
    }

    public static GifDecoder open(Context context, Uri uri) throws Exception {
        return new GifDecoder(new InputSource.UriSource(context.getContentResolver(), uri));
    }

    /** The colour at (x, y) of every frame. */
    public static List<Integer> colorsAt(GifDecoder decoder, int x, int y) {
        List<Integer> colors = new ArrayList<>();
        Bitmap buffer = Bitmap.createBitmap(decoder.getWidth(), decoder.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < decoder.getNumberOfFrames(); i++) {
            decoder.seekToFrame(i, buffer);
            colors.add(buffer.getPixel(x, y));
        }
        return colors;
    }
}
