// Stand-in for com.xiaopo.flying.puzzle.PuzzleLayout (PuzzleView library by wupanjie,
// com.xiaopo.flying:puzzle), which the registry here does not serve. Upstream it is an interface
// describing how a puzzle is split into areas: the view gives it its outer bounds, layout() cuts
// them into areas, and the view puts one piece in each area.
package com.xiaopo.flying.puzzle;

import android.graphics.RectF;

import java.util.List;

public interface PuzzleLayout {
    void setOuterBounds(RectF bounds);

    void layout();

    void reset();

    int getAreaCount();

    Area getArea(int position);

    List<Line> getLines();

    void setPadding(float padding);

    float getPadding();

    void setRadian(float radian);

    float getRadian();
}
