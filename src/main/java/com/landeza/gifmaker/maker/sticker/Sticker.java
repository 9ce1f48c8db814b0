package com.landeza.gifmaker.maker.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.IntDef;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 贴图基类
 */
public abstract class Sticker {

    private boolean flippedHorizontally;

    private boolean flippedVertically;

    /**
     * These scratch buffers are reused on every call, so concurrent calls on one sticker would
     * overwrite each other's values.
     */
    private final float[] matrixValues = new float[9];

    private final float[] rotatedPoints = new float[8];

    private final float[] touchPoint = new float[2];

    private final float[] corners = new float[8];

    private final float[] transformedCorners = new float[8];

    private final RectF boundingRect = new RectF();

    /**
     * The single transform behind every mapped and transformed getter. setMatrix copies into it
     * and does not keep the caller's matrix.
     */
    private final Matrix matrix = new Matrix();

    private boolean visible = true;

    /**
     * Bit flags meant to be OR-ed together. For example, FLAG_FIRST | FLAG_THIRD is 5.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(flag = true, value = {
            ControlFlags.FLAG_FIRST,
            ControlFlags.FLAG_SECOND,
            ControlFlags.FLAG_THIRD,
            ControlFlags.FLAG_FOURTH,
            ControlFlags.FLAG_FIFTH
    })
    public @interface ControlFlags {
        int FLAG_FIRST = 1;
        int FLAG_SECOND = 1 << 1;
        int FLAG_THIRD = 1 << 2;
        int FLAG_FOURTH = 1 << 3;
        int FLAG_FIFTH = 1 << 4;
    }

    /**
     * Alters the opacity of this {@link Sticker}.
     * 设置透明度
     */
    @NonNull
    public abstract Sticker setAlpha(@IntRange(from = 0, to = 255) int alpha);

    public abstract Sticker setDrawable(@NonNull Drawable drawable);

    /**
     * The width of this {@link Sticker}.
     */
    public abstract int getWidth();

    /**
     * The height of this {@link Sticker}.
     */
    public abstract int getHeight();

    /**
     * The height used for layout; the same as {@link #getHeight()} unless a subclass keeps its own.
     */
    public int getHeight2() {
        return getHeight();
    }

    /**
     * Draws this {@link Sticker} on the supplied {@link Canvas}.
     */
    public abstract void draw(@NonNull Canvas canvas);

    /**
     * Releases any held resources used by this {@link Sticker}.
     */
    public void release() {
    }

    /**
     * The {@link Drawable} that this {@link Sticker} is compositing.
     */
    @NonNull
    public abstract Drawable getDrawable();

    /**
     * Flips this {@link Sticker} across a vertical axis.
     */
    @NonNull
    public Sticker setFlippedHorizontally(boolean flippedHorizontally) {
        this.flippedHorizontally = flippedHorizontally;
        return this;
    }

    /**
     * Whether this {@link Sticker} is flipped horizontally.
     */
    public boolean isFlippedHorizontally() {
        return flippedHorizontally;
    }

    /**
     * Flips this {@link Sticker} across a horizontal axis.
     */
    @NonNull
    public Sticker setFlippedVertically(boolean flippedVertically) {
        this.flippedVertically = flippedVertically;
        return this;
    }

    /**
     * Whether this {@link Sticker} is flipped vertically.
     */
    public boolean isFlippedVertically() {
        return flippedVertically;
    }

    public float computeRotation(@NonNull Matrix matrix) {
        // Gives degrees in (-180, 180]. For setRotate(30), MSKEW_X is -0.5 and MSCALE_X is 0.866,
        // which gives 30.
        final float rotation = (float) Math.toDegrees(-Math.atan2(getMatrixValue(matrix, Matrix.MSKEW_X),
                getMatrixValue(matrix, Matrix.MSCALE_X)));
        return rotation;
    }

