/*
 * A sticker backed by an Android Drawable. Its width and height are the drawable's intrinsic size.
 * Drawing applies the sticker's matrix to the canvas and paints the drawable into a rectangle that
 * is fixed when the sticker is constructed.
 */
package com.landeza.gifmaker.maker.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

public class DrawableSticker extends Sticker {

    private Drawable drawable;

    private Rect bounds;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
        // Taken once from the intrinsic size. setDrawable does not recompute it, so a new drawable
        // is painted into the old rectangle. A drawable with no intrinsic size reports -1, which
        // gives a rectangle ending at (-1,-1).
        bounds = new Rect(0, 0, getWidth(), getHeight());
    }

    @Override
    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    public void release() {
        super.release();
        // After release, getWidth, getHeight and draw dereference a null drawable, so the sticker
        // must not be used again.
        if (drawable != null) {
            drawable = null;
        }
    }

    public void drawScaled(@NonNull Canvas canvas, float widthScale, float scale) {
        // Works on a copy, so the sticker's own matrix stays unchanged.
        Matrix unscaledMatrix = new Matrix(getMatrix());

        // 提取变换矩阵的值
        float[] values = new float[9];
        unscaledMatrix.getValues(values);

        // 按宽高比例分别调整缩放、平移和倾斜
        values[Matrix.MSCALE_X] *= widthScale;
        values[Matrix.MSCALE_Y] *= scale;
        values[Matrix.MTRANS_X] *= widthScale;
        values[Matrix.MTRANS_Y] *= scale;
        values[Matrix.MSKEW_X] *= widthScale;
        values[Matrix.MSKEW_Y] *= scale;
        unscaledMatrix.setValues(values);

        // The save and restore pair keeps the concatenated matrix from leaking into later drawing
        // on the same canvas.
        canvas.save();
        canvas.concat(unscaledMatrix);
        drawable.setBounds(bounds);
        drawable.draw(canvas);
        canvas.restore();
    }


    @NonNull
    @Override
    public DrawableSticker setAlpha(@IntRange(from = 0, to = 0xFF) int alpha) {
        drawable.setAlpha(alpha);
        return this;
    }

    @Override
    public DrawableSticker setDrawable(@NonNull Drawable drawable) {
        this.drawable = drawable;
        return this;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        canvas.save();
        canvas.concat(getMatrix());
        drawable.setBounds(this.bounds);
        drawable.draw(canvas);
        canvas.restore();
    }

    @NonNull
    @Override
    public Drawable getDrawable() {
        return drawable;
    }
}
