/*
 * Plays an animation on a SurfaceView from either a GIF, decoded frame by frame, or an ordered
 * list of image files, drawing a caption on frames whose index falls in a caption's range. Callers
 * load a source with loadGif or setImageFiles and then call startRendering, which runs
 * FrameRenderer on one background thread. Each pass decodes the current frame, draws the caption
 * on a copy, fits the result centred on the surface, reports progress, advances and sleeps.
 * renderNextFrame and refreshThrottled use requestMode to run a single pass and then stop. The UI
 * and render threads share stopped, currentFrame and requestMode.
 */
package com.telmetor.gifparser.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Pair;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.media.SizeTracker;
import app.media.TimestampedData;

import pl.droidsonroids.gif.GifDecoder;
import pl.droidsonroids.gif.InputSource;

/**
 * 设置适合做动图播放的Surface View
 */
public class ImagesPlayer extends SurfaceView implements SurfaceHolder.Callback {


    private static final String LOG_TAG = "ImagesSurfaceView";
    private SurfaceHolder surfaceHolder;
    private FrameRenderer renderTask; // 后台Task.Runnable
    /**
     * Index of the frame the next pass draws; wrapped back to 0 at the start of a pass once it
     * reaches the frame count.
     */
    private int currentFrame = 0;
    /**
     * Starts true; startRendering clears it, and the render loop exits once it is set again and
     * the current pass and its sleep have finished.
     */
    private boolean stopped = true;
    /**
     * Set on detach when playback was running, so that the next attach restarts it.
     */
    private boolean resumeOnAttach;

    /**
     * Held by the render loop for the whole of each pass, including the sleep at its end.
     */
    private final Object lock = new Object();

    /**
     * GIF 文件
     */
    private GifDecoder gifDrawable;
    /**
     * Set only by a successful loadGif and never cleared, so once a GIF is loaded the render loop
     * keeps drawing from the decoder even after setImageFiles.
     */
    private File gifFile;

    /**
     * 用于加载图片的列表
     */
    private ArrayList<File> imageFiles;

    /**
     * 所有的文字的内容
     */
    private ArrayList<TimestampedData> textBeans;
    /**
     * 文字渲染样式(外观)
     */
    private SizeTracker textParams;
    /**
     * 文字画笔
     */
    private Paint textPaint;
    /**
     * 渲染的时候，图片的缩放画笔
     */
    private Paint framePaint;
    /**
     * 渲染的线程
     */
    private ExecutorService renderExecutor;

    private ProgressListener progressListener;
    /**
     * Whole milliseconds the last successful decode took; subtracted from the frame delay so that
     * slow decodes do not stretch the interval between frames.
     */
    private long decodeTimeMs;

    /**
     * All three constructors end in initPlayer, so they set up the holder, paints, executor and
     * caption defaults identically.
     */
    public ImagesPlayer(Context context) {
        super(context);
        initPlayer();
    }

