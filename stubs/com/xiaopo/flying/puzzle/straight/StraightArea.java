// Stand-in for com.xiaopo.flying.puzzle.straight.StraightArea (PuzzleView library by wupanjie,
// com.xiaopo.flying:puzzle), which the registry here does not serve: a rectangular area.
package com.xiaopo.flying.puzzle.straight;

import android.graphics.Path;
import android.graphics.RectF;

import com.xiaopo.flying.puzzle.Area;

public class StraightArea implements Area {
    final RectF rect;
    private float padding;
    private float radian;

    /**
     * This stub holds a fixed rectangle, unlike the library, where an area is bounded by four
     * lines that can move.
     */
    StraightArea(RectF rect) {
        this.rect = rect;
    }

    @Override
    public Path getAreaPath() {
        Path path = new Path();
        RectF areaRect = getAreaRect();
        float r = Math.min(radian, Math.min(areaRect.width(), areaRect.height()) / 2);
        path.addRoundRect(areaRect, r, r, Path.Direction.CW);
        return path;
    }

    @Override
    public RectF getAreaRect() {
        RectF areaRect = new RectF(rect);
        areaRect.inset(padding, padding);
        return areaRect;
    }

    @Override
    public boolean contains(float x, float y) {
        return rect.contains(x, y);
    }

    @Override
    public void setPadding(float padding) {
        this.padding = padding;
    }

    @Override
    public void setRadian(float radian) {
        this.radian = radian;
    }
}
