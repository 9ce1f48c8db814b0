/*
 * Plays decoded animation frames on a SurfaceView from one background thread, leaving decoding to
 * subclasses through the abstract frame methods. play, resume and the step methods set the
 * volatile paused and step flags and submit the single shared PlaybackRunnable to the executor.
 * The runnable loops while not paused: it moves frameIndex (a pending step wins over the
 * orientation), draws the frame centred and scaled to fit the surface, then sleeps for the frame
 * delay divided by speed. Surface callbacks pause playback when the surface goes away and restart
 * it when it returns, and detach shuts the executor down until the next attach.
 */
package com.landeza.giftools.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 动画播放
 */

public abstract class AbsGifPlayView extends SurfaceView implements SurfaceHolder.Callback {

    private static final String TAG = "GIFPlayerView";
    /**
     * Held by the worker for each advance-decode-draw-sleep pass, so one frame is fully handled
     * before the next starts.
     */
    private final Object lock = new Object();
    /**
     * Orientation values; with REVERSE the loop walks frames through previousFrame instead of
     * nextFrame.
     */
    public static int ORIENTATION_FORWARD = 0;
    public static int ORIENTATION_REVERSE = 1;
    private Paint paint;
    private PlaybackRunnable playbackRunnable;
    private ExecutorService executor;
    private SurfaceHolder holder;
    /**
     * Milliseconds measured around getFrame and getFrameDelay for the last drawn frame; this is
     * subtracted from the sleep so slow decoding does not stretch the frame time.
     */
    private long decodeTimeMs;
    /**
     * Starts true so nothing runs until play, resume or a step call; setting it ends the worker
     * loop at its next check.
     */
    private volatile boolean paused = true;
    /**
     * Set only when the surface is destroyed during playback, so surfaceCreated knows to restart.
     */
    private boolean resumeOnSurfaceCreated = false;
    /**
     * Starts at -1 so the first nextFrame lands on frame 0 and the first previousFrame lands on
     * the last frame.
     */
    private int frameIndex = -1;
    /**
     * Divides each frame delay; setSpeed keeps it between 0.01 and 2.
     */
    private float speed = 1;
    private int orientation = ORIENTATION_FORWARD;
    /**
     * A step request sets stopAfterStep plus one pending flag; the loop clears the pending flag
     * when it moves the index and clears stopAfterStep after pausing, so exactly one frame is
     * shown.
     */
    private volatile boolean stopAfterStep = false;
    private volatile boolean stepBackwardPending = false;
    private volatile boolean stepForwardPending = false;

    public AbsGifPlayView(Context context) {
        super(context);
        initView();
    }

    public AbsGifPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AbsGifPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * 数据设置
     *
     * @param dataPath
     * @throws IOException
     */
    @Deprecated
    public abstract void setData(String dataPath) throws IOException;

    public abstract void setData(Uri dataUri) throws IOException;

    /**
     * Wraps backwards: with 10 frames, index 0 or -1 becomes 9 and index 5 becomes 4.
     */
    private void previousFrame() {
        if (frameIndex <= 0) {
            frameIndex = getFrameCount() - 1;
        } else {
            frameIndex = frameIndex - 1;
        }
    }

    private void initView() {
        holder = getHolder();
        holder.addCallback(this);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        // A single-thread executor runs submitted PlaybackRunnable tasks one after another, so two
        // loops never draw at the same time.
        executor = Executors.newSingleThreadExecutor();
        playbackRunnable = new PlaybackRunnable();

    }

    /**
     * Wraps forwards: with 10 frames, index 9 becomes 0 and index -1 becomes 0.
     */
    private void nextFrame() {
        boolean isFinish = frameIndex >= getFrameCount() - 1;
        if (isFinish) {
            frameIndex = 0;
        } else {
            frameIndex = frameIndex + 1;
        }
    }

    /**
     * 获取当前帧Bitmap
     *
     * @return
     */

    public abstract Bitmap getCurrentFrame();

    /**
     * 获取帧总数
     *
     * @return
     */
    public abstract int getFrameCount();

    /**
     * 获取指定帧的Bitmap
     *
     * @param index
     * @return
     */
    public abstract Bitmap getFrame(int index);

    /**
     * The result is treated as milliseconds: the loop sleeps for it divided by speed, less the
     * decode time.
     */
    public abstract int getFrameDelay(int frameIndex);

    public abstract int getFrameWidth();

    public abstract int getFrameHeight();

    /**
     * When paused, this starts the worker for one backward frame and then pauses again; when
     * playing, the next pass steps back once and playback then stops.
     */
    public void startReverseStep() {
        if (paused) {
            paused = false;
            stopAfterStep = true;
            stepBackwardPending = true;
            executor.execute(playbackRunnable);
        } else {
            stopAfterStep = true;
            stepBackwardPending = true;
        }
    }

