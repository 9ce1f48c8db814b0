// Stand-in for com.xiaopo.flying.puzzle.Area (PuzzleView library by wupanjie,
// com.xiaopo.flying:puzzle), which the registry here does not serve: one area of a puzzle layout,
// the place of one piece.
package com.xiaopo.flying.puzzle;

import android.graphics.Path;
import android.graphics.RectF;

public interface Area {
    /**
     * The outline of the area, inset by the padding and with corners rounded by the radian.
     */
    Path getAreaPath();

    /**
     * The bounds of getAreaPath().
     */
    RectF getAreaRect();

    boolean contains(float x, float y);

    void setPadding(float padding);

    void setRadian(float radian);
}
