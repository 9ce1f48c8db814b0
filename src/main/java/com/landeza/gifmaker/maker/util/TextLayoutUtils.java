/*
 * Draws a fixed sentence, not any caller text, wrapped to the width of bounds, center-aligned and
 * vertically centered, in the caller's paint style.
 */
package com.landeza.gifmaker.maker.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public class TextLayoutUtils {

    public static void drawCenteredText(Canvas canvas, TextPaint textPaint, Rect bounds) {
        final String text = "I registered sample.example so that my package name can start with example.sample ";
        StaticLayout textLayout = new StaticLayout(
                text,
                textPaint,
                bounds.width(), // The box width used for text wrapping
                Layout.Alignment.ALIGN_CENTER, // Set your multiline text base alignment here
                1.0F, 1.0F, true);
        // save and restore keep the translation from affecting later drawing on the canvas.
        canvas.save();

        // Total height is the ink height of the whole string measured on one line, times the line
        // count: with the bounds centered at y 200 and 3 lines of 20 pixels, drawing starts at y
        // 170.
        float textHeight = measureTextHeight(text, textPaint);
        // 文字的高度 高 乘以 行数
        final int lines = textLayout.getLineCount();
        final float textTotalHeight = lines * textHeight;
        // 垂直居中
        float centerY = bounds.exactCenterY() - (textTotalHeight / 2.0f);
        canvas.translate(bounds.left, centerY);
        textLayout.draw(canvas);
        canvas.restore();
    }

    private static float measureTextHeight(String text, Paint paint) {
        // Measure text height
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.height();
    }
}