    public float computeScale(@NonNull Matrix matrix) {
        // Length of the matrix's first column. Rotating by 30 and scaling by 2 gives sqrt(1.732² +
        // 1²) = 2. With unequal x and y scales, only the x scale is reported.
        return (float) Math.sqrt(Math.pow(getMatrixValue(matrix, Matrix.MSCALE_X), 2) + Math.pow(getMatrixValue(matrix, Matrix.MSKEW_Y), 2));
    }

    public float getMatrixValue(@NonNull Matrix matrix, @IntRange(from = 0, to = 9) int valueIndex) {
        // Loads all nine values into the shared buffer. valueIndex must be one of the Matrix index
        // constants, 0 to 8.
        matrix.getValues(matrixValues);
        return matrixValues[valueIndex];
    }

    /**
     * Gets whether the sticker is visible.
     *
     * @return true if sticker is visible.
     */
    public boolean isVisible() {
        return visible;
    }

    /**
     * Sets the sticker's visibility.
     *
     * @param visible whether the Sticker is visible.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Convenience method for calling {@link #containsPoint(float[])}.
     */
    public boolean contains(float x, float y) {
        // Allocates a new two-element array on each call.
        return containsPoint(new float[]{x, y});
    }

    /**
     * Returns true if this {@link Sticker}'s bounds contain the supplied point, else false.
     */
    public boolean containsPoint(@NonNull float[] point) {
        // Hit test in the sticker's own orientation. The mapped corners and the touch point are
        // both rotated back by the sticker rotation, so a rotated sticker is not tested against
        // its larger axis-aligned box.
        final Matrix tempMatrix = new Matrix();
        // Rotation is in degrees; negating it undoes the sticker's rotation about the origin.
        tempMatrix.setRotate(-getRotation());

        fillCorners(corners);
        mapPoints(transformedCorners, corners);
        tempMatrix.mapPoints(rotatedPoints, transformedCorners);
        // point must be a single x, y pair, because the result goes into a two-slot buffer.
        tempMatrix.mapPoints(touchPoint, point);

        RectUtils.fromPoints(boundingRect, rotatedPoints);

        return boundingRect.contains(touchPoint[0], touchPoint[1]);
    }

    /**
     * The bounds of the {@link Sticker}, from (0, 0) to its width and height.
     */
    @NonNull
    public RectF getBounds() {
        final RectF bounds = new RectF();
        fillBounds(bounds);
        return bounds;
    }

    public void fillBounds(@NonNull RectF boundsDst) {
        boundsDst.set(0, 0, getWidth(), getHeight());
    }

    /**
     * The 4 corners of the {@link Sticker} relative to this {@link Sticker}'s bounds.
     */
    public void fillCorners(@NonNull float[] corners) {
        if (!flippedHorizontally) {
            if (!flippedVertically) {
                corners[0] = 0;
                corners[1] = 0;
                corners[2] = getWidth();
                corners[3] = 0;
                corners[4] = 0;
                corners[5] = getHeight();
                corners[6] = getWidth();
                corners[7] = getHeight();
            } else {
                corners[0] = 0;
                corners[1] = getHeight();
                corners[2] = getWidth();
                corners[3] = getHeight();
                corners[4] = 0;
                corners[5] = 0;
                corners[6] = getWidth();
                corners[7] = 0;
            }
        } else {
            if (!flippedVertically) {
                corners[0] = getWidth();
                corners[1] = 0;
                corners[2] = 0;
                corners[3] = 0;
                corners[4] = getWidth();
                corners[5] = getHeight();
                corners[6] = 0;
                corners[7] = getHeight();
            } else {
                corners[0] = getWidth();
                corners[1] = getHeight();
                corners[2] = 0;
                corners[3] = getHeight();
                corners[4] = getWidth();
                corners[5] = 0;
                corners[6] = 0;
                corners[7] = 0;
            }
        }
    }

    /**
     * Copies the 4 corners of the {@link Sticker} relative to this {@link Sticker}'s bounds.
     */
    public float[] getCorners() {
        float[] corners = new float[8];
        fillCorners(corners);
        return corners;
    }

