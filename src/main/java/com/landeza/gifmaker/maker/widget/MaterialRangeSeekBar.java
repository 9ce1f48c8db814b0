/*
 * Keeps two whole-number values inside min..max with the start at or below the end. The setters
 * restore that order after any bound change, and onDraw maps each value to an x on a track inset
 * by half the view height from each side. On ACTION_DOWN a thumb is chosen and remembered in
 * draggedThumb; each later move and the final up pass the finger x to moveThumb, which converts it
 * to a value, stops the thumb at the other one and fires listeners only when the value changes.
 * The tracking listener brackets each drag with start and stop calls.
 */
package com.landeza.gifmaker.maker.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.landeza.gifmaker.maker.R;

/**
 * A whole-number range slider with two thumbs. A touch takes the nearer thumb; the start thumb
 * never passes the end thumb. Values set from code are not reported, only touches are.
 */
public class MaterialRangeSeekBar extends View {

    /**
     * Default range 0..100 with both thumbs at the ends.
     */
    private int min = 0;
    private int max = 100;
    private int startValue = 0;
    private int endValue = 100;

    /**
     * 0 while no thumb is dragged, 1 for the start thumb, 2 for the end thumb.
     */
    private int draggedThumb;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Receives only the value of the thumb that moved, while OnRangeChangedListener receives both
     * values after each change.
     */
    private RangeSliderListener rangeSliderListener;
    private OnRangeChangedListener onRangeChangedListener;
    private TrackingChangeListener trackingChangeListener;

    public MaterialRangeSeekBar(Context context) {
        super(context);
        init();
    }

    public MaterialRangeSeekBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MaterialRangeSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        trackPaint.setColor(ContextCompat.getColor(getContext(), R.color.light_gray));
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        rangePaint.setColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
        rangePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setMax(int max) {
        this.max = max;
        // Lowering max may pull the end down, then the start is clamped and kept at or below the
        // new end.
        endValue = clamp(endValue);
        startValue = Math.min(clamp(startValue), endValue);
        invalidate();
    }

    public void setMin(int min) {
        this.min = min;
        startValue = clamp(startValue);
        // Raising min may push the start up, then the end is clamped and kept at or above the new
        // start.
        endValue = Math.max(clamp(endValue), startValue);
        invalidate();
    }

    /**
     * Puts the two thumbs at start and end, each kept inside min..max.
     */
    public void setStartingMinMax(int start, int end) {
        // Arguments are accepted in either order; e.g. (80, 20) with range 0..50 gives start 20
        // and end 50.
        startValue = clamp(Math.min(start, end));
        endValue = clamp(Math.max(start, end));
        invalidate();
    }

    public int getSelectedMin() {
        return startValue;
    }

    public int getSelectedMax() {
        return endValue;
    }

    public void setRangeSliderListener(RangeSliderListener listener) {
        rangeSliderListener = listener;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        onRangeChangedListener = listener;
    }

    public void setTrackingChangeListener(TrackingChangeListener listener) {
        trackingChangeListener = listener;
    }

    private int clamp(int value) {
        return Math.max(min, Math.min(max, value));
    }

    private float thumbRadius() {
        // A quarter of the height, e.g. radius 9 for a 36 px tall view; onDraw uses half the
        // radius as the line width.
        return getHeight() / 4f;
    }

    private float trackLeft() {
        // The track starts half the height inside the left padding, leaving room for a thumb
        // centred on the track's end.
        return getPaddingLeft() + getHeight() / 2f;
    }

    private float trackWidth() {
        // At least 1, so toValue never divides by zero on a very narrow or unmeasured view.
        return Math.max(1, getWidth() - getPaddingRight() - getHeight() / 2f - trackLeft());
    }

    private float toX(int value) {
        int span = max - min;
        // An empty or reversed range puts every value at the left end instead of dividing by zero;
        // e.g. min 0, max 100, value 25 gives fraction 0.25.
        float fraction = span <= 0 ? 0 : (value - min) * 1f / span;
        return trackLeft() + fraction * trackWidth();
    }

    private int toValue(float x) {
        float fraction = Math.max(0, Math.min(1, (x - trackLeft()) / trackWidth()));
        // Positions beyond the track are clamped to 0..1, then rounded to the nearest whole value;
        // e.g. a 200 px track over 0..100 with x 101 px past trackLeft gives 50.5, rounded to 51.
        return min + Math.round(fraction * (max - min));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Preferred height is 36 dp; an exact or smaller at-most height spec overrides it.
        int height = (int) (36 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getHeight() / 2f;
        float radius = thumbRadius();
        trackPaint.setStrokeWidth(radius / 2);
        rangePaint.setStrokeWidth(radius / 2);
        // The full track is drawn first so the selected segment and both thumbs paint over it.
        canvas.drawLine(trackLeft(), cy, trackLeft() + trackWidth(), cy, trackPaint);
        float startX = toX(startValue);
        float endX = toX(endValue);
        canvas.drawLine(startX, cy, endX, cy, rangePaint);
        canvas.drawCircle(startX, cy, radius, rangePaint);
        canvas.drawCircle(endX, cy, radius, rangePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Distances from the finger to each thumb's x decide which thumb this drag moves.
                float toStart = Math.abs(x - toX(startValue));
                float toEnd = Math.abs(x - toX(endValue));
                // When both thumbs sit together, a touch right of them takes the end thumb.
                draggedThumb = toStart < toEnd || (toStart == toEnd && x < toX(startValue)) ? 1 : 2;
                // Keeps a scrolling parent from taking over the drag until the finger lifts.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (trackingChangeListener != null) {
                    trackingChangeListener.onStartedTracking();
                }
                // The chosen thumb jumps to the finger right away, not only after the first move.
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moves that arrive after an up or cancel, with no new down, change nothing.
                if (draggedThumb != 0) {
                    moveThumb(x);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (draggedThumb != 0) {
                    moveThumb(x);
                    // Cleared so later moves without a new down leave both thumbs alone.
                    draggedThumb = 0;
                    if (trackingChangeListener != null) {
                        trackingChangeListener.onStoppedTracking();
                    }
                }
                // The parent may intercept touches again once the gesture is over.
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void moveThumb(float x) {
        int value = toValue(x);
        if (draggedThumb == 1) {
            // The start thumb stops at the end thumb; dragging past it leaves both values equal.
            value = Math.min(value, endValue);
            // An unchanged value skips listeners and the redraw.
            if (value == startValue) {
                return;
            }
            startValue = value;
            if (rangeSliderListener != null) {
                rangeSliderListener.onMinChanged(startValue);
            }
        } else {
            // The end thumb stops at the start thumb, mirroring the start branch.
            value = Math.max(value, startValue);
            if (value == endValue) {
                return;
            }
            endValue = value;
            if (rangeSliderListener != null) {
                rangeSliderListener.onMaxChanged(endValue);
            }
        }
        invalidate();
        if (onRangeChangedListener != null) {
            // Called after either thumb moves, always with both current values.
            onRangeChangedListener.onRangeChanged(this, startValue, endValue);
        }
    }

    public interface OnRangeChangedListener {
        void onRangeChanged(MaterialRangeSeekBar materialRangeSeekBar, int startInt, int endInt);
    }

    public interface RangeSliderListener {
        void onMaxChanged(int maxValue);

        void onMinChanged(int minValue);
    }

    public interface TrackingChangeListener {
        void onStartedTracking();

        void onStoppedTracking();
    }
}
