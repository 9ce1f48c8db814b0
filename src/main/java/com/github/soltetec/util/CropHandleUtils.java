package com.github.soltetec.util;

import android.graphics.PointF;

import com.github.soltetec.cropwindow.handle.Handle;

/**
 * Finds the handle under a touch and the distance from the touch to that handle.
 */
public final class CropHandleUtils {

    private CropHandleUtils() {
    }

    /**
     * Corners win over edges and edges over the centre; a touch within targetRadius of a corner
     * or of an edge (between its ends) holds it, any other touch inside the window holds CENTER.
     * Returns null for a touch outside all of them.
     */
    public static Handle getPressedHandle(float x, float y, float left, float top, float right, float bottom, float targetRadius) {
        if (isNear(x, y, left, top, targetRadius)) {
            return Handle.TOP_LEFT;
        } else if (isNear(x, y, right, top, targetRadius)) {
            return Handle.TOP_RIGHT;
        } else if (isNear(x, y, left, bottom, targetRadius)) {
            return Handle.BOTTOM_LEFT;
        } else if (isNear(x, y, right, bottom, targetRadius)) {
            return Handle.BOTTOM_RIGHT;
        } else if (x > left && x < right && Math.abs(y - top) <= targetRadius) {
            return Handle.TOP;
        } else if (x > left && x < right && Math.abs(y - bottom) <= targetRadius) {
            return Handle.BOTTOM;
        } else if (y > top && y < bottom && Math.abs(x - left) <= targetRadius) {
            return Handle.LEFT;
        } else if (y > top && y < bottom && Math.abs(x - right) <= targetRadius) {
            return Handle.RIGHT;
        } else if (x > left && x < right && y > top && y < bottom) {
            return Handle.CENTER;
        }
        return null;
    }

    /**
     * Writes into offset the vector from the touch (x, y) to the handle's own point (the corner,
     * the edge line, or the window centre), so touch + offset lands on the handle.
     */
    public static void getOffset(Handle handle, float x, float y, float left, float top, float right, float bottom, PointF offset) {
        float offsetX = 0;
        float offsetY = 0;
        switch (handle) {
            case TOP_LEFT:
                offsetX = left - x;
                offsetY = top - y;
                break;
            case TOP_RIGHT:
                offsetX = right - x;
                offsetY = top - y;
                break;
            case BOTTOM_LEFT:
                offsetX = left - x;
                offsetY = bottom - y;
                break;
            case BOTTOM_RIGHT:
                offsetX = right - x;
                offsetY = bottom - y;
                break;
            case LEFT:
                offsetX = left - x;
                break;
            case TOP:
                offsetY = top - y;
                break;
            case RIGHT:
                offsetX = right - x;
                break;
            case BOTTOM:
                offsetY = bottom - y;
                break;
            case CENTER:
                offsetX = (right + left) / 2f - x;
                offsetY = (top + bottom) / 2f - y;
                break;
        }
        offset.x = offsetX;
        offset.y = offsetY;
    }

    private static boolean isNear(float x, float y, float handleX, float handleY, float targetRadius) {
        return Math.abs(x - handleX) <= targetRadius && Math.abs(y - handleY) <= targetRadius;
    }
}
