/*
 * Draws a thin horizontal track with a draggable thumb whose position is a progress fraction from
 * 0 to 1. The thumb's left edge sits at progress times the free width (view width minus thumb
 * width), and the same mapping turns a drag back into progress. Progress changes on every move,
 * but the SeekListener is told only when the finger is lifted; setProgress moves the thumb without
 * telling it.
 */
package com.landeza.video;

import common.util.DensityUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;

import com.landeza.R;

public class VideoSeekBarView extends View {

    /**
     * Shared by all instances and loaded once, by the first view constructed, so every seek bar
     * uses the same thumb size.
     */
    private static Drawable thumb;
    private static Paint trackPaint = new Paint();
    private static int thumbWidth;
    private static int thumbHeight;

    public int scrollOffset;
    public SeekListener listener;

    private int touchOffset = 0;
    private float progress = 0;
    private boolean dragging = false;

    public VideoSeekBarView(Context context) {
        super(context);
        loadThumb(context);
    }

    public VideoSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadThumb(context);
    }

    public VideoSeekBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadThumb(context);
    }

    private void loadThumb(Context context) {
        if (thumb == null) {
            thumb = AppCompatResources.getDrawable(context, R.drawable.videolapse);
            trackPaint.setColor(Color.WHITE);
            thumbWidth = thumb.getIntrinsicWidth();
            thumbHeight = thumb.getIntrinsicHeight();
        }
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int top = (getMeasuredHeight() - thumbHeight) / 2;
        // Example: a 200px view with a 20px thumb leaves 180px of travel, so progress 0.5 puts the
        // thumb's left edge at 90.
        int left = (int) ((getMeasuredWidth() - thumbWidth) * progress);
        int trackHeight = DensityUtils.dpToPx(getContext(), 1);
        // The track is 2dp tall and runs between the thumb's centre positions at the two ends of
        // travel.
        canvas.drawRect(
                thumbWidth / 2,
                getMeasuredHeight() / 2 - trackHeight,
                getMeasuredWidth() - thumbWidth / 2,
                getMeasuredHeight() / 2 + trackHeight, trackPaint);
        thumb.setBounds(left, top, left + thumbWidth, top + thumbHeight);
        thumb.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev == null) {
            return false;
        }
        float x = ev.getX();
        float y = ev.getY();
        int left = (int) ((getMeasuredWidth() - thumbWidth) * progress);
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // The hit area widens the thumb on each side by half the difference between the view
            // height and the thumb width.
            int offset = (getMeasuredHeight() - thumbWidth) / 2;
            if (left - offset <= x && x <= left + thumbWidth + offset && y >= 0 && y <= getMeasuredHeight()) {
                dragging = true;
                touchOffset = (int) (x - left);
                getParent().requestDisallowInterceptTouchEvent(true);
                invalidate();
                return true;
            }
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            if (dragging) {
                // Only a real release reports a position, taken from the progress set by the last
                // move; a cancelled gesture just ends the drag.
                if (ev.getAction() == MotionEvent.ACTION_UP && listener != null) {
                    listener.onSeekFinished(left / (float) (getMeasuredWidth() - thumbWidth));
                }
                dragging = false;
                invalidate();
                return true;
            }
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            if (dragging) {
                x -= touchOffset;
                left = (int) x;
                // Clamping the thumb's left edge to the free width keeps progress between 0 and 1.
                if (left < 0) {
                    left = 0;
                } else if (left > getMeasuredWidth() - thumbWidth) {
                    left = getMeasuredWidth() - thumbWidth;
                }
                progress = left / (float) (getMeasuredWidth() - thumbWidth);
                invalidate();
                return true;
            }
        }
        return false;
    }

    public void setProgress(float val) {
        // Out-of-range values are clamped to 0 or 1, and the listener is not called.
        if (val < 0) {
            val = 0;
        } else if (val > 1) {
            val = 1;
        }
        progress = val;
        invalidate();
    }

    public interface SeekListener {

        void onSeekFinished(float progress);
    }
}