    /**
     * Same effect as resume: clears paused and submits the shared runnable.
     */
    public void play() {
        paused = false;
        executor.execute(playbackRunnable);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The flag is cleared before resuming, so a later surface creation without an interrupted
        // playback does not restart it.
        if (resumeOnSurfaceCreated) {
            resumeOnSurfaceCreated = false;
            resume();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Pausing stops the worker from locking a canvas on a surface that is gone; the flag
        // records that playback should come back.
        if (!paused) {
            resumeOnSurfaceCreated = true;
            pause();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A shut-down executor rejects new tasks, so a fresh one is made when the view is attached
        // again.
        if (executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // shutdown lets a running loop finish but makes later play, resume or step calls fail to
        // submit until the view is reattached.
        executor.shutdown();
    }

    public void resume() {
        paused = false;
        executor.execute(playbackRunnable);
    }

    public boolean isPlaying() {
        return !paused;
    }

    /**
     * Only sets the flag; the worker sees it at the top of its next pass, after the current sleep,
     * so pausing can lag by up to one frame delay.
     */
    public void pause() {
        paused = true;
    }

    /**
     * Read by the worker on each pass, so the change applies from the next frame unless a step
     * request is pending.
     */
    public void toggleOrientation() {
        if (orientation == ORIENTATION_FORWARD) {
            orientation = ORIENTATION_REVERSE;
        } else {
            orientation = ORIENTATION_FORWARD;
        }
    }

    public int getCurrentIndex() {
        // One-based: frame 0 reports 1, and before any frame has been reached it reports 0.
        return frameIndex + 1;
    }

    public int getCurrentOrientation() {
        return orientation;
    }

    public void clearSurface() {
        try {
            // lockCanvas gives null when the surface is not ready; the resulting exception is
            // caught and logged instead of thrown.
            Canvas canvas = holder.lockCanvas(null);
            canvas.drawColor(Color.BLACK);
            holder.unlockCanvasAndPost(canvas);
        } catch (Exception e) {
            e.printStackTrace();
            log("Clear surface canvas failed: " + e.getLocalizedMessage());
        }

    }

    /**
     * Clamps the value: 0 or -1 becomes 0.01, 3 becomes 2, 1.5 stays 1.5.
     */
    public void setSpeed(float value) {
        if (value <= 0) {
            speed = 0.01f;
        } else if (value > 2) {
            speed = 2;
        } else {
            speed = value;
        }
    }

    /**
     * Forward twin of startReverseStep: one frame ahead, then paused.
     */
    public void startForwardStep() {
        if (paused) {
            paused = false;
            stopAfterStep = true;
            stepForwardPending = true;
            executor.execute(playbackRunnable);
        } else {
            stopAfterStep = true;
            stepForwardPending = true;
        }
    }

    /**
     * Every timing and rectangle message from the playback loop comes here; the body is empty, so
     * they are dropped unless a subclass overrides it.
     */
    public void log(String message) {
    }

    /**
     * One instance is reused for every submission, so its state lives in the outer view's fields.
     */
    private class PlaybackRunnable implements Runnable {
        @Override
        public void run() {
            while (!paused) {
                try {
                    synchronized (lock) {
                        // A backward step is checked before a forward step, so if both are pending
                        // the backward one runs first and the forward one on the next pass.
                        if (stepBackwardPending) {
                            previousFrame();
                            stepBackwardPending = false;

                        } else if (stepForwardPending) {
                            nextFrame();
                            stepForwardPending = false;
                        } else if (orientation == ORIENTATION_REVERSE) {
                            previousFrame();
                        } else {
                            nextFrame();
                        }
                        // Read on each pass so a resized view affects the next frame.
                        int canvasWidth = getWidth();
                        int canvasHeight = getHeight();
                        // 记录开始时间
                        long startTime = System.nanoTime();
                        Bitmap bitmap = getFrame(frameIndex);
                        int frameDelay = getFrameDelay(frameIndex);
                        // A null bitmap skips drawing and sleeping for that pass.
                        if (bitmap != null) {
                            long endTime = System.nanoTime();
                            decodeTimeMs = (endTime - startTime) / 1000000;
                            log("bitmap parse time : " + decodeTimeMs + " delay: " + frameDelay);
                            int frameWidth = bitmap.getWidth();
                            int frameHeight = bitmap.getHeight();
                            Rect srcRect = new Rect(0, 0, frameWidth, frameHeight);
                            float scale;
                            // Fits the frame inside the canvas using the side that limits it. For a
                            // 200x400 frame on a 1080x1920 canvas, scale is 400/1920, giving
                            // 960x1920 drawn at dstX 60.
                            if (frameHeight * 1.0f / canvasHeight > frameWidth * 1.0f / canvasWidth) {
                                scale = frameHeight * 1.0f / (canvasHeight * 1.0f);
                            } else {
                                scale = frameWidth * 1.0f / (canvasWidth * 1.0f);
                            }
                            int dstWidth = (int) (frameWidth / scale);
                            int dstHeight = (int) (frameHeight / scale);
                            int dstX = (canvasWidth - dstWidth) / 2;
                            int dstY = (canvasHeight - dstHeight) / 2;

                            Rect dstRect = new Rect(dstX, dstY, dstX + dstWidth, dstY + dstHeight);
                            log("srcRect: " + srcRect.toString());
                            log("dstRect: " + dstRect.toString());
                            Canvas canvas = holder.lockCanvas();
                            canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
                            // For example a 100 ms delay at speed 2 with 10 ms decoding sleeps 40
                            // ms; a 20 ms delay at speed 2 with 8 ms decoding gives 2, raised to
                            // the 5 ms floor.
                            long sleepTime = (long) ((frameDelay / speed) - decodeTimeMs);
                            if (sleepTime < 5) {
                                sleepTime = 5;
                            }
                            holder.unlockCanvasAndPost(canvas);
                            // The pause comes after the step frame is posted, so it stays on
                            // screen and the loop exits after this sleep.
                            if (stopAfterStep) {
                                pause();
                                stopAfterStep = false;
                            }
                            Thread.sleep(sleepTime);
                        } else {
                            log("draw failed :  bitmap is null");
                        }
                    }
                } catch (Exception e) {
                    // Any failure, such as a null canvas or an interrupted sleep, pauses playback,
                    // which ends the loop.
                    e.printStackTrace();
                    pause();
                }
            }
            Log.d(TAG, "Work:  stop");
        }
    }
}
