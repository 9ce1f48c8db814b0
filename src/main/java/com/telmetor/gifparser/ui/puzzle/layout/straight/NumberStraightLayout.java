package com.telmetor.gifparser.ui.puzzle.layout.straight;

import com.xiaopo.flying.puzzle.straight.StraightPuzzleLayout;

/**
 * A straight layout drawn in one of several themes; the theme picks the case of layout().
 */
public abstract class NumberStraightLayout extends StraightPuzzleLayout {

    protected int theme;

    public NumberStraightLayout(int theme) {
        this.theme = theme;
    }

    /**
     * How many themes layout() has; valid themes run from 0 to this minus one.
     */
    public abstract int getThemeCount();

    public int getTheme() {
        return theme;
    }
}
