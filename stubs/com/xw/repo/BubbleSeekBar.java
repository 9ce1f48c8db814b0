// Stand-in for com.xw.repo.BubbleSeekBar (BubbleSeekBar by woxingxiao), which the registry here does
// not serve. A plain seek bar from 0 to 100: a track, the filled part and a thumb; touches move it,
// and every change is reported through OnProgressChangedListener as upstream does.
package com.xw.repo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class BubbleSeekBar extends View {
    private float min = 0;
    private float max = 100;
    private float progress = 0;
    private OnProgressChangedListener progressListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    /**
     * This stub ignores attrs, so none of the library's XML attributes take effect: the range
     * stays 0 to 100 and the size and colors are fixed.
     */
    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getProgress() {
        return Math.round(progress);
    }

    public float getProgressFloat() {
        return progress;
    }

    public float getMin() {
        return min;
    }

    public float getMax() {
        return max;
    }

    public void setProgress(float progress) {
        this.progress = Math.max(min, Math.min(max, progress));
        if (progressListener != null) {
            progressListener.onProgressChanged(this, getProgress(), getProgressFloat(), false);
            progressListener.getProgressOnFinally(this, getProgress(), getProgressFloat(), false);
        }
        invalidate();
    }

    public void setOnProgressChangedListener(OnProgressChangedListener onProgressChangedListener) {
        progressListener = onProgressChangedListener;
    }

    private float trackLeft() {
        return getPaddingLeft() + getHeight() / 2f;
    }

    private float trackWidth() {
        return Math.max(1, getWidth() - getPaddingRight() - getHeight() / 2f - trackLeft());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (32 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    /**
     * Unlike the library, this stub draws no bubble showing the value while the thumb is dragged,
     * and no section marks or labels.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getHeight() / 2f;
        float radius = getHeight() / 4f;
        float x = trackLeft() + (progress - min) / (max - min) * trackWidth();
        paint.setStrokeWidth(radius / 2);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(trackLeft(), cy, trackLeft() + trackWidth(), cy, paint);
        paint.setColor(0xFF3F51B5);
        canvas.drawLine(trackLeft(), cy, x, cy, paint);
        canvas.drawCircle(x, cy, radius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through
            case MotionEvent.ACTION_MOVE:
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moveTo(event.getX());
                getParent().requestDisallowInterceptTouchEvent(false);
                if (progressListener != null) {
                    progressListener.getProgressOnActionUp(this, getProgress(), getProgressFloat());
                    progressListener.getProgressOnFinally(this, getProgress(), getProgressFloat(), true);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void moveTo(float x) {
        float fraction = Math.max(0, Math.min(1, (x - trackLeft()) / trackWidth()));
        progress = min + fraction * (max - min);
        invalidate();
        if (progressListener != null) {
            progressListener.onProgressChanged(this, getProgress(), getProgressFloat(), true);
        }
    }

    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);

        void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);
    }
}
