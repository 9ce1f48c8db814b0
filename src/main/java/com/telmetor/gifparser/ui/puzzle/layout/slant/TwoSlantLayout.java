package com.telmetor.gifparser.ui.puzzle.layout.slant;

import com.xiaopo.flying.puzzle.Line;

/**
 * Two pieces split by one slanted line.
 */
public class TwoSlantLayout extends NumberSlantLayout {

    public TwoSlantLayout(int theme) {
        super(theme);
    }

    /**
     * This must equal the two cases in layout() and the loop bound used for this class in
     * SlantLayoutHelper.
     */
    @Override
    public int getThemeCount() {
        return 2;
    }

    @Override
    public void layout() {
        switch (theme) {
            case 0:
                addLine(0, Line.Direction.HORIZONTAL, 0.56f, 0.44f);
                break;
            case 1:
                addLine(0, Line.Direction.VERTICAL, 0.56f, 0.44f);
                break;
        }
    }
}
