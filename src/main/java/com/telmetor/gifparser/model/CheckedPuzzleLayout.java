package com.telmetor.gifparser.model;

import androidx.databinding.BaseObservable;

import com.xiaopo.flying.puzzle.PuzzleLayout;

/**
 * A puzzle layout offered in a list, with whether it is the chosen one.
 */
public class CheckedPuzzleLayout extends BaseObservable {
    private final PuzzleLayout puzzleLayout;
    private boolean checked;

    public CheckedPuzzleLayout(PuzzleLayout puzzleLayout) {
        this.puzzleLayout = puzzleLayout;
    }

    public PuzzleLayout getPuzzleLayout() {
        return puzzleLayout;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
