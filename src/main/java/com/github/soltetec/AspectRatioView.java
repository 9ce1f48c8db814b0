/*
 * Draws a preview crop frame centred in the view, sized to 75% of the shorter side. With no
 * positive ratio set, the frame is a square marked only by its corners. With a ratio set, it is a
 * rounded rectangle in that ratio, drawn in the chosen color. Setters only store values, so
 * changes appear on the next draw.
 */
package com.github.soltetec;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.github.soltetec.util.CropDrawUtil;

public class AspectRatioView extends View {
    /**
     * Stroke paint shared by both drawing modes; setColor also writes into it, so the corner marks
     * use the chosen color too.
     */
    private Paint paint;
    private RectF cropRect;
    /**
     * Zero in either part means no ratio, which selects the square corner-only frame in onDraw.
     */
    private int aspectRatioX = 0;
    private int aspectRatioY = 0;

    private int color = Color.WHITE;
    private float rectRadius;

    public AspectRatioView(Context context) {
        super(context);
        initPaint();
    }

    public AspectRatioView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public AspectRatioView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void drawCorners(Canvas canvas, RectF rectF) {
        if (canvas == null || rectF == null) return;
        // Each corner arm is 20% of the frame's shorter side; the eight lines give two arms per
        // corner.
        float pointLength = Math.min(rectF.width(), rectF.height()) * 0.2f;
        canvas.drawLine(rectF.left, rectF.top, rectF.left + pointLength, rectF.top, paint);
        canvas.drawLine(rectF.left, rectF.top, rectF.left, rectF.top + pointLength, paint);
        canvas.drawLine(rectF.right, rectF.top, rectF.right - pointLength, rectF.top, paint);
        canvas.drawLine(rectF.right, rectF.top, rectF.right, rectF.top + pointLength, paint);
        canvas.drawLine(rectF.left, rectF.bottom, rectF.left, rectF.bottom - pointLength, paint);
        canvas.drawLine(rectF.left, rectF.bottom, rectF.left + pointLength, rectF.bottom, paint);
        canvas.drawLine(rectF.right, rectF.bottom, rectF.right - pointLength, rectF.bottom, paint);
        canvas.drawLine(rectF.right, rectF.bottom, rectF.right, rectF.bottom - pointLength, paint);
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(CropDrawUtil.dpToPx(getContext(), 2));
        paint.setStrokeCap(Paint.Cap.ROUND);
        cropRect = new RectF();
        rectRadius = CropDrawUtil.dpToPx(getContext(), 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();

        float scaleFactor = 0.75f;
        float centerX = width / 2f;
        float centerY = height / 2f;

        // For a 400x300 view this is 300 * 0.75 = 225.
        float usedLength = Math.min(width, height) * scaleFactor;

        // Both parts must be positive; a negative or zero value in either falls back to a square.
        boolean calculateRatio = aspectRatioX > 0 && aspectRatioY > 0;
        float rectWidth, rectHeight;
        if (!calculateRatio) {
            float usedWidth = 1;
            float usedHeight = 1;
            float maxSize = Math.max(usedWidth, usedHeight);
            rectWidth = (usedWidth / maxSize) * usedLength;
            rectHeight = (usedHeight / maxSize) * usedLength;
        } else {
            float usedWidth = aspectRatioX;
            float usedHeight = aspectRatioY;
            float maxSize = Math.max(usedWidth, usedHeight);
            // The longer side of the ratio gets the full usedLength and the shorter side is scaled
            // down. For 16:9 in a 400x300 view, width is 225 and height is 9/16 * 225 = 126.5625.
            rectWidth = (usedWidth / maxSize) * usedLength;
            rectHeight = (usedHeight / maxSize) * usedLength;
        }

        cropRect.set(0, 0, rectWidth, rectHeight);
        // Moves the frame so its centre meets the view centre; in the 16:9 example the left edge
        // lands at 200 - 112.5 = 87.5.
        cropRect.offset(centerX - rectWidth / 2, centerY - rectHeight / 2);
        if (!calculateRatio) {
            drawCorners(canvas, cropRect);
        } else {
            // Style and color are set again here because drawing in the other mode shares the same
            // paint.
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(color);
            canvas.drawRoundRect(cropRect, rectRadius, rectRadius, paint);
        }
    }

    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
    }

    public void setColor(int borderColor) {
        color = borderColor;
        paint.setColor(color);
    }

    public void setRectRadius(float radius) {
        rectRadius = radius;
    }
}
