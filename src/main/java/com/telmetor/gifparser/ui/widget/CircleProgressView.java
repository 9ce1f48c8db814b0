/*
 * Draws a light grey full ring and, inside it, a round-capped arc that starts at startAngle and
 * covers progress percent of 360 degrees. Each setter stores its value and calls invalidate, so
 * the next onDraw uses it. Widths and paddings are converted from dp to pixels when they are set.
 * The spinning mode is a repeating ValueAnimator that rewrites startAngle on every frame; it is
 * cancelled when the view leaves its window.
 */
package com.telmetor.gifparser.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A ring with a progress arc over it, as TestUIActivity and the progress dialogs drive it:
 * percent (0-100) is the target, progress the value drawn (ObjectAnimator animates "progress"),
 * widths and paddings in dp, start angle in degrees. The indeterminate animation spins the arc.
 */
public class CircleProgressView extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float percent;
    /**
     * The value onDraw turns into the arc's sweep, so 50 draws half the ring.
     */
    private float progress;
    private int startAngle = -90;
    private int ringPadding;
    private int progressPadding;
    private ValueAnimator indeterminate;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(0xFF3F51B5);
        // Goes through the setters so the 4 dp default is converted by density like any later
        // width.
        setRingStrokeWidth(4);
        setProgressStrokeWidth(4);
    }

    private float dp(int value) {
        // Multiplies by screen density: 4 dp at density 2.5 gives 10 px.
        return value * getResources().getDisplayMetrics().density;
    }

    public float getPercent() {
        return percent;
    }

    public void setPercent(float percent) {
        this.percent = percent;
        // Also sets the drawn value, so the arc jumps straight to the target; an ObjectAnimator on
        // "progress" can move it there gradually instead.
        setProgress(percent);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void setStartAngle(int startAngle) {
        this.startAngle = startAngle;
        invalidate();
    }

    public void setProgressStrokeWidth(int dp) {
        progressPaint.setStrokeWidth(dp(dp));
        invalidate();
    }

    public void setRingStrokeWidth(int dp) {
        ringPaint.setStrokeWidth(dp(dp));
        invalidate();
    }

    public void setProgressPadding(int dp) {
        // The cast truncates to whole pixels: 3 dp at density 1.5 gives 4.5, stored as 4.
        progressPadding = (int) dp(dp);
        invalidate();
    }

    public void setRingPadding(int dp) {
        ringPadding = (int) dp(dp);
        invalidate();
    }

    /** Spins the arc round the ring until stopAnimateIndeterminate. */
    public void animateIndeterminate() {
        // Cancels any running spin first, so two animators never write startAngle at once.
        stopAnimateIndeterminate();
        // The spin is based on the angle at the moment it starts. Each frame adds 0 to 360, so the
        // arc makes one full turn per second from there. After stopAnimateIndeterminate,
        // startAngle keeps its last value.
        final int from = startAngle;
        indeterminate = ValueAnimator.ofInt(0, 360);
        indeterminate.setDuration(1000);
        indeterminate.setRepeatCount(ValueAnimator.INFINITE);
        indeterminate.setInterpolator(new LinearInterpolator());
        indeterminate.addUpdateListener(animation -> setStartAngle(from + (int) animation.getAnimatedValue()));
        indeterminate.start();
    }

    public void stopAnimateIndeterminate() {
        if (indeterminate != null) {
            indeterminate.cancel();
            indeterminate = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The animator repeats forever, so it is cancelled here to stop it updating a view that is
        // no longer attached.
        stopAnimateIndeterminate();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The smaller side is used from the top-left corner, so in a view that is not square the
        // circle sits against the left and top edges.
        float size = Math.min(getWidth(), getHeight());
        // Half the stroke width is inset so the stroke stays inside the view: a 10 px stroke with
        // no padding gives an oval from 5 to 95 in a 100 px view.
        float inset = ringPaint.getStrokeWidth() / 2 + ringPadding;
        oval.set(inset, inset, size - inset, size - inset);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        inset = progressPaint.getStrokeWidth() / 2 + progressPadding;
        oval.set(inset, inset, size - inset, size - inset);
        // The sweep is 360 * progress / 100: 25 gives 90 degrees clockwise from the default -90,
        // which is the top of the ring.
        canvas.drawArc(oval, startAngle, 360 * progress / 100f, false, progressPaint);
    }
}
