package com.landeza.gifmaker.maker.sticker;

import android.graphics.RectF;

import androidx.annotation.NonNull;

public class RectUtils {

    /**
     * Sets r to the smallest rect holding every x, y pair of points. For the corners (10, 20),
     * (50, 5), (0, 40) and (30, 60) that is left 0, top 5, right 50, bottom 60.
     */
    public static void fromPoints(@NonNull RectF r, @NonNull float[] points) {
        r.set(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY,
                Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
        for (int i = 1; i < points.length; i += 2) {
            float x = points[i - 1];
            float y = points[i];
            r.left = Math.min(r.left, x);
            r.top = Math.min(r.top, y);
            r.right = Math.max(r.right, x);
            r.bottom = Math.max(r.bottom, y);
        }
    }
}
