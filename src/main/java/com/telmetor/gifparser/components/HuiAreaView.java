/*
 * Draws a semi-transparent dark mask over the whole view with a clear hole where a crop rectangle
 * lies, the rectangle given as fractions of the view's width and height. setRectF stores the
 * fractions and schedules a redraw. onDraw scales them to pixels, fills the canvas with the mask,
 * then erases the rectangle with a CLEAR-mode paint. Nothing is drawn while no rectangle is set.
 */
package com.telmetor.gifparser.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class HuiAreaView extends View {
    private int maskColor;
    private int rectColor;
    private Paint maskPaint;
    private Paint holePaint;
    //  创建一个图形混合的模式（针对源图像和目的图像）
    private PorterDuffXfermode clearMode;
    private RectF cropRectF;
    private RectF scaledRect;

    public HuiAreaView(Context context) {
        super(context);
        initPaints();
    }

    public HuiAreaView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public HuiAreaView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        // The software layer gives the view its own bitmap, so the CLEAR pass erases only the mask
        // drawn here.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // Under CLEAR the paint's color is ignored, and covered pixels become fully transparent.
        rectColor = Color.TRANSPARENT;
        maskColor = Color.parseColor("#99000000");
        // 原理，先绘制一个透明黑色的蒙层填充整个控件，然后将需要绘制矩形的区域填充具有特定颜色的画笔，这里是透明的。
        // 相当于扣一个洞
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        holePaint.setXfermode(clearMode);
    }

    public void setRectF(RectF rectF) {
        this.cropRectF = rectF;
        // postInvalidate allows this call from any thread.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cropRectF != null) {
            int width = getWidth();
            int height = getHeight();
            scaledRect = new RectF();
            // For example, in a 1000x500 view, (0.1, 0.2, 0.9, 0.8) scales to (100, 100, 900,
            // 400).
            scaledRect.left = cropRectF.left * width;
            scaledRect.right = cropRectF.right * width;
            scaledRect.top = cropRectF.top * height;
            scaledRect.bottom = cropRectF.bottom * height;
            // 1. 绘制整个蒙层
            // 以透明的黑色填充整个控件（先全部绘制成半透明）
            maskPaint.setColor(maskColor);
            maskPaint.setStyle(Paint.Style.FILL);
            canvas.drawPaint(maskPaint);
            // 2. 绘制一个截图框出来
            holePaint.setColor(rectColor);
            canvas.drawRect(scaledRect, holePaint);
        }
    }
}
