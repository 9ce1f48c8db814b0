package com.github.soltetec.cropwindow.handle;

import android.graphics.RectF;

import com.github.soltetec.cropwindow.edge.Edge;
import com.github.soltetec.util.AspectRatioUtil;

/**
 * The parts of the crop window a finger can hold: four corners, four edges and the centre. Each
 * moves the edges it owns (CENTER moves the whole window) to follow the finger.
 */
public enum Handle {
    TOP_LEFT(Edge.LEFT, Edge.TOP),
    TOP_RIGHT(Edge.RIGHT, Edge.TOP),
    BOTTOM_LEFT(Edge.LEFT, Edge.BOTTOM),
    BOTTOM_RIGHT(Edge.RIGHT, Edge.BOTTOM),
    LEFT(Edge.LEFT, null),
    TOP(null, Edge.TOP),
    RIGHT(Edge.RIGHT, null),
    BOTTOM(null, Edge.BOTTOM),
    CENTER(null, null);

    // The edge this handle moves along x (LEFT or RIGHT) and along y (TOP or BOTTOM), if any.
    private final Edge verticalEdge;
    private final Edge horizontalEdge;

    Handle(Edge verticalEdge, Edge horizontalEdge) {
        this.verticalEdge = verticalEdge;
        this.horizontalEdge = horizontalEdge;
    }

    /**
     * Moves the handle to (x, y) with a free aspect ratio, keeping the window inside bounds.
     */
    public void updateCropWindow(float x, float y, RectF bounds, float snapRadius) {
        if (this == CENTER) {
            moveWindow(x, y, bounds, snapRadius);
            return;
        }
        if (verticalEdge != null) {
            verticalEdge.adjustCoordinate(x, y, bounds, snapRadius, 1f);
        }
        if (horizontalEdge != null) {
            horizontalEdge.adjustCoordinate(x, y, bounds, snapRadius, 1f);
        }
    }

    /**
     * Moves the handle to (x, y) while the window keeps targetAspectRatio (width / height) and
     * stays inside bounds.
     */
    public void updateCropWindowWithAspectRatio(float x, float y, float targetAspectRatio, RectF bounds, float snapRadius) {
        if (this == CENTER) {
            moveWindow(x, y, bounds, snapRadius);
        } else if (verticalEdge != null && horizontalEdge != null) {
            updateCorner(x, y, targetAspectRatio, bounds, snapRadius);
        } else if (verticalEdge != null) {
            // A side edge sets the width; the height follows around the window's vertical centre.
            verticalEdge.adjustCoordinate(x, y, bounds, snapRadius, targetAspectRatio);
            float height = Math.min(AspectRatioUtil.calculateHeight(Edge.getWidth(), targetAspectRatio), bounds.height());
            float centerY = (Edge.TOP.getCoordinate() + Edge.BOTTOM.getCoordinate()) / 2f;
            float top = Math.min(Math.max(bounds.top, centerY - height / 2f), bounds.bottom - height);
            Edge.TOP.setCoordinate(top);
            Edge.BOTTOM.setCoordinate(top + height);
            // Narrows the window again when the height had to be capped to the bounds.
            verticalEdge.adjustCoordinate(targetAspectRatio);
        } else {
            // A top or bottom edge sets the height; the width follows around the horizontal centre.
            horizontalEdge.adjustCoordinate(x, y, bounds, snapRadius, targetAspectRatio);
            float width = Math.min(AspectRatioUtil.calculateWidth(Edge.getHeight(), targetAspectRatio), bounds.width());
            float centerX = (Edge.LEFT.getCoordinate() + Edge.RIGHT.getCoordinate()) / 2f;
            float left = Math.min(Math.max(bounds.left, centerX - width / 2f), bounds.right - width);
            Edge.LEFT.setCoordinate(left);
            Edge.RIGHT.setCoordinate(left + width);
            horizontalEdge.adjustCoordinate(targetAspectRatio);
        }
    }

    /**
     * The edge the finger moves more follows it (primary); the other (secondary) is placed by the
     * ratio. If that puts the secondary edge at or past the bounds, it is snapped onto them and
     * the primary edge placed by the ratio instead.
     */
    private void updateCorner(float x, float y, float targetAspectRatio, RectF bounds, float snapRadius) {
        float left = verticalEdge == Edge.LEFT ? x : Edge.LEFT.getCoordinate();
        float right = verticalEdge == Edge.RIGHT ? x : Edge.RIGHT.getCoordinate();
        float top = horizontalEdge == Edge.TOP ? y : Edge.TOP.getCoordinate();
        float bottom = horizontalEdge == Edge.BOTTOM ? y : Edge.BOTTOM.getCoordinate();
        float potentialAspectRatio = AspectRatioUtil.calculateAspectRatio(left, top, right, bottom);

        Edge primary;
        Edge secondary;
        if (potentialAspectRatio > targetAspectRatio) {
            primary = verticalEdge;
            secondary = horizontalEdge;
        } else {
            primary = horizontalEdge;
            secondary = verticalEdge;
        }
        primary.adjustCoordinate(x, y, bounds, snapRadius, targetAspectRatio);
        secondary.adjustCoordinate(targetAspectRatio);
        if (secondary.isOutsideMargin(bounds, snapRadius)) {
            secondary.snapToRect(bounds);
            primary.adjustCoordinate(targetAspectRatio);
            if (primary.isOutsideMargin(bounds, 0)) {
                primary.snapToRect(bounds);
                secondary.adjustCoordinate(targetAspectRatio);
            }
        }
    }

    /**
     * Centres the window on (x, y) without resizing it; an edge that ends up within snapRadius
     * of the bounds, or past them, is put onto them with the opposite edge moved alike.
     */
    private static void moveWindow(float x, float y, RectF bounds, float snapRadius) {
        float centerX = (Edge.LEFT.getCoordinate() + Edge.RIGHT.getCoordinate()) / 2f;
        float centerY = (Edge.TOP.getCoordinate() + Edge.BOTTOM.getCoordinate()) / 2f;
        float offsetX = x - centerX;
        float offsetY = y - centerY;
        Edge.LEFT.offset(offsetX);
        Edge.RIGHT.offset(offsetX);
        Edge.TOP.offset(offsetY);
        Edge.BOTTOM.offset(offsetY);

        if (Edge.LEFT.isOutsideMargin(bounds, snapRadius)) {
            Edge.RIGHT.offset(Edge.LEFT.snapToRect(bounds));
        } else if (Edge.RIGHT.isOutsideMargin(bounds, snapRadius)) {
            Edge.LEFT.offset(Edge.RIGHT.snapToRect(bounds));
        }
        if (Edge.TOP.isOutsideMargin(bounds, snapRadius)) {
            Edge.BOTTOM.offset(Edge.TOP.snapToRect(bounds));
        } else if (Edge.BOTTOM.isOutsideMargin(bounds, snapRadius)) {
            Edge.TOP.offset(Edge.BOTTOM.snapToRect(bounds));
        }
    }
}
