package app.media;

import com.telmetor.gifparser.model.CheckedPuzzleLayout;

import com.xiaopo.flying.puzzle.PuzzleLayout;

/**
 * A template row of the puzzle screen (item_puzzle): a puzzle layout and its checked state.
 */
public class PuzzleItem extends CheckedPuzzleLayout {

    public PuzzleItem(PuzzleLayout puzzleLayout) {
        super(puzzleLayout);
    }

    /**
     * The checked state under the name the puzzle screen reads and writes (checked).
     */
    public boolean getChecked() {
        return isChecked();
    }
}