    /**
     * The center of the {@link Sticker} relative to this {@link Sticker}'s bounds.
     */
    @NonNull
    public PointF getCenter() {
        final PointF center = new PointF();
        fillCenter(center);
        return center;
    }

    public void fillCenter(@NonNull PointF center) {
        // Local center. A 100x50 sticker gives (50, 25). The 1F keeps halves, so a width of 101
        // gives 50.5.
        center.set(1F * getWidth() / 2, 1F * getHeight() / 2);
    }

    /**
     * The rotation of this {@link Sticker}.
     */
    public float getRotation() {
        return computeRotation(matrix);
    }

    /**
     * The scaled height of this {@link Sticker}, i.e. scale * height.
     */
    public float getScaledHeight() {
        // Uses the same x-derived scale as getScaledWidth.
        return computeScale(matrix) * getHeight();
    }

    /**
     * The scale of this {@link Sticker}.
     */
    public float getScale() {
        return computeScale(matrix);
    }

    /**
     * The scaled width of this {@link Sticker}, i.e. scale * width.
     */
    public float getScaledWidth() {
        return computeScale(matrix) * getWidth();
    }

    /**
     * The transformed bounds, i.e. this {@link Sticker}'s bounds after the {@link Matrix#mapRect(RectF, RectF)}}.
     */
    @NonNull
    public RectF getTransformedBounds() {
        final RectF transformedBounds = new RectF();
        // mapRect returns the axis-aligned box of the transformed rect, so under rotation it is
        // larger than the sticker.
        mapRect(transformedBounds, getBounds());
        return transformedBounds;
    }

    public void mapRect(@NonNull RectF dst, @NonNull RectF src) {
        matrix.mapRect(dst, src);
    }

    /**
     * The 4 corners of the {@link Sticker} relative to this {@link Sticker}'s bounds and transformed.
     */
    @NonNull
    public float[] getTransformedCorners() {
        float[] corners = new float[8];
        mapPoints(corners, getCorners());
        return corners;
    }

    /**
     * The center of the {@link Sticker} relative to this {@link Sticker}'s bounds and transformed.
     */
    @NonNull
    public PointF getTransformedCenter() {
        PointF dst = getCenter();
        mapCenter(dst, new float[2], new float[2]);
        return dst;
    }

    /**
     * dst receives the result. src and dstTmp are caller scratch arrays of at least 2 floats, and
     * the mapped point lands in src.
     */
    public void mapCenter(@NonNull PointF dst, @NonNull float[] src, @NonNull float[] dstTmp) {
        fillCenter(dst);
        dstTmp[0] = dst.x;
        dstTmp[1] = dst.y;
        mapPoints(src, dstTmp);
        dst.set(src[0], src[1]);
    }

    /**
     * Shortcut for calling {@link Matrix#mapPoints(float[], float[])} with this {@link Sticker}'s matrix (as
     * obtained from {@link #getMatrix()}).
     */
    public void mapPoints(@NonNull float[] dst, @NonNull float[] src) {
        matrix.mapPoints(dst, src);
    }

    /**
     * Returns a copy of {@code src} mapped by this {@link Sticker}'s matrix.
     */
    @NonNull
    public float[] mapPointsCopy(@NonNull float[] src) {
        // src must have an even length, since it holds x, y pairs.
        float[] dst = new float[src.length];
        matrix.mapPoints(dst, src);
        return dst;
    }

    /**
     * This {@link Sticker}'s transformation.
     */
    @NonNull
    public Matrix getMatrix() {
        // Returns the live matrix, not a copy, so changes to it move the sticker. drawScaled
        // copies it for this reason.
        return matrix;
    }

    public Sticker setMatrix(@Nullable final Matrix matrix) {
        // Copies the values in; a null argument resets the matrix to identity.
        this.matrix.set(matrix);
        return this;
    }

}
