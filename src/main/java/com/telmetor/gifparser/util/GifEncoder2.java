package com.telmetor.gifparser.util;

import android.graphics.Bitmap;

import com.waynejo.androidndkgif.GifEncoder;

import java.io.FileNotFoundException;

/**
 * Writes an animated GIF frame by frame. The output path is set first (start or setOutputPath),
 * the first frame fixes the GIF's size, and every frame is shown for the same delay.
 */
public class GifEncoder2 {

    private final GifEncoder encoder = new GifEncoder();
    private String outputPath;
    private int delay;
    private boolean started;

    public boolean start(String path) {
        setOutputPath(path);
        return true;
    }

    public void setOutputPath(String path) {
        outputPath = path;
    }

    /**
     * The delay of every frame in milliseconds.
     */
    public void setDelay(int delayMs) {
        delay = delayMs;
    }

    public void setFrameDelay(int delayMs) {
        setDelay(delayMs);
    }

    /**
     * @return false when the output file cannot be opened or the frame cannot be written.
     */
    public boolean addFrame(Bitmap bitmap) {
        if (!started) {
            try {
                encoder.init(bitmap.getWidth(), bitmap.getHeight(), outputPath, GifEncoder.EncodingType.ENCODING_TYPE_NORMAL_LOW_MEMORY);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return false;
            }
            started = true;
        }
        return encoder.encodeFrame(bitmap, delay);
    }

    /**
     * Ends the GIF and closes the file.
     */
    public boolean finish() {
        encoder.close();
        started = false;
        return true;
    }
}
