// Stand-in for com.github.video.view.VideoRangeSeekBar (the video range seek bar library that the
// app bundles as com.github.video.view; not served here). A strip of thumbnails taken from a
// FrameSource, with a start and an end handle and a play-progress line, all as fractions 0..1 of
// the length. Dragging a handle reports the new start or end to the listener; touching elsewhere
// seeks the play progress.
package com.github.video.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class VideoRangeSeekBar extends View {

    public interface RangeChangeListener {
        void onStartChanged(float progress);

        void onEndChanged(float progress);

        void onSeekStart();

        void onSeekEnd();

        void onPlayProgressSeek(float playProgress);
    }

    private static final int THUMB_COUNT = 8;
    private static final int TOUCH_NONE = 0;
    private static final int TOUCH_LEFT = 1;
    private static final int TOUCH_RIGHT = 2;
    private static final int TOUCH_PLAY = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Object lock = new Object();
    private final Bitmap[] thumbs = new Bitmap[THUMB_COUNT];
    private final float handleWidth;

    private RangeChangeListener listener;
    private FrameSource<Bitmap> frameSource;
    private FrameSource<Bitmap> loadedSource;
    private int loadedWidth;
    private int loadedHeight;
    private float leftProgress = 0f;
    private float rightProgress = 1f;
    private float playProgress = 0f;
    private int touchTarget = TOUCH_NONE;

    public VideoRangeSeekBar(Context context) {
        this(context, null);
    }

    public VideoRangeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoRangeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        handleWidth = 12 * context.getResources().getDisplayMetrics().density;
    }

    public void setOnVideoRangeSeekBarListener(RangeChangeListener listener) {
        this.listener = listener;
    }

    public void setFrameSource(FrameSource<Bitmap> frameSource) {
        this.frameSource = frameSource;
        loadThumbs();
    }

    public void setPlayProgress(float playProgress) {
        this.playProgress = clamp(playProgress);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        loadThumbs();
    }

    /**
     * Takes THUMB_COUNT frames at even times on a worker thread, scaled to the bar's height.
     */
    private void loadThumbs() {
        final FrameSource<Bitmap> source = frameSource;
        final int height = getHeight();
        final int thumbWidth = getWidth() / THUMB_COUNT;
        if (source == null || height <= 0 || thumbWidth <= 0
                || (source == loadedSource && thumbWidth == loadedWidth && height == loadedHeight)) {
            return;
        }
        loadedSource = source;
        loadedWidth = thumbWidth;
        loadedHeight = height;
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    if (!source.isReady()) {
                        return;
                    }
                    long duration = source.getDuration();
                    for (int i = 0; i < THUMB_COUNT && frameSource == source; i++) {
                        Bitmap frame = source.getFrameAtTime(duration * i / THUMB_COUNT);
                        if (frame != null) {
                            thumbs[i] = Bitmap.createScaledBitmap(frame, thumbWidth, height, true);
                        }
                        postInvalidate();
                    }
                }
            }
        }, "VideoRangeSeekBar-thumbs").start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        FrameSource<Bitmap> source = frameSource;
        frameSource = null;
        if (source != null) {
            synchronized (lock) {
                source.onDestroy();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        int thumbWidth = width / THUMB_COUNT;
        canvas.drawColor(Color.DKGRAY);
        for (int i = 0; i < THUMB_COUNT; i++) {
            Bitmap thumb = thumbs[i];
            if (thumb != null) {
                canvas.drawBitmap(thumb, null, new Rect(i * thumbWidth, 0, (i + 1) * thumbWidth, height), paint);
            }
        }
        float left = leftProgress * width;
        float right = rightProgress * width;
        // Dims the parts outside the range.
        paint.setColor(0x99000000);
        canvas.drawRect(0, 0, left, height, paint);
        canvas.drawRect(right, 0, width, height, paint);
        // The handles sit inside the range, at its two ends.
        paint.setColor(Color.WHITE);
        canvas.drawRect(left, 0, Math.min(left + handleWidth, width), height, paint);
        canvas.drawRect(Math.max(right - handleWidth, 0), 0, right, height, paint);
        float play = playProgress * width;
        paint.setColor(Color.RED);
        canvas.drawRect(play - 1.5f, 0, play + 1.5f, height, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getWidth() <= 0) {
            return false;
        }
        float progress = clamp(event.getX() / getWidth());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float x = event.getX();
                float leftX = leftProgress * getWidth();
                float rightX = rightProgress * getWidth();
                float leftDistance = Math.abs(x - leftX);
                float rightDistance = Math.abs(x - rightX);
                if (Math.min(leftDistance, rightDistance) <= handleWidth * 2) {
                    touchTarget = leftDistance <= rightDistance ? TOUCH_LEFT : TOUCH_RIGHT;
                } else {
                    touchTarget = TOUCH_PLAY;
                }
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onSeekStart();
                }
                moveTo(progress);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(progress);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moveTo(progress);
                touchTarget = TOUCH_NONE;
                getParent().requestDisallowInterceptTouchEvent(false);
                if (listener != null) {
                    listener.onSeekEnd();
                }
                return true;
            default:
                return false;
        }
    }

    private void moveTo(float progress) {
        if (touchTarget == TOUCH_LEFT) {
            leftProgress = Math.min(progress, rightProgress);
            if (listener != null) {
                listener.onStartChanged(leftProgress);
            }
        } else if (touchTarget == TOUCH_RIGHT) {
            rightProgress = Math.max(progress, leftProgress);
            if (listener != null) {
                listener.onEndChanged(rightProgress);
            }
        } else if (touchTarget == TOUCH_PLAY) {
            playProgress = progress;
            if (listener != null) {
                listener.onPlayProgressSeek(playProgress);
            }
        }
        invalidate();
    }

    private static float clamp(float value) {
        return Math.max(0f, Math.min(1f, value));
    }

    public float getLeftProgress() {
        return leftProgress;
    }

    public float getRightProgress() {
        return rightProgress;
    }

    public float getPlayProgress() {
        return playProgress;
    }

    /**
     * Moves the start handle without telling the listener.
     */
    public void setLeftProgress(float leftProgress) {
        this.leftProgress = clamp(leftProgress);
        invalidate();
    }

    /**
     * Moves the end handle without telling the listener.
     */
    public void setRightProgress(float rightProgress) {
        this.rightProgress = clamp(rightProgress);
        invalidate();
    }

    public void refresh() {
        invalidate();
    }

    /**
     * Takes the thumbnails from the video's frames.
     */
    public void setThumbnailLoader(ThumbnailLoader thumbnailLoader) {
        setFrameSource(thumbnailLoader);
    }

    /**
     * Lets go of the frame source, as when the bar leaves the window.
     */
    public void release() {
        FrameSource<Bitmap> source = frameSource;
        frameSource = null;
        if (source != null) {
            synchronized (lock) {
                source.onDestroy();
            }
        }
    }
}
