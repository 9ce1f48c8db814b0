package com.landeza.gifmaker.maker;

import android.graphics.Bitmap;

public interface GifEncoder2 {
    /**
     * Values for open's repeat argument.
     */
    int MODE_NONE = 0;
    int MODE_LOOP_ONCE = 1;
    int MODE_LOOP_FOREVER = 2;

    /**
     * Open gif file.
     * @param width  GIF width in pixel
     * @param height GIF height in pixel
     * @param file   Write file path
     */
    boolean open(int width, int height, String file, int repeat);

    /**
     * Add frame to gif file.
     * @param delay  frame delay.
     */
    boolean addFrame(Bitmap bitmap, int delay);

    /**
     * Close current gif file.
     */
    void close();
}
