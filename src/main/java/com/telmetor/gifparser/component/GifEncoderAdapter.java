/*
 * Adapts a native GIF encoder to the GifEncoder2 interface: open picks an encoding type and starts
 * a file at the given path, addFrame appends bitmaps with a delay in milliseconds, and close
 * finishes the file, called in that order on one instance.
 */
package com.telmetor.gifparser.component;

import android.graphics.Bitmap;

import com.landeza.gifmaker.maker.GifEncoder2;
import com.waynejo.androidndkgif.GifEncoder;

import java.io.FileNotFoundException;

public class GifEncoderAdapter implements GifEncoder2 {
    private final GifEncoder encoder = new GifEncoder();

    @Override
    public boolean open(int width, int height, String path, int encodeMode) {
        // Mode 1 selects simple fast encoding and 2 stable high-memory; any other value keeps
        // low-memory normal encoding.
        GifEncoder.EncodingType encodingType = GifEncoder.EncodingType.ENCODING_TYPE_NORMAL_LOW_MEMORY;
        if (encodeMode == 1) {
            encodingType = GifEncoder.EncodingType.ENCODING_TYPE_SIMPLE_FAST;
        }else if(encodeMode == 2){
            encodingType = GifEncoder.EncodingType.ENCODING_TYPE_STABLE_HIGH_MEMORY;
        }
        try {
            encoder.init(width, height, path, encodingType);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public boolean addFrame(Bitmap bitmap, int delayMs) {
        return encoder.encodeFrame(bitmap, delayMs);
    }

    @Override
    public void close() {
        encoder.close();
    }
}
