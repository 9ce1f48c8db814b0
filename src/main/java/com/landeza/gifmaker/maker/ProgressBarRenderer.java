/*
 * Draws a filled bar across the top or bottom edge of a frame, with its length set by a progress
 * fraction. The ProgressBarStyle getters are used as follows: getHeight picks the edge,
 * getCornerRadius gives the bar thickness, and getWidth gives the paint color.
 */
package com.landeza.gifmaker.maker;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.landeza.gifmaker.maker.model.ProgressBarStyle;

public final class ProgressBarRenderer {
    public static Paint createPaint() {
        Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.FILL);
        return progressPaint;
    }

    public static void drawProgress(Canvas canvas, Paint paint, RectF contentRect, RectF progressRect, float progress, ProgressBarStyle style) {
        int placement = style.getHeight();
        // For example, a 400-pixel-wide content rect at progress 0.25 gives a bar 100 pixels long,
        // starting from the left.
        float progressWidth = contentRect.width() * progress;
        float corner = style.getCornerRadius();
        // 0 puts the bar along the bottom edge; any other value puts it along the top.
        if (placement == 0) {
            progressRect.set(contentRect.left,
                    contentRect.bottom - corner,
                    contentRect.left + progressWidth,
                    contentRect.bottom);
        } else {
            progressRect.set(contentRect.left,
                    contentRect.top,
                    contentRect.left + progressWidth,
                    contentRect.top + corner);
        }
        paint.setColor(style.getWidth());
        canvas.drawRect(progressRect, paint);
    }
}
