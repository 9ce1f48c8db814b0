/*
 * Extends the drawable sticker with circle geometry and forwards touch events. It adds a center, a
 * radius that defaults to 16, a stored rotation and a style code. drawCircle draws a circle with
 * the caller's paint in the canvas's current coordinates, then draws the drawable through
 * DrawableSticker.draw. Because the circle is drawn before the sticker matrix is applied, the
 * matrix does not move it. The center starts at (0,0) until it is set. onDown, onMove and onUp
 * pass each event to the listener when one is set and ignore it otherwise.
 */
package com.landeza.gifmaker.maker.sticker;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import androidx.annotation.IntDef;

import com.landeza.gifmaker.maker.sticker.event.StickerTouchListener;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CircleDrawableSticker extends DrawableSticker implements StickerTouchListener {

    // 默认半径
    public static final float DEFAULT_RADIUS = 16.0f;

    // 默认旋转角度
    public static final float DEFAULT_ROTATION = 0.0f;

    public static final int STYLE_NONE = 0;

    // 填充模式
    public static final int STYLE_FILL = 1;

    // 线条模式
    public static final int STYLE_STROKE = 2;

    // 轮廓模式
    public static final int STYLE_OUTLINE = 3;

    /**
     * Source retention makes this a lint check only. At runtime, any int can reach the style
     * field.
     */
    @IntDef({STYLE_NONE, STYLE_FILL, STYLE_STROKE, STYLE_OUTLINE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface StyleMode {
    }

    private float radius = DEFAULT_RADIUS;

    private float rotation = DEFAULT_ROTATION;

    private float centerX;

    private float centerY;

    @StyleMode
    private int style;

    private StickerTouchListener listener;

    public CircleDrawableSticker(Drawable drawable, @StyleMode int style) {
        super(drawable);
        this.style = style;
    }

    /**
     * Order matters here: super.draw saves the canvas, applies the matrix and then restores it, so
     * the circle drawn first stays in untransformed canvas space.
     */
    public void drawCircle(Canvas canvas, Paint paint) {
        // 绘制圆形
        canvas.drawCircle(centerX, centerY, radius, paint);

        // 调用父类 draw 方法，绘制图片
        super.draw(canvas);
    }

    public StickerTouchListener getListener() {
        return listener;
    }

    /**
     * Returns the stored rotation field. This value is separate from Sticker.getRotation, which is
     * derived from the matrix and is not changed by setRotation.
     */
    public float getRotation2() {
        return rotation;
    }

    public float getRadius() {
        return radius;
    }

    public int getStyle() {
        return style;
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public void setListener(StickerTouchListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the value only. It does not touch the sticker's matrix.
     */
    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    @Override
    public void onDown(StickerView stickerView, MotionEvent event) {
        if (listener != null) {
            listener.onDown(stickerView, event);
        }
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    @Override
    public void onMove(StickerView stickerView, MotionEvent event) {
        if (listener != null) {
            listener.onMove(stickerView, event);
        }
    }

    public void setStyle(@StyleMode int style) {
        this.style = style;
    }

    @Override
    public void onUp(StickerView stickerView, MotionEvent event) {
        if (listener != null) {
            listener.onUp(stickerView, event);
        }
    }

    public void setCenterX(float centerX) {
        this.centerX = centerX;
    }

    public void setCenterY(float centerY) {
        this.centerY = centerY;
    }
}
