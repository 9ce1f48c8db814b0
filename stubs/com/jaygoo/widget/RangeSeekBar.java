// Stand-in for com.jaygoo.widget.RangeSeekBar (RangeSeekBar 3.x by Jay Goo), which the registry here
// does not serve. A plain two-thumb range bar: a track, the selected span and two round thumbs; a
// touch moves the nearer thumb and reports the range to the listener, as upstream does.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeSeekBar extends View {
    private final SeekBar leftSB = new SeekBar(this, true);
    private final SeekBar rightSB = new SeekBar(this, false);
    private float minProgress = 0;
    private float maxProgress = 100;
    private OnRangeChangedListener callback;
    private SeekBar currTouchSB;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        rightSB.progress = maxProgress;
    }

    /**
     * Bounds are taken as given here, even when max is not above min, where RangeSeekBar throws
     * IllegalArgumentException; the thumbs are then clamped into the new range.
     */
    public void setRange(float min, float max) {
        minProgress = min;
        maxProgress = max;
        setProgress(leftSB.progress, rightSB.progress);
    }

    public void setProgress(float value) {
        setProgress(value, maxProgress);
    }

    public void setProgress(float leftValue, float rightValue) {
        float left = Math.min(leftValue, rightValue);
        float right = Math.max(leftValue, rightValue);
        leftSB.progress = clamp(left);
        rightSB.progress = clamp(right);
        invalidate();
        if (callback != null) {
            callback.onRangeChanged(this, leftSB.progress, rightSB.progress, false);
        }
    }

    public float getMinProgress() {
        return minProgress;
    }

    public float getMaxProgress() {
        return maxProgress;
    }

    public SeekBar getLeftSeekBar() {
        return leftSB;
    }

    public SeekBar getRightSeekBar() {
        return rightSB;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        callback = listener;
    }

    private float clamp(float value) {
        return Math.max(minProgress, Math.min(maxProgress, value));
    }

    private float trackLeft() {
        return getPaddingLeft() + getHeight() / 2f;
    }

    private float trackWidth() {
        return Math.max(1, getWidth() - getPaddingRight() - getHeight() / 2f - trackLeft());
    }

    private float toX(float value) {
        float span = maxProgress - minProgress;
        float fraction = span == 0 ? 0 : (value - minProgress) / span;
        return trackLeft() + fraction * trackWidth();
    }

    private float toValue(float x) {
        float fraction = Math.max(0, Math.min(1, (x - trackLeft()) / trackWidth()));
        return minProgress + fraction * (maxProgress - minProgress);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (32 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getHeight() / 2f;
        float radius = getHeight() / 4f;
        paint.setStrokeWidth(radius / 2);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(trackLeft(), cy, trackLeft() + trackWidth(), cy, paint);
        paint.setColor(0xFF3F51B5);
        canvas.drawLine(toX(leftSB.progress), cy, toX(rightSB.progress), cy, paint);
        canvas.drawCircle(toX(leftSB.progress), cy, radius, paint);
        canvas.drawCircle(toX(rightSB.progress), cy, radius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float dl = Math.abs(x - toX(leftSB.progress));
                float dr = Math.abs(x - toX(rightSB.progress));
                currTouchSB = dl <= dr ? leftSB : rightSB;
                getParent().requestDisallowInterceptTouchEvent(true);
                if (callback != null) {
                    callback.onStartTrackingTouch(this, currTouchSB.isLeft());
                }
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (currTouchSB != null) {
                    moveThumb(x);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (currTouchSB != null) {
                    moveThumb(x);
                    if (callback != null) {
                        callback.onStopTrackingTouch(this, currTouchSB.isLeft());
                    }
                    currTouchSB = null;
                }
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void moveThumb(float x) {
        float value = toValue(x);
        if (currTouchSB == leftSB) {
            leftSB.progress = Math.min(value, rightSB.progress);
        } else {
            rightSB.progress = Math.max(value, leftSB.progress);
        }
        invalidate();
        if (callback != null) {
            callback.onRangeChanged(this, leftSB.progress, rightSB.progress, true);
        }
    }
}
