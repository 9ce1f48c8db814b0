/*
 * Draws a centered frame whose longer side is 75% of the view's shorter side. When setAspectRatio
 * has set a positive width and height, it strokes a rounded rectangle in that ratio. Otherwise it
 * draws only short corner marks around a square. setColor and setRectRadius change the paint color
 * and corner radius for later draws.
 */
package com.landeza.gifmaker.maker.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.landeza.gifmaker.maker.BaseController;

public class GIfAspectRatioView extends View {

    private Paint borderPaint;
    private RectF contentRect;

    /**
     * Zero or negative on either side means no ratio, which selects the square with corner marks.
     */
    private int aspectWidth = 0, aspectHeight = 0;
    private int borderColor = Color.WHITE;
    private float cornerRadius;

    public GIfAspectRatioView(Context context) {
        super(context);
        initPaints();
    }

    private void drawCornerMarks(Canvas canvas, RectF rect) {
        if (canvas == null || rect == null) return;

        // Each mark is a fifth of the shorter side; on a 225 x 126.5625 rectangle that is 25.3125
        // pixels.
        float cornerLength = Math.min(rect.width(), rect.height()) * 0.2f;

        // 左上角
        canvas.drawLine(rect.left, rect.top, rect.left + cornerLength, rect.top, borderPaint);
        canvas.drawLine(rect.left, rect.top, rect.left, rect.top + cornerLength, borderPaint);

        // 右上角
        canvas.drawLine(rect.right, rect.top, rect.right - cornerLength, rect.top, borderPaint);
        canvas.drawLine(rect.right, rect.top, rect.right, rect.top + cornerLength, borderPaint);

        // 左下角
        canvas.drawLine(rect.left, rect.bottom, rect.left, rect.bottom - cornerLength, borderPaint);
        canvas.drawLine(rect.left, rect.bottom, rect.left + cornerLength, rect.bottom, borderPaint);

        // 右下角
        canvas.drawLine(rect.right, rect.bottom, rect.right - cornerLength, rect.bottom, borderPaint);
        canvas.drawLine(rect.right, rect.bottom, rect.right, rect.bottom - cornerLength, borderPaint);
    }

    private void initPaints() {
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        // Stroke width and default radius are both 2 dp, converted with this view's context.
        borderPaint.setStrokeWidth(BaseController.dpToPx(getContext(), 2.0f));
        borderPaint.setStrokeCap(Paint.Cap.ROUND);

        contentRect = new RectF();
        cornerRadius = BaseController.dpToPx(getContext(), 2.0f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Example: a 400 x 300 view gives sideLen 225; with ratio 16:9, maxScale is 16, so the
        // area is 225 by 126.5625, offset by 87.5 and 86.71875 to center it.
        float sideLen = Math.min(width, height) * 0.75f;

        boolean hasRadioSize = aspectWidth > 0 && aspectHeight > 0;
        int rw = hasRadioSize ? aspectWidth : 1;
        int rh = hasRadioSize ? aspectHeight : 1;
        // Dividing both sides by the larger one makes the longer side exactly sideLen and keeps
        // the ratio.
        float maxScale = Math.max(rw, rh);
        float showAreaWidth = (rw / maxScale) * sideLen;
        float showAreaHeight = (rh / maxScale) * sideLen;
        contentRect.set(0, 0, showAreaWidth, showAreaHeight);
        contentRect.offset((width - showAreaWidth) / 2, (height - showAreaHeight) / 2);

        if (hasRadioSize) {
            borderPaint.setStyle(Paint.Style.STROKE);
            // Until setColor is called, borderColor is white. The corner-mark branch keeps
            // whatever color the paint last had: white at start.
            borderPaint.setColor(borderColor);
            canvas.drawRoundRect(contentRect, cornerRadius, cornerRadius, borderPaint);
        } else {
            drawCornerMarks(canvas, contentRect);
        }
    }

    /**
     * Only stores the ratio; the frame changes on the next onDraw.
     */
    public void setAspectRatio(int width, int height) {
        aspectWidth = width;
        aspectHeight = height;
    }

    /**
     * Updates both the field read by the ratio branch and the paint itself.
     */
    public void setColor(int color) {
        borderColor = color;
        borderPaint.setColor(color);
    }

    public void setRectRadius(float radius) {
        // Used as both x and y radius, and only in the ratio branch.
        cornerRadius = radius;
    }

    public GIfAspectRatioView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public GIfAspectRatioView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }
}
