// Stand-in for com.jaygoo.widget.SeekBar (RangeSeekBar 3.x by Jay Goo), which the registry here does
// not serve. One thumb of a RangeSeekBar: it holds the thumb's value.
package com.jaygoo.widget;

public class SeekBar {
    private final RangeSeekBar rangeSeekBar;
    private final boolean isLeft;
    float progress;

    public SeekBar(RangeSeekBar rangeSeekBar, boolean isLeft) {
        this.rangeSeekBar = rangeSeekBar;
        this.isLeft = isLeft;
    }

    public float getProgress() {
        return progress;
    }

    public RangeSeekBar getRangeSeekBar() {
        return rangeSeekBar;
    }

    public boolean isLeft() {
        return isLeft;
    }
}
