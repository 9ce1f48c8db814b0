/*
 * Stateless float arithmetic that links a rectangle's width, height and width-to-height ratio, so
 * a target ratio can give the missing side.
 */
package com.github.soltetec.util;

import android.graphics.RectF;

/**
 * Width-to-height arithmetic of the crop window.
 */
public final class AspectRatioUtil {

    private AspectRatioUtil() {
    }

    public static float calculateAspectRatio(RectF rect) {
        return rect.width() / rect.height();
    }

    public static float calculateAspectRatio(float left, float top, float right, float bottom) {
        // Float division, so a zero height yields Infinity or NaN instead of throwing.
        return (right - left) / (bottom - top);
    }

    public static float calculateWidth(float height, float targetAspectRatio) {
        return height * targetAspectRatio;
    }

    public static float calculateHeight(float width, float targetAspectRatio) {
        // Example: width 300 at ratio 1.5 gives height 300 / 1.5 = 200.
        return width / targetAspectRatio;
    }
}
