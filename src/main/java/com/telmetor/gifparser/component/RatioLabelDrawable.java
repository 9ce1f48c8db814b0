/*
 * Draws an aspect-ratio label. For a ratio it draws a rounded outline of that shape, 75% of the
 * bounds' shorter side, centred, with "w:h" text in its middle. When neither ratio part is
 * positive it draws only the text FREE centred in the bounds. Alpha and colour filters have no
 * effect, and it reports itself as translucent.
 */
package com.telmetor.gifparser.component;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RatioLabelDrawable extends Drawable {
    private Paint strokePaint;
    private TextPaint textPaint;
    private int ratioWidth = 0;
    private int ratioHeight = 0;
    private int strokeColor;
    private int textColor;
    private float cornerRadius;
    private RectF rect;

    public RatioLabelDrawable(int ratioWidth, int ratioHeight, int strokeColor, int textColor,
                              float cornerRadius, float textSize) {
        this.ratioWidth = ratioWidth;
        this.ratioHeight = ratioHeight;
        this.strokeColor = strokeColor;
        this.textColor = textColor;
        this.cornerRadius = cornerRadius;
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        // The stroke width is taken from cornerRadius, so outline thickness equals the corner
        // radius.
        strokePaint.setStrokeWidth(cornerRadius);
        strokePaint.setColor(strokeColor);

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        // STROKE style draws the text as outlined glyphs.
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);

        rect = new RectF();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bound = getBounds();
        int width = bound.width();
        int height = bound.height();

        String text = "FREE";

        // Example: 100×60 bounds give size 45; ratio 16:9 gives a 45×25.3125 box offset by 27.5
        // and about 17.34.
        float size = Math.min(width, height) * 0.75f;
        // A ratio with only one positive part still counts, e.g. 0:1 gives a zero-width box.
        boolean hasRatio = ratioWidth > 0 || ratioHeight > 0;
        if (hasRatio) {
            text = ratioWidth + ":" + ratioHeight;
            int maxRatio = Math.max(ratioWidth, ratioHeight);
            float aimWidth = (ratioWidth / (float) maxRatio) * size;
            float aimHeight = (ratioHeight / (float) maxRatio) * size;
            rect.set(0, 0, aimWidth, aimHeight);
            // 使其居中
            rect.offset((width - aimWidth) / 2, (height - aimHeight) / 2);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, strokePaint);
        } else {
            // free
            rect.set(bound);
        }
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Adding half the font's top-to-bottom height minus its bottom puts that box's vertical
        // middle on the rect's centre.
        float baseY=rect.centerY()+((fontMetrics.bottom-fontMetrics.top)/2-fontMetrics.bottom);
        canvas.drawText(text, rect.centerX(), baseY, textPaint);
    }

    /**
     * Alpha and colour filter calls are ignored; the paints keep their own colours.
     */
    @Override
    public void setAlpha(int i) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        // Only strokes and text are drawn, leaving the rest transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
