/*
 * Maps whole-number values to x positions and back, inset by the padding and the thumb radius;
 * onDraw paints the track, the selected segment and both thumbs from start and end. On touch-down
 * onTouchEvent chooses the nearer thumb and stores it in draggedThumb, and every later event in
 * the gesture goes through moveThumb. moveThumb keeps start at or below end and alone calls the
 * listener.
 */
package com.telmetor.gifparser.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.telmetor.gifparser.R;

/**
 * A whole-number range slider with a start and an end thumb between min and max. A touch moves
 * the nearer thumb, and the start never passes the end. Only changes made by touch are reported.
 */
public class MaterialRangeSeekBar extends View {

    public interface OnRangeChangedListener {
        void onRangeChanged(MaterialRangeSeekBar materialRangeSeekBar, int start, int end);
    }

    private int min = 0;
    private int max = 100;
    private int start = 0;
    private int end = 100;
    /**
     * 0 while no thumb is dragged, 1 for the start thumb, 2 for the end thumb.
     */
    private int draggedThumb;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnRangeChangedListener listener;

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
        trackPaint.setColor(Color.LTGRAY);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        rangePaint.setColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
        rangePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Also selects the whole range up to max.
     */
    public void setMax(int max) {
        this.max = max;
        this.end = max;
        // Lowering max below start pulls start down with it, so start never passes end.
        if (start > end) {
            start = end;
        }
        invalidate();
    }

    /**
     * Also moves the start thumb to min.
     */
    public void setMin(int min) {
        this.min = min;
        this.start = min;
        if (end < start) {
            end = start;
        }
        invalidate();
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    /**
     * A radius of a quarter of the height makes each thumb half as tall as the view; the lines are
     * drawn half as thick as this radius.
     */
    private float thumbRadius() {
        return getHeight() / 4f;
    }

    private float valueToX(int value) {
        // The track is inset by the radius so thumbs at min or max are not clipped. Example: width
        // 400, height 40, no padding: radius 10, left 10, width 380, so value 50 of 0..100 lands
        // at 10 + 380 * 50 / 100 = 200.
        float left = getPaddingLeft() + thumbRadius();
        float width = getWidth() - getPaddingRight() - thumbRadius() - left;
        // An empty or inverted range would divide by zero, so every value is drawn at the left
        // end.
        if (max <= min) {
            return left;
        }
        return left + width * (value - min) / (max - min);
    }

    private int xToValue(float x) {
        float left = getPaddingLeft() + thumbRadius();
        float width = getWidth() - getPaddingRight() - thumbRadius() - left;
        if (width <= 0 || max <= min) {
            return min;
        }
        // Clamping to 0..1 turns touches past either end into min or max. With the example above,
        // x = 105 gives (105 - 10) / 380 = 0.25, so the value is 25.
        float fraction = Math.max(0f, Math.min(1f, (x - left) / width));
        return min + Math.round(fraction * (max - min));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getHeight() / 2f;
        float radius = thumbRadius();
        trackPaint.setStrokeWidth(radius / 2);
        rangePaint.setStrokeWidth(radius / 2);
        canvas.drawLine(valueToX(min), cy, valueToX(max), cy, trackPaint);
        float startX = valueToX(start);
        float endX = valueToX(end);
        canvas.drawLine(startX, cy, endX, cy, rangePaint);
        canvas.drawCircle(startX, cy, radius, rangePaint);
        canvas.drawCircle(endX, cy, radius, rangePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar consumes no touches, so they pass to the views beneath it.
        if (!isEnabled()) {
            return false;
        }
        int value = xToValue(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float x = event.getX();
                // Overlapping thumbs are equally near, so the side of the touch decides: right of
                // them drags the end thumb and widens the range to the right, otherwise the start
                // thumb widens it to the left.
                if (start == end) {
                    draggedThumb = x > valueToX(end) ? 2 : 1;
                } else {
                    // A tie in distance goes to the start thumb.
                    draggedThumb = Math.abs(x - valueToX(start)) <= Math.abs(x - valueToX(end)) ? 1 : 2;
                }
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the gesture while a thumb is
                    // dragged.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // The thumb jumps to the touch point at once, not only when the finger moves.
                moveThumb(value);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(value);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moveThumb(value);
                // After the gesture ends, a stray move event without a new down changes nothing,
                // because moveThumb ignores thumb 0.
                draggedThumb = 0;
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void moveThumb(int value) {
        int newStart = start;
        int newEnd = end;
        if (draggedThumb == 1) {
            // Clamping each thumb to the other keeps start <= end.
            newStart = Math.min(value, end);
        } else if (draggedThumb == 2) {
            newEnd = Math.max(value, start);
        }
        if (newStart == start && newEnd == end) {
            // An unchanged range skips the redraw and the callback, so the listener only hears of
            // real changes.
            return;
        }
        start = newStart;
        end = newEnd;
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, start, end);
        }
    }
}
