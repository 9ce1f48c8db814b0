// Stand-in for com.jaygoo.widget.OnRangeChangedListener (RangeSeekBar 3.x by Jay Goo), which the
// registry here does not serve. Same callbacks as upstream.
package com.jaygoo.widget;

public interface OnRangeChangedListener {
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
