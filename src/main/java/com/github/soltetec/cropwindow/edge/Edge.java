package com.github.soltetec.cropwindow.edge;

import android.graphics.RectF;

/**
 * The four edges of the crop window, each holding its coordinate in view pixels (x for LEFT and
 * RIGHT, y for TOP and BOTTOM). Being enum constants, there is one crop window per process.
 */
public enum Edge {
    LEFT,
    TOP,
    RIGHT,
    BOTTOM;

    /**
     * The window never gets narrower or lower than this.
     */
    public static final int MIN_CROP_LENGTH_PX = 40;

    private float coordinate;

    public void setCoordinate(float coordinate) {
        this.coordinate = coordinate;
    }

    public float getCoordinate() {
        return coordinate;
    }

    public void offset(float distance) {
        coordinate += distance;
    }

    public static float getWidth() {
        return RIGHT.coordinate - LEFT.coordinate;
    }

    public static float getHeight() {
        return BOTTOM.coordinate - TOP.coordinate;
    }

    /**
     * Moves this edge to the touch point (x for LEFT/RIGHT, y for TOP/BOTTOM). Within snapRadius
     * of the bounds (or past them) it snaps onto the bound; it stops MIN_CROP_LENGTH_PX short of
     * the opposite edge, and, for the given width/height ratio, short of making the other side
     * of the window smaller than that.
     */
    public void adjustCoordinate(float x, float y, RectF bounds, float snapRadius, float aspectRatio) {
        switch (this) {
            case LEFT:
                if (x - bounds.left < snapRadius) {
                    coordinate = bounds.left;
                } else {
                    float max = Math.min(RIGHT.coordinate - MIN_CROP_LENGTH_PX,
                            RIGHT.coordinate - MIN_CROP_LENGTH_PX * aspectRatio);
                    coordinate = Math.min(x, max);
                }
                break;
            case RIGHT:
                if (bounds.right - x < snapRadius) {
                    coordinate = bounds.right;
                } else {
                    float min = Math.max(LEFT.coordinate + MIN_CROP_LENGTH_PX,
                            LEFT.coordinate + MIN_CROP_LENGTH_PX * aspectRatio);
                    coordinate = Math.max(x, min);
                }
                break;
            case TOP:
                if (y - bounds.top < snapRadius) {
                    coordinate = bounds.top;
                } else {
                    float max = Math.min(BOTTOM.coordinate - MIN_CROP_LENGTH_PX,
                            BOTTOM.coordinate - MIN_CROP_LENGTH_PX / aspectRatio);
                    coordinate = Math.min(y, max);
                }
                break;
            case BOTTOM:
                if (bounds.bottom - y < snapRadius) {
                    coordinate = bounds.bottom;
                } else {
                    float min = Math.max(TOP.coordinate + MIN_CROP_LENGTH_PX,
                            TOP.coordinate + MIN_CROP_LENGTH_PX / aspectRatio);
                    coordinate = Math.max(y, min);
                }
                break;
        }
    }

    /**
     * Places this edge so that the window, with the other three edges kept, has the given
     * width/height ratio.
     */
    public void adjustCoordinate(float aspectRatio) {
        switch (this) {
            case LEFT:
                coordinate = RIGHT.coordinate - getHeight() * aspectRatio;
                break;
            case RIGHT:
                coordinate = LEFT.coordinate + getHeight() * aspectRatio;
                break;
            case TOP:
                coordinate = BOTTOM.coordinate - getWidth() / aspectRatio;
                break;
            case BOTTOM:
                coordinate = TOP.coordinate + getWidth() / aspectRatio;
                break;
        }
    }

    /**
     * True when this edge lies past its side of rect or within margin of it.
     */
    public boolean isOutsideMargin(RectF rect, float margin) {
        switch (this) {
            case LEFT:
                return coordinate - rect.left < margin;
            case TOP:
                return coordinate - rect.top < margin;
            case RIGHT:
                return rect.right - coordinate < margin;
            default:
                return rect.bottom - coordinate < margin;
        }
    }

    /**
     * Puts this edge onto its side of rect and returns how far it moved.
     */
    public float snapToRect(RectF rect) {
        float old = coordinate;
        switch (this) {
            case LEFT:
                coordinate = rect.left;
                break;
            case TOP:
                coordinate = rect.top;
                break;
            case RIGHT:
                coordinate = rect.right;
                break;
            case BOTTOM:
                coordinate = rect.bottom;
                break;
        }
        return coordinate - old;
    }
}
