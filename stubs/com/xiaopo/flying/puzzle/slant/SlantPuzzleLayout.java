// Stand-in for com.xiaopo.flying.puzzle.slant.SlantPuzzleLayout (PuzzleView library by wupanjie,
// com.xiaopo.flying:puzzle), which the registry here does not serve: a layout whose outer area is
// a rectangle that layout() cuts with lines that may be slanted.
package com.xiaopo.flying.puzzle.slant;

import android.graphics.PointF;
import android.graphics.RectF;

import com.xiaopo.flying.puzzle.Area;
import com.xiaopo.flying.puzzle.Line;
import com.xiaopo.flying.puzzle.PuzzleLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class SlantPuzzleLayout implements PuzzleLayout {
    private final List<SlantArea> areas = new ArrayList<>();
    private final List<Line> lines = new ArrayList<>();
    private float padding;
    private float radian;

    @Override
    public void setOuterBounds(RectF bounds) {
        reset();
        add(0, new SlantArea(new PointF(bounds.left, bounds.top), new PointF(bounds.right, bounds.top),
                new PointF(bounds.right, bounds.bottom), new PointF(bounds.left, bounds.bottom)));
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
        for (SlantArea area : areas) {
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
        for (SlantArea area : areas) {
            area.setRadian(radian);
        }
    }

    @Override
    public float getRadian() {
        return radian;
    }

    protected void addLine(int position, Line.Direction direction, float ratio) {
        addLine(position, direction, ratio, ratio);
    }

    /**
     * Cuts the area at position in two. A horizontal line runs from startRatio down the left side
     * to endRatio down the right side; a vertical one from startRatio along the top to endRatio
     * along the bottom. The upper (or left) part takes the position, the other part follows it.
     */
    protected void addLine(int position, Line.Direction direction, float startRatio, float endRatio) {
        SlantArea area = areas.remove(position);
        PointF[] c = area.corners;
        PointF start, end;
        if (direction == Line.Direction.HORIZONTAL) {
            start = area.pointAt(0, startRatio);
            end = area.pointAt(1, endRatio);
            add(position, new SlantArea(c[0], c[1], end, start), new SlantArea(start, end, c[2], c[3]));
        } else {
            start = area.pointAt(startRatio, 0);
            end = area.pointAt(endRatio, 1);
            add(position, new SlantArea(c[0], start, end, c[3]), new SlantArea(start, c[1], c[2], end));
        }
        lines.add(new Line(start, end, direction));
    }

    /**
     * Cuts the area at position in four with a horizontal line (startRatio1 on the left side,
     * endRatio1 on the right) and a vertical line (startRatio2 on the top, endRatio2 on the
     * bottom). The parts follow in the order left top, right top, left bottom, right bottom.
     */
    protected void addCross(int position, float startRatio1, float endRatio1, float startRatio2, float endRatio2) {
        SlantArea area = areas.remove(position);
        PointF[] c = area.corners;
        PointF left = area.pointAt(0, startRatio1), right = area.pointAt(1, endRatio1);
        PointF top = area.pointAt(startRatio2, 0), bottom = area.pointAt(endRatio2, 1);
        PointF cross = intersection(left, right, top, bottom);
        add(position, new SlantArea(c[0], top, cross, left), new SlantArea(top, c[1], right, cross),
                new SlantArea(left, cross, bottom, c[3]), new SlantArea(cross, right, c[2], bottom));
        lines.add(new Line(left, right, Line.Direction.HORIZONTAL));
        lines.add(new Line(top, bottom, Line.Direction.VERTICAL));
    }

    /**
     * Cuts the area at position into a grid with hSize horizontal and vSize vertical lines at even
     * spacing; the cells follow row by row.
     */
    protected void cutArea(int position, int hSize, int vSize) {
        SlantArea area = areas.remove(position);
        int rows = hSize + 1, columns = vSize + 1;
        PointF[][] grid = new PointF[rows + 1][columns + 1];
        for (int r = 0; r <= rows; r++) {
            for (int col = 0; col <= columns; col++) {
                grid[r][col] = area.pointAt((float) col / columns, (float) r / rows);
            }
        }
        List<SlantArea> cells = new ArrayList<>();
        for (int r = 0; r < rows; r++) {
            for (int col = 0; col < columns; col++) {
                cells.add(new SlantArea(grid[r][col], grid[r][col + 1], grid[r + 1][col + 1], grid[r + 1][col]));
            }
        }
        add(position, cells.toArray(new SlantArea[0]));
        for (int r = 1; r < rows; r++) {
            lines.add(new Line(grid[r][0], grid[r][columns], Line.Direction.HORIZONTAL));
        }
        for (int col = 1; col < columns; col++) {
            lines.add(new Line(grid[0][col], grid[rows][col], Line.Direction.VERTICAL));
        }
    }

    public abstract void layout();

    private void add(int position, SlantArea... newAreas) {
        for (SlantArea area : newAreas) {
            area.setPadding(padding);
            area.setRadian(radian);
        }
        areas.addAll(position, Arrays.asList(newAreas));
    }

    private static PointF intersection(PointF a, PointF b, PointF c, PointF d) {
        float denominator = (b.x - a.x) * (d.y - c.y) - (b.y - a.y) * (d.x - c.x);
        if (denominator == 0) {
            return new PointF((a.x + b.x) / 2, (a.y + b.y) / 2);
        }
        float t = ((c.x - a.x) * (d.y - c.y) - (c.y - a.y) * (d.x - c.x)) / denominator;
        return new PointF(a.x + (b.x - a.x) * t, a.y + (b.y - a.y) * t);
    }
}
