package com.github.soltetec.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.util.TypedValue;

import com.github.soltetec.R;

/**
 * Paints of the crop overlay, sized and coloured from the library's resources.
 */
public final class CropDrawUtil {

    private CropDrawUtil() {
    }

    public static float dpToPx(Context context, int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * The crop window's outline.
     */
    public static Paint newBorderPaint(Resources resources) {
        return newStrokePaint(resources.getColor(R.color.crop_border),
                resources.getDimension(R.dimen.border_thickness));
    }

    /**
     * The rule-of-thirds lines inside the window.
     */
    public static Paint newGuidelinePaint(Resources resources) {
        return newStrokePaint(resources.getColor(R.color.crop_guideline),
                resources.getDimension(R.dimen.guideline_thickness));
    }

    /**
     * The L-shaped marks at the window's corners.
     */
    public static Paint newCornerPaint(Resources resources) {
        return newStrokePaint(resources.getColor(R.color.crop_corner),
                resources.getDimension(R.dimen.corner_thickness));
    }

    /**
     * The dimmed area outside the window.
     */
    public static Paint newSurfacePaint(Resources resources) {
        Paint paint = new Paint();
        paint.setColor(resources.getColor(R.color.crop_surface));
        return paint;
    }

    private static Paint newStrokePaint(int color, float width) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStrokeWidth(width);
        paint.setStyle(Paint.Style.STROKE);
        return paint;
    }
}
