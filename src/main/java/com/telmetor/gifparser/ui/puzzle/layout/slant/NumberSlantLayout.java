package com.telmetor.gifparser.ui.puzzle.layout.slant;

import com.xiaopo.flying.puzzle.slant.SlantPuzzleLayout;

/**
 * A slant layout drawn in one of several themes; the theme picks the case of layout().
 */
public abstract class NumberSlantLayout extends SlantPuzzleLayout {

    protected int theme;

    public NumberSlantLayout(int theme) {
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
