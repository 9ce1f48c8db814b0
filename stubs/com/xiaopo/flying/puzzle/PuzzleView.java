// Stand-in for com.xiaopo.flying.puzzle.PuzzleView (PuzzleView library by wupanjie,
// com.xiaopo.flying:puzzle), which the registry here does not serve: a View that shows a
// PuzzleLayout. Only the members the app's bindings call.
package com.xiaopo.flying.puzzle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PuzzleView extends View {
    private PuzzleLayout puzzleLayout;

    public PuzzleView(Context context) {
        super(context);
    }

    public PuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PuzzleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPuzzleLayout(PuzzleLayout puzzleLayout) {
        this.puzzleLayout = puzzleLayout;
        invalidate();
    }

    public PuzzleLayout getPuzzleLayout() {
        return puzzleLayout;
    }
}
