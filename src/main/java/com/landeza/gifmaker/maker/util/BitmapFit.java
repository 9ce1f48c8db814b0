package com.landeza.gifmaker.maker.util;

import android.graphics.RectF;

/**
 * Fits a picture of one size into a box of another, keeping its aspect ratio. The picture is
 * scaled up or down until one side meets the box.
 */
public class BitmapFit {

    /**
     * The fitted size, placed at the origin. 400x300 into 200x200 gives 0, 0, 200, 150.
     */
    public static RectF fit(int width, int height, int boxWidth, int boxHeight) {
        float scale = Math.min(boxWidth * 1.0f / width, boxHeight * 1.0f / height);
        return new RectF(0, 0, width * scale, height * scale);
    }

    /**
     * The fitted size, centered in the box. 400x300 into 200x200 gives 0, 25, 200, 175.
     */
    public static RectF fitCenter(int width, int height, int boxWidth, int boxHeight) {
        RectF rect = fit(width, height, boxWidth, boxHeight);
        rect.offset((boxWidth - rect.width()) / 2f, (boxHeight - rect.height()) / 2f);
        return rect;
    }

    /**
     * Where to draw a frame in a play area: the fitted size, centered.
     */
    public static RectF fitRect(int width, int height, int areaWidth, int areaHeight) {
        return fitCenter(width, height, areaWidth, areaHeight);
    }
}
