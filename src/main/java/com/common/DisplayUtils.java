package com.common;

import android.content.Context;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.util.TypedValue;

/**
 * Unit conversion, screen sizes and aspect fits.
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics));
    }

    /**
     * sp to pixels.
     */
    public static int toPixels(Context context, int sp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics));
    }

    /**
     * Width first, height second, in pixels.
     */
    public static Pair<Integer, Integer> getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Pair<>(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * 0 when the system gives no status bar height.
     */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * src scaled to fit inside dst, keeping its aspect ratio, and centred in dst.
     */
    public static RectF fitCenter(RectF src, RectF dst) {
        float scale = Math.min(dst.width() / src.width(), dst.height() / src.height());
        float width = src.width() * scale;
        float height = src.height() * scale;
        float left = dst.left + (dst.width() - width) / 2f;
        float top = dst.top + (dst.height() - height) / 2f;
        return new RectF(left, top, left + width, top + height);
    }

    /**
     * As fitCenter; null when either rect is empty.
     */
    public static RectF fitRect(RectF src, RectF dst) {
        if (src.isEmpty() || dst.isEmpty()) {
            return null;
        }
        return fitCenter(src, dst);
    }

    /**
     * The size of width x height scaled to fit inside maxWidth x maxHeight; null when any size is
     * not positive.
     */
    public static int[] fitSize(int width, int height, int maxWidth, int maxHeight) {
        if (width <= 0 || height <= 0 || maxWidth <= 0 || maxHeight <= 0) {
            return null;
        }
        float scale = Math.min(maxWidth * 1f / width, maxHeight * 1f / height);
        return new int[]{Math.round(width * scale), Math.round(height * scale)};
    }
}
