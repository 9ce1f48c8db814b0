// Stand-in for com.xiaopo.flying.puzzle.PuzzlePiece (PuzzleView library by wupanjie,
// com.xiaopo.flying:puzzle), which the registry here does not serve: a drawable placed in an area
// of a puzzle. Its matrix scales the drawable, turned and flipped as asked, to cover the area and
// centres it there; drawing clips to the area.
package com.xiaopo.flying.puzzle;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class PuzzlePiece {
    private Drawable drawable;
    private Area area;
    private Rect drawableBounds;
    private final Matrix matrix = new Matrix();
    // The turns and flips asked for so far, about the drawable's centre.
    private final Matrix orientation = new Matrix();

    public PuzzlePiece(Drawable drawable, Area area) {
        this.area = area;
        setDrawable(drawable);
    }

    public Drawable getDrawable() {
        return drawable;
    }

    /**
     * Puts another drawable in the area; turns and flips start over.
     */
    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        drawableBounds = new Rect(0, 0, Math.max(drawable.getIntrinsicWidth(), 1),
                Math.max(drawable.getIntrinsicHeight(), 1));
        orientation.reset();
        fillArea();
    }

    public Area getArea() {
        return area;
    }

    public void setArea(Area area) {
        this.area = area;
        fillArea();
    }

    public Matrix getMatrix() {
        return matrix;
    }

    /**
     * The bounds the drawable is drawn with before the matrix: its intrinsic size.
     */
    public Rect getDrawableBounds() {
        return drawableBounds;
    }

    public boolean contains(float x, float y) {
        return area.contains(x, y);
    }

    public void postRotate(float degrees) {
        orientation.postRotate(degrees);
        fillArea();
    }

    public void postFlipHorizontally() {
        orientation.postScale(-1f, 1f);
        fillArea();
    }

    public void postFlipVertically() {
        orientation.postScale(1f, -1f);
        fillArea();
    }

    /**
     * quickMode clips to the area's bounds instead of its outline.
     */
    public void draw(Canvas canvas, boolean quickMode) {
        canvas.save();
        if (quickMode) {
            canvas.clipRect(area.getAreaRect());
        } else {
            canvas.clipPath(area.getAreaPath());
        }
        canvas.concat(matrix);
        drawable.setBounds(drawableBounds);
        drawable.draw(canvas);
        canvas.restore();
    }

    /**
     * Rebuilds the matrix after the area, the drawable or the orientation changed.
     */
    public void fillArea() {
        RectF areaRect = area.getAreaRect();
        float halfWidth = drawableBounds.width() / 2f, halfHeight = drawableBounds.height() / 2f;
        RectF turned = new RectF(-halfWidth, -halfHeight, halfWidth, halfHeight);
        orientation.mapRect(turned);
        float scale = Math.max(areaRect.width() / turned.width(), areaRect.height() / turned.height());
        matrix.reset();
        matrix.postTranslate(-halfWidth, -halfHeight);
        matrix.postConcat(orientation);
        matrix.postScale(scale, scale);
        matrix.postTranslate(areaRect.centerX(), areaRect.centerY());
    }
}
