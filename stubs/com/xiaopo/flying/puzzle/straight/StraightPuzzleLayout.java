// Stand-in for com.xiaopo.flying.puzzle.straight.StraightPuzzleLayout (PuzzleView library by
// wupanjie, com.xiaopo.flying:puzzle), which the registry here does not serve: a layout whose
// areas are rectangles that layout() cuts with horizontal and vertical lines.
package com.xiaopo.flying.puzzle.straight;

import android.graphics.PointF;
import android.graphics.RectF;

import com.xiaopo.flying.puzzle.Area;
import com.xiaopo.flying.puzzle.Line;
import com.xiaopo.flying.puzzle.PuzzleLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class StraightPuzzleLayout implements PuzzleLayout {
    private final List<StraightArea> areas = new ArrayList<>();
    private final List<Line> lines = new ArrayList<>();
    private float padding;
    private float radian;

    @Override
    public void setOuterBounds(RectF bounds) {
        reset();
        add(0, new RectF(bounds));
    }

    @Override
    public void reset() {
        areas.clear();
        lines.clear();
    }

    @Override
    public int getAreaCount() {
        return areas.size();
    }

    @Override
    public Area getArea(int position) {
        return areas.get(position);
    }

    @Override
    public List<Line> getLines() {
        return lines;
    }

    @Override
    public void setPadding(float padding) {
        this.padding = padding;
        for (StraightArea area : areas) {
            area.setPadding(padding);
        }
    }

    @Override
    public float getPadding() {
        return padding;
    }

    @Override
    public void setRadian(float radian) {
        this.radian = radian;
        for (StraightArea area : areas) {
            area.setRadian(radian);
        }
    }

    @Override
    public float getRadian() {
        return radian;
    }

    /**
     * Cuts the area at position in two at ratio of its height (horizontal) or width (vertical).
     * The upper (or left) part takes the position, the other part follows it.
     */
    protected void addLine(int position, Line.Direction direction, float ratio) {
        RectF r = areas.remove(position).rect;
        if (direction == Line.Direction.HORIZONTAL) {
            float y = r.top + r.height() * ratio;
            add(position, new RectF(r.left, r.top, r.right, y));
            add(position + 1, new RectF(r.left, y, r.right, r.bottom));
            lines.add(new Line(new PointF(r.left, y), new PointF(r.right, y), direction));
        } else {
            float x = r.left + r.width() * ratio;
            add(position, new RectF(r.left, r.top, x, r.bottom));
            add(position + 1, new RectF(x, r.top, r.right, r.bottom));
            lines.add(new Line(new PointF(x, r.top), new PointF(x, r.bottom), direction));
        }
    }

    /**
     * Cuts the area at position into a grid with hSize horizontal and vSize vertical lines at even
     * spacing; the cells follow row by row.
     */
    protected void cutArea(int position, int hSize, int vSize) {
        RectF r = areas.remove(position).rect;
        int rows = hSize + 1, columns = vSize + 1;
        float cellWidth = r.width() / columns, cellHeight = r.height() / rows;
        int index = position;
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < columns; col++) {
                add(index++, new RectF(r.left + col * cellWidth, r.top + row * cellHeight,
                        r.left + (col + 1) * cellWidth, r.top + (row + 1) * cellHeight));
            }
        }
        for (int row = 1; row < rows; row++) {
            float y = r.top + row * cellHeight;
            lines.add(new Line(new PointF(r.left, y), new PointF(r.right, y), Line.Direction.HORIZONTAL));
        }
        for (int col = 1; col < columns; col++) {
            float x = r.left + col * cellWidth;
            lines.add(new Line(new PointF(x, r.top), new PointF(x, r.bottom), Line.Direction.VERTICAL));
        }
    }

    public abstract void layout();

    private void add(int position, RectF rect) {
        StraightArea area = new StraightArea(rect);
        area.setPadding(padding);
        area.setRadian(radian);
        areas.add(position, area);
    }
}
