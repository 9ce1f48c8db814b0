/*
 * Dims the whole view with a translucent black mask and clears the crop rectangle out of it so the
 * content below shows through. The rectangle from setRectF is scaled to the current width and
 * height on every draw, and nothing is drawn while it is null.
 */
package com.landeza.gifmaker.maker.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * RectF 其坐标相对于自身的占比都是 0~1
 */
public class CropAreaView extends View {
    private int maskColor;
    private int rectColor;
    private Paint maskPaint, cropPaint;
    private PorterDuffXfermode clearMode;
    /**
     * Held by reference, not copied, so later edits by the caller appear on the next redraw.
     */
    private RectF cropRect;
    private RectF scaledRect = new RectF();

    public CropAreaView(Context context) {
        super(context);
        initPaints();
    }

    private void initPaints() {
        // Draws into a software layer so the CLEAR paint erases this view's own mask pixels.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        rectColor = Color.TRANSPARENT;
        maskColor = Color.parseColor("#99000000");

        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cropPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);

        cropPaint.setXfermode(clearMode);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cropRect == null) return;

        int viewWidth = getWidth();
        int viewHeight = getHeight();

        // Example: cropRect (0.25, 0.1, 0.75, 0.5) on a 400 x 200 view gives left 100, right 300,
        // top 20, bottom 100.
        scaledRect.left = cropRect.left * viewWidth;
        scaledRect.right = cropRect.right * viewWidth;
        scaledRect.top = cropRect.top * viewHeight;
        scaledRect.bottom = cropRect.bottom * viewHeight;

        maskPaint.setColor(maskColor);
        maskPaint.setStyle(Paint.Style.FILL);
        // The mask must be drawn first; the CLEAR rectangle then cuts the hole into it.
        canvas.drawPaint(maskPaint);
        cropPaint.setColor(rectColor);
        canvas.drawRect(scaledRect, cropPaint);
    }

    public void setRectF(RectF rectF) {
        cropRect = rectF;
        // postInvalidate lets this be called from any thread.
        postInvalidate();
    }

    public CropAreaView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public CropAreaView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }
}
