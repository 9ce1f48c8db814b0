// Stand-in for com.xiaopo.flying.puzzle.PuzzleUtils (PuzzleView library by wupanjie,
// com.xiaopo.flying:puzzle), which the registry here does not serve: the layouts offered for a
// number of pieces. Each call builds new layout objects, always in the same order.
package com.xiaopo.flying.puzzle;

import com.xiaopo.flying.puzzle.straight.StraightPuzzleLayout;

import java.util.ArrayList;
import java.util.List;

public class PuzzleUtils {

    private PuzzleUtils() {
    }

    /**
     * Layouts with exactly pieceCount areas: side by side, one above the other, and for three or
     * more pieces two rows and two columns that share the pieces between them.
     */
    public static List<PuzzleLayout> getPuzzleLayouts(final int pieceCount) {
        List<PuzzleLayout> layouts = new ArrayList<>();
        if (pieceCount <= 0) {
            return layouts;
        }
        final int first = pieceCount / 2;
        final int second = pieceCount - first;
        layouts.add(new StraightPuzzleLayout() {
            @Override
            public void layout() {
                cutArea(0, 0, pieceCount - 1);
            }
        });
        if (pieceCount == 1) {
            return layouts;
        }
        layouts.add(new StraightPuzzleLayout() {
            @Override
            public void layout() {
                cutArea(0, pieceCount - 1, 0);
            }
        });
        if (pieceCount < 3) {
            return layouts;
        }
        layouts.add(new StraightPuzzleLayout() {
            @Override
            public void layout() {
                addLine(0, Line.Direction.HORIZONTAL, 0.5f);
                cutArea(1, 0, second - 1);
                cutArea(0, 0, first - 1);
            }
        });
        layouts.add(new StraightPuzzleLayout() {
            @Override
            public void layout() {
                addLine(0, Line.Direction.VERTICAL, 0.5f);
                cutArea(1, second - 1, 0);
                cutArea(0, first - 1, 0);
            }
        });
        return layouts;
    }
}
