// Stand-in for com.xiaopo.flying.puzzle.slant.SlantArea (PuzzleView library by wupanjie,
// com.xiaopo.flying:puzzle), which the registry here does not serve: an area whose sides may be
// slanted, a convex quadrilateral given by its four corners.
package com.xiaopo.flying.puzzle.slant;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.xiaopo.flying.puzzle.Area;

public class SlantArea implements Area {
    // Corners in order: left top, right top, right bottom, left bottom.
    final PointF[] corners;
    private float padding;
    private float radian;

    SlantArea(PointF leftTop, PointF rightTop, PointF rightBottom, PointF leftBottom) {
        corners = new PointF[]{leftTop, rightTop, rightBottom, leftBottom};
    }

    /**
     * The point at u across (left to right) and v down (top to bottom), both from 0 to 1.
     */
    PointF pointAt(float u, float v) {
        PointF lt = corners[0], rt = corners[1], rb = corners[2], lb = corners[3];
        float topX = lt.x + (rt.x - lt.x) * u, topY = lt.y + (rt.y - lt.y) * u;
        float bottomX = lb.x + (rb.x - lb.x) * u, bottomY = lb.y + (rb.y - lb.y) * u;
        return new PointF(topX + (bottomX - topX) * v, topY + (bottomY - topY) * v);
    }

    @Override
    public Path getAreaPath() {
        PointF[] points = insetCorners();
        Path path = new Path();
        for (int i = 0; i < 4; i++) {
            PointF current = points[i];
            PointF previous = points[(i + 3) % 4];
            PointF next = points[(i + 1) % 4];
            float r = Math.min(radian, Math.min(distance(current, previous), distance(current, next)) / 2);
            PointF in = toward(current, previous, r);
            PointF out = toward(current, next, r);
            if (i == 0) {
                path.moveTo(in.x, in.y);
            } else {
                path.lineTo(in.x, in.y);
            }
            path.quadTo(current.x, current.y, out.x, out.y);
        }
        path.close();
        return path;
    }

    @Override
    public RectF getAreaRect() {
        PointF[] points = insetCorners();
        RectF rect = new RectF(points[0].x, points[0].y, points[0].x, points[0].y);
        for (PointF point : points) {
            rect.union(point.x, point.y);
        }
        return rect;
    }

    @Override
    public boolean contains(float x, float y) {
        // Inside a convex quadrilateral the point lies on the same side of all four edges.
        boolean positive = false, negative = false;
        for (int i = 0; i < 4; i++) {
            PointF a = corners[i], b = corners[(i + 1) % 4];
            float cross = (b.x - a.x) * (y - a.y) - (b.y - a.y) * (x - a.x);
            if (cross > 0) positive = true;
            if (cross < 0) negative = true;
        }
        return !(positive && negative);
    }

    @Override
    public void setPadding(float padding) {
        this.padding = padding;
    }

    @Override
    public void setRadian(float radian) {
        this.radian = radian;
    }

    /**
     * The corners after moving every edge inwards by the padding.
     */
    private PointF[] insetCorners() {
        if (padding == 0) {
            return corners;
        }
        float cx = 0, cy = 0;
        for (PointF corner : corners) {
            cx += corner.x / 4;
            cy += corner.y / 4;
        }
        // Each edge i runs from corner i to corner i + 1; shift it along its inward normal.
        float[][] edges = new float[4][4];
        for (int i = 0; i < 4; i++) {
            PointF a = corners[i], b = corners[(i + 1) % 4];
            float dx = b.x - a.x, dy = b.y - a.y;
            float length = (float) Math.hypot(dx, dy);
            float nx = length == 0 ? 0 : -dy / length, ny = length == 0 ? 0 : dx / length;
            if (nx * (cx - a.x) + ny * (cy - a.y) < 0) {
                nx = -nx;
                ny = -ny;
            }
            edges[i] = new float[]{a.x + nx * padding, a.y + ny * padding, dx, dy};
        }
        PointF[] result = new PointF[4];
        for (int i = 0; i < 4; i++) {
            result[i] = intersect(edges[(i + 3) % 4], edges[i], corners[i]);
        }
        return result;
    }

    private static PointF intersect(float[] first, float[] second, PointF fallback) {
        float denominator = first[2] * second[3] - first[3] * second[2];
        if (denominator == 0) {
            return fallback;
        }
        float t = ((second[0] - first[0]) * second[3] - (second[1] - first[1]) * second[2]) / denominator;
        return new PointF(first[0] + first[2] * t, first[1] + first[3] * t);
    }

    private static float distance(PointF a, PointF b) {
        return (float) Math.hypot(b.x - a.x, b.y - a.y);
    }

    private static PointF toward(PointF from, PointF to, float length) {
        float d = distance(from, to);
        if (d == 0) {
            return new PointF(from.x, from.y);
        }
        return new PointF(from.x + (to.x - from.x) * length / d, from.y + (to.y - from.y) * length / d);
    }
}
