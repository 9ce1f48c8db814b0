// Stand-in for com.xiaopo.flying.puzzle.Line (PuzzleView library by wupanjie,
// com.xiaopo.flying:puzzle), which the registry here does not serve: a line that divides areas of a
// puzzle layout, from its start point to its end point.
package com.xiaopo.flying.puzzle;

import android.graphics.PointF;

public class Line {

    public enum Direction {
        HORIZONTAL, VERTICAL
    }

    private final PointF start;
    private final PointF end;
    private final Direction direction;

    public Line(PointF start, PointF end, Direction direction) {
        this.start = start;
        this.end = end;
        this.direction = direction;
    }

    public PointF startPoint() {
        return start;
    }

    public PointF endPoint() {
        return end;
    }

    public Direction direction() {
        return direction;
    }
}