    public ImagesPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPlayer();
    }

    public ImagesPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPlayer();
    }

    private void logDebug(String content) {
        // Logs only when AppUtils reports a debug build; the plain Log.d calls in
        // decodeSampledBitmap and at loop exit log regardless.
        if (com.blankj.utilcode.util.AppUtils.isAppDebug()) {
            Log.d(LOG_TAG, content);
        }
    }

    private void clearSurface() {
        try {
            Canvas canvas = surfaceHolder.lockCanvas();
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            surfaceHolder.unlockCanvasAndPost(canvas);
        } catch (Exception e) {
            e.printStackTrace();
            logDebug("Clear surface canvas failed: " + e.getLocalizedMessage());
        }
    }

    /**
     * Decodes the file at a power-of-two reduction chosen from its ratio to the target size, so
     * large images do not load at full resolution.
     */
    private Bitmap decodeSampledBitmap(String imagePath, int touchWidth, int touchHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the dimensions and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        int size = 1;
        int bitmapWidth = options.outWidth;
        int bitmapHeight = options.outHeight;
        // If the file cannot be decoded, BitmapFactory reports -1 dimensions, the sample size
        // stays 1 and the second decode returns null.
        if (bitmapWidth > touchWidth || bitmapHeight > touchHeight) {
            // bitmapWidth & bitmapHeight >  TouchWidth & TouchHeight
            float rH = bitmapWidth / ((float) touchWidth);
            float rW = bitmapHeight / ((float) touchHeight);
            Log.d(LOG_TAG, "rH: " + rH + "  rW: " + rW);
            // Example: a 4000x3000 file for a 1080x1920 view gives ratios 3.70 and 1.56, and ceil
            // of the larger gives 4.
            int n = (int) Math.ceil(Math.max(rW, rH));
            size = n;
        }
        Log.d(LOG_TAG, "inSampleSize: " + size);
        options.inJustDecodeBounds = false;
        // BitmapFactory rounds this down to a power of two, so a computed 3 decodes at half size
        // and the result can still exceed the view until the draw step scales it.
        options.inSampleSize = size;
        return BitmapFactory.decodeFile(imagePath, options);
    }

    /**
     * @param sourceBitmap 原始Bitmap
     */
    private void drawLabel(@NonNull Bitmap sourceBitmap, TimestampedData textBean) {
        if (textBean != null) {
            Bitmap.Config config = sourceBitmap.getConfig();
            int width = sourceBitmap.getWidth();
            int height = sourceBitmap.getHeight();
            if (config == null) {
                config = Bitmap.Config.ARGB_8888;
            }
            Bitmap bitmap = sourceBitmap.copy(config, true);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            paint.setTextSize(TEXT_SIZE_RATIO * height * textParams.getIndex());
            Rect bounds = new Rect();
            String name = textBean.name;
            paint.getTextBounds(name, 0, name.length(), bounds);
            int x = (int) ((bitmap.getWidth() - bounds.width()) * TEXT_CENTER_RATIO);
            int y = (int) ((bitmap.getHeight() + bounds.height()) * TEXT_Y_RATIO);

            canvas.drawText(name, x, y, paint);
        }

    }

    private Bitmap renderGifFrame(int frame) {
        Bitmap bitmap = null;
        if (gifDrawable != null) {
            // A fresh full-size ARGB_8888 bitmap is allocated on every call, and seekToFrame fills
            // it with the requested frame.
            bitmap = Bitmap.createBitmap(gifDrawable.getWidth(), gifDrawable.getHeight(), Bitmap.Config.ARGB_8888);
            gifDrawable.seekToFrame(frame, bitmap);
        }
        return bitmap;
    }

    /**
     * Registers this view as its holder's callback, creates the render thread and the single
     * reusable Runnable, and sets the caption defaults that the render loop reads: count for the
     * vertical offset, scale for the frame delay and offset for the text colour.
     */
    private void initPlayer() {
        surfaceHolder = getHolder();
        surfaceHolder.setFormat(PixelFormat.RGBA_8888);
        surfaceHolder.addCallback(this);
        framePaint = new Paint();
        framePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // A single thread keeps render passes from overlapping: a second submission waits in the
        // queue until the running loop returns.
        renderExecutor = Executors.newSingleThreadExecutor();
        renderTask = new FrameRenderer();
        textParams = new SizeTracker();
        textParams.setCount(80);
        textParams.setScale(1.0f);
        textParams.setOffset(0);
    }

    public boolean isStopped() {
        return stopped;
    }

    /**
     * Decides what a finished pass does next: NONE keeps looping and advancing, SINGLE advances
     * one frame then stops, THROTTLED redraws the same frame then stops.
     */
    private int requestMode = MODE_NONE;
    private static final int MODE_NONE = 0;
    private static final int MODE_SINGLE = 1;
    private static final int MODE_THROTTLED = 2;

    /*
    单步执行方法
     */
    public void renderNextFrame() {
        // Sets one-shot mode before starting, so the loop draws the current frame, advances by one
        // and stops.
        requestMode = MODE_SINGLE;
        startRendering();
    }

    private long lastRequestTime = 0;

    public void refreshThrottled() {
        long currentTime = System.currentTimeMillis();
        // Example: requests at 1000 ms and 1050 ms are 50 ms apart, within the 80 ms window, so
        // the second is ignored; a request at 1081 ms is accepted.
        if (currentTime - lastRequestTime > MIN_REFRESH_INTERVAL_MS) {
            lastRequestTime = currentTime;
            requestMode = MODE_THROTTLED;
            startRendering();
        } else {
            logDebug("忽略此次刷新请求");
        }
    }

    public void resetFrame() {
        // The next pass draws frame 0.
        currentFrame = 0;
    }

    /**
     * The one Runnable reused by every startRendering call; each pass reads the shared view state
     * while holding lock.
     */
    private class FrameRenderer implements Runnable {
        @Override
        public void run() {
            // Runs until stopped is set; an exception skips the rest of that pass and the loop
            // tries again after a short sleep.
            while (!stopped) {
                try {
                    synchronized (lock) {
                        // Checked before decoding, so an index left past the end by the previous
                        // increment or by a shorter new source restarts at 0.
                        if (currentFrame >= getGifFrameCount()) {
                            currentFrame = 0;
                        }
                        Bitmap bitmap;
                        // The surface size is read on every pass, so a resize takes effect from
                        // the next frame.
                        int touchWidth = getWidth();
                        int touchHeight = getHeight();
                        long t0 = System.nanoTime();
                        if (gifFile == null) {  // 加载的是 图片
                            bitmap = decodeSampledBitmap(imageFiles.get(currentFrame).getAbsolutePath(), touchWidth, touchHeight);
                        } else { // 加载的是Gif
                            bitmap = renderGifFrame(currentFrame);
                        }

                        // A null bitmap leaves currentFrame unchanged, so the same frame is
                        // retried after a short sleep.
                        if (bitmap != null) {
                            long t1 = System.nanoTime();
                            // Only the decode is timed; the caption and the drawing that follow
                            // are not counted.
                            decodeTimeMs = (t1 - t0) / 1000_000;
                            logDebug("bitmap parse time : " + (t1 - t0));
                            int bitmapW = bitmap.getWidth();
                            int bitmapH = bitmap.getHeight();
                            // 绘制文字
                            TimestampedData textBean = getTextBeanAt(currentFrame);
                            if (textBean != null) {
                                Bitmap.Config config = bitmap.getConfig();
                                if (config == null) {
                                    config = Bitmap.Config.ARGB_8888;
                                }
                                bitmap = bitmap.copy(config, true);
                                Canvas canvas = new Canvas(bitmap);
                                // Colour comes from getOffset, and size from getIndex scaled by
                                // frame height: a 400 px high frame with index 2 gives 0.085 × 400
                                // × 2 = 68 px.
                                textPaint.setColor(textParams.getOffset());
                                float textSize = TEXT_SIZE_RATIO * bitmapH * textParams.getIndex();
                                textPaint.setTextSize(textSize);
                                Rect bounds = new Rect();
                                String name = textBean.name;
                                textPaint.getTextBounds(name, 0, name.length(), bounds);
                                int x = (int) ((bitmap.getWidth() - bounds.width()) * TEXT_CENTER_RATIO);
                                // Baseline at 80% of the height, plus the text height, plus 10% of
                                // the height per unit of getCount: a 400 px frame with a 20 px
                                // text box and count 0 gives 320 + 20 + 0 = 340.
                                int y = (int) (bitmap.getHeight() * TEXT_Y_RATIO + bounds.height() + bitmap.getHeight() * 0.10f * textParams.getCount());
                                canvas.drawText(name, x, y, textPaint);
                            }
                            Rect srcRect = new Rect(0, 0, bitmapW, bitmapH);
                            float sX = (bitmapW * 1.0f) / (touchWidth * 1.0f);
                            float sY = (bitmapH * 1.0f) / (touchHeight * 1.0f);
                            // The larger ratio fits the whole frame inside the view: a 1000x500
                            // frame on a 1080x1920 view gives s ≈ 0.926, a destination of about
                            // 1080x540, left 0 and top about 690.
                            float s = Math.max(sY, sX);
                            int dstW = (int) (bitmapW / s);
                            int dstH = (int) (bitmapH / s);
                            int dstLeft = (touchWidth - dstW) / 2;
                            int dstTop = (touchHeight - dstH) / 2;
                            Rect dstRect = new Rect(dstLeft, dstTop, dstLeft + dstW, dstTop + dstH);
                            logDebug("srcRect: " + srcRect.toString());
                            logDebug("dstRect: " + dstRect.toString());
                            Canvas canvas = surfaceHolder.lockCanvas();
                            // lockCanvas gives null while the surface is not ready; the pass
                            // sleeps and retries without advancing the frame.
                            if (canvas == null) {
                                Thread.sleep(MIN_REFRESH_INTERVAL_MS);
                                continue;
                            }
                            canvas.drawBitmap(bitmap, srcRect, dstRect, framePaint);
                            // The delay is getScale minus the decode time, floored at 5 ms: with a
                            // value of 100 and a 30 ms decode the loop sleeps 70 ms, and with a
                            // 120 ms decode it sleeps 5 ms.
                            long sleep_ms = textParams.getScale() - decodeTimeMs;
                            if (sleep_ms < 5) {
                                sleep_ms = 5;
                            }
                            surfaceHolder.unlockCanvasAndPost(canvas);
                            if (progressListener != null) {
                                // Reports a 1-based frame number before the index advances:
                                // drawing frame 0 of 10 reports (1, 10).
                                progressListener.onProgress(currentFrame + 1, getGifFrameCount());
                            }
                            // A throttled refresh redraws the current frame without moving on.
                            if (requestMode != MODE_THROTTLED) {
                                currentFrame++;
                            }
                            // A one-shot request ends playback: the mode returns to NONE and
                            // stopped is set, but the loop still sleeps once more before it exits.
                            if (requestMode != MODE_NONE) {
                                requestMode = MODE_NONE;
                                stopRendering();
                            }
                            Thread.sleep(sleep_ms);
                        } else {
                            logDebug("draw failed :  bitmap is null");
                            Thread.sleep(MIN_REFRESH_INTERVAL_MS);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    SystemClock.sleep(MIN_REFRESH_INTERVAL_MS);
                }
            }
            Log.d(LOG_TAG, "Work:  stop");
        }
    }


    public boolean loadGif(File gifFile) {
        try {
            // On IOException nothing is assigned, so the previously loaded source stays active and
            // false is returned.
            GifDecoder decoder = new GifDecoder(new InputSource.FileSource(gifFile));
            this.gifFile = gifFile;
            gifDrawable = decoder;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public void startRendering() {
        // Clears stopped and submits the shared Runnable, recreating the executor if
        // onDetachedFromWindow shut it down; a call made while a loop is running queues another
        // pass that starts only after that loop returns.
        stopped = false;
        if (renderExecutor.isShutdown()) {
            renderExecutor = Executors.newSingleThreadExecutor();
        }
        renderExecutor.execute(renderTask);
    }

    public void stopRendering() {
        // Only sets the flag; the loop sees it after its current pass and sleep, so one more frame
        // can still be drawn.
        stopped = true;
    }

    private Pair<Integer, Integer> firstImageSize;

    /**
     * Returns the width and height the first image file gets when fitted into the view, not a
     * position, or null when there are no image files or the decode fails; a loaded GIF is not
     * considered.
     */
    public Pair<Integer, Integer> getFirstImageLocationOnSurfaceView() {
        int surfaceWidth = getWidth();
        int surfaceHeight = getHeight();
        if (imageFiles != null && imageFiles.size() > 0) {

            String absolutePath = imageFiles.get(0).getAbsolutePath();
            Bitmap bitmap = decodeSampledBitmap(absolutePath, surfaceWidth, surfaceHeight);
            if (bitmap != null) {
                int bitmapW = bitmap.getWidth();
                int bitmapH = bitmap.getHeight();
                float sX = (bitmapW * 1.0f) / (surfaceWidth * 1.0f);
                float sY = (bitmapH * 1.0f) / (surfaceHeight * 1.0f);
                float s = Math.max(sY, sX);
                int dstW = (int) (bitmapW / s);
                int dstH = (int) (bitmapH / s);
                bitmap.recycle();
                firstImageSize = new Pair<>(dstW, dstH);
                return firstImageSize;
            }
        }
        return null;
    }

    public int getGifFrameCount() {
        // A loaded GIF decoder takes priority over the image list; with neither present the count
        // is 0.
        if (gifDrawable != null) {
            return gifDrawable.getNumberOfFrames();
        } else if (imageFiles != null && imageFiles.size() > 0) {
            return imageFiles.size();
        }
        return 0;
    }


    /**
     * Returns the first caption whose inclusive range [values[0], values[1]] contains the frame: a
     * caption with {2, 5} matches frames 2 to 5, and where ranges overlap the earlier list entry
     * wins.
     */
    public TimestampedData getTextBeanAt(int frame) {
        if (textBeans != null) {
            for (TimestampedData textBean : textBeans) {
                int startFrame = textBean.values[0];
                int endFrame = textBean.values[1];
                if (frame >= startFrame && frame <= endFrame) {
                    return textBean;
                }
            }
        }
        return null;
    }

    public boolean isAnimated() {
        // True only with at least two frames.
        return getGifFrameCount() > 1;
    }

    public ArrayList<TimestampedData> getTextBeans() {
        return textBeans;
    }

    public SizeTracker getTextsParams() {
        return textParams;
    }

    public void setDelayTime(int delayTime) {
        // Stored with setCount on the shared text parameters, which the render loop reads when
        // placing the caption vertically.
        this.textParams.setCount(delayTime);
    }

    /**
     * The surface callbacks do nothing; the render loop copes with a missing surface by retrying
     * when lockCanvas returns null.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes playback only if it was running when the view was detached.
        if (resumeOnAttach) {
            resumeOnAttach = false;
            startRendering();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Records whether playback was running before it is stopped.
        resumeOnAttach = !stopped;
        stopRendering();
        // The executor is shut down here and recreated by the next startRendering.
        renderExecutor.shutdown();
        super.onDetachedFromWindow();
    }

    public void setImageFiles(ArrayList<File> files) {
        // Stored by reference; the render loop reads it only while no GIF has been loaded.
        imageFiles = files;
    }

    public void setOnProgressChangedListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public void setTextBeans(ArrayList<TimestampedData> textBeans) {
        // Stored by reference and searched by getTextBeanAt on every pass.
        this.textBeans = textBeans;
    }

    /**
     * Called on the render thread, not the UI thread, with a 1-based current frame and the total
     * frame count.
     */
    public interface ProgressListener {
        void onProgress(int curr, int total);
    }

    /**
     * Caption layout factors used by the render loop: text height relative to frame height,
     * baseline position relative to frame height, and horizontal centring of the text box.
     */
    public static final float TEXT_SIZE_RATIO = 0.085f;
    public static final float TEXT_Y_RATIO = 0.80f;
    public static final float TEXT_CENTER_RATIO = 0.5f;
    /**
     * Used both as the throttle window for refreshThrottled and as the retry sleep after a failed
     * or skipped pass.
     */
    public static final int MIN_REFRESH_INTERVAL_MS = 80;
}
