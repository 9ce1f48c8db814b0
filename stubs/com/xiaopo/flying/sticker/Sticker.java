// Stand-in for com.xiaopo.flying.sticker.Sticker (StickerView library by wupanjie, com.xiaopo.flying:sticker,
// in the fork the app uses), which the registry here does not serve: a drawable item placed on a StickerView
// by its own matrix.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import androidx.annotation.NonNull;

public abstract class Sticker {

    private final Matrix matrix = new Matrix();

    public abstract void draw(@NonNull Canvas canvas);

    public abstract int getWidth();

    public abstract int getHeight();

    @NonNull
    public Matrix getMatrix() {
        return matrix;
    }

    public Sticker setMatrix(Matrix matrix) {
        this.matrix.set(matrix);
        return this;
    }

    /** The corners (x, y pairs: left-top, right-top, left-bottom, right-bottom) before the matrix. */
    public void getBoundPoints(@NonNull float[] points) {
        points[0] = 0f;
        points[1] = 0f;
        points[2] = getWidth();
        points[3] = 0f;
        points[4] = 0f;
        points[5] = getHeight();
        points[6] = getWidth();
        points[7] = getHeight();
    }

    /** The same corners mapped by the matrix, i.e. where they are on the StickerView. */
    public void getMappedBoundPoints(@NonNull float[] dst) {
        float[] src = new float[8];
        getBoundPoints(src);
        matrix.mapPoints(dst, src);
    }

    @NonNull
    public RectF getMappedBound() {
        RectF bound = new RectF(0, 0, getWidth(), getHeight());
        matrix.mapRect(bound);
        return bound;
    }

    /** Whether the view point lies on the sticker, rotation and scale included. */
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= getWidth() && point[1] >= 0 && point[1] <= getHeight();
    }

    public void release() {
    }
}
