/*
 * A horizontal seek bar with a white track line and a draggable thumb whose position is a progress
 * fraction from 0 to 1. The thumb drawable, its size and the line paint are static, loaded by the
 * first instance and shared by every later one. Touch handling starts a drag only when the press
 * lands near the thumb, moves the thumb while dragging, and calls the SeekListener once, when the
 * finger lifts. setProgress moves the thumb from code without calling the listener.
 */
package com.telmetor.gifparser.component.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;

import com.common.DisplayUtils;
import com.telmetor.gifparser.R;

public class VideoSeekBarView extends View {

    /**
     * Static, so a color change here would reach every instance.
     */
    private static Paint linePaint = new Paint();
    private static Drawable thumbDrawable;
    private static int thumbWidth;

    private static int thumbHeight;

    /**
     * Gap in pixels between the press point and the thumb's left edge, kept so the thumb does not
     * jump under the finger.
     */
    private int touchOffset = 0;
    /**
     * Fraction of the travel, from 0 at the left end to 1 at the right end.
     */
    private float progress = 0f;
    public int padding;
    private boolean dragging = false;

    public SeekListener progressListener;

    public float getProgress() {
        return progress;
    }

    public interface SeekListener {
        void onProgress(float progress);
    }

    public VideoSeekBarView(Context context) {
        super(context);
        initThumb(context);
    }

    public VideoSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initThumb(context);
    }

    public VideoSeekBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initThumb(context);
    }

    private void initThumb(Context context) {
        // Only the first instance loads the drawable and its size; later instances reuse the
        // static values.
        if (thumbDrawable == null) {
            thumbDrawable = AppCompatResources.getDrawable(context,R.drawable.videolapse);
            linePaint.setColor(Color.WHITE);
            thumbWidth = thumbDrawable.getIntrinsicWidth();
            thumbHeight = thumbDrawable.getIntrinsicHeight();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The thumb travels across the width minus its own width; with a 500 px view, a 40 px
        // thumb and progress 0.5, x is 230.
        int x = (int) ((getMeasuredWidth() - thumbWidth) * progress);
        int y = (getMeasuredHeight() - thumbHeight) / 2;
        // Half the track thickness, so the drawn line is about 2 dp tall and centered vertically.
        int h = DisplayUtils.dpToPx(getContext(), 1);
        // The track runs between the thumb's centers at both ends of its travel.
        canvas.drawRect(thumbWidth / 2, (getMeasuredHeight() / 2) - h, getMeasuredWidth() - (thumbWidth / 2), (getMeasuredHeight() / 2) + h, linePaint);
        thumbDrawable.setBounds(x, y, x + thumbWidth, y + thumbHeight);
        thumbDrawable.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        int thumbX = (int) ((getMeasuredWidth() - thumbWidth) * progress);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The hit area is widened on each side by half of the height minus the thumb width;
            // with an 80 px height and a 40 px thumb that is 20 px per side.
            int additionWidth = (getMeasuredHeight()-thumbWidth) / 2;

            if (thumbX - additionWidth <= x && x <= thumbX + thumbWidth + additionWidth && y >= 0 && y <= getMeasuredHeight()) {
                dragging = true;
                touchOffset = (int) (x - thumbX);
                // Stops scrolling parents from taking the rest of the gesture while the thumb is
                // dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                invalidate();
                return true;
            }

        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (dragging) {
                // Only a lift reports progress; a cancel ends the drag without calling the
                // listener.
                if (event.getAction() == MotionEvent.ACTION_UP && progressListener != null) {
                    // thumbX comes from progress, so the reported value equals the current
                    // progress up to pixel rounding.
                    progressListener.onProgress(thumbX / (float) (getMeasuredWidth() - thumbWidth));
                }
                dragging = false;
                invalidate();
                return true;
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (dragging) {

                x -= touchOffset;
                // Drops the fraction so the thumb moves in whole pixels.
                x = (int) x;
                if (x < 0) {
                    x = 0;
                } else if (x > getMeasuredWidth() - thumbWidth) {
                    x = getMeasuredWidth() - thumbWidth;
                }
                // Converts the clamped left edge back to a fraction; in the 500 px example, an x
                // of 115 gives 115 / 460 = 0.25.
                progress = x / (float) (getMeasuredWidth() - thumbWidth);
                invalidate();
                return true;
            }
        }
        return false;
    }

    /**
     * Values outside 0 to 1 are clamped; the listener is not called.
     */
    public void setProgress(float progress) {
        if (progress < 0)
            progress = 0;
        else if (progress > 1)
            progress = 1;

        this.progress = progress;
        invalidate();
    }
}
