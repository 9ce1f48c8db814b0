/*
 * Plays a sequence of frames (decoded image files or a loaded GIF) on a SurfaceView, fitting each
 * frame inside the view and optionally drawing a subtitle onto it. Public controls (start, resume,
 * refresh, pause, rewind) set shared flags and hand a single RenderTask to a single-thread
 * executor. The task loops while not paused: under lock it picks a frame, decodes it, draws
 * subtitle text on a copy, posts it letterboxed to the surface, reports progress and sleeps for
 * what remains of the frame delay. Frames come from the GIF decoder when one is loaded, otherwise
 * from the image file list.
 */
package com.landeza.text;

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
import android.util.AttributeSet;
import android.util.Log;
import android.util.Pair;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.annotation.NonNull;

import com.landeza.e0.TextBean;
import com.landeza.e0.k.TextParams;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import pl.droidsonroids.gif.d;

public class ImagesPlayer extends SurfaceView implements SurfaceHolder.Callback {
    private static final String LOG_TAG = "ImagesSurfaceView";

    /**
     * Runs on the executor thread; holds lock for a whole iteration, including the sleep, so each
     * frame is decoded, drawn, reported and paced as one step.
     */
    private class RenderTask implements Runnable {
        @Override
        public void run() {
            // Any exception, a null bitmap, or a non-idle refresh mode sets paused, which ends
            // this loop after the current iteration.
            while (!paused) {
                synchronized (lock) {
                    try {
                        // rewind() only raises the flag; resetting the index here, under lock,
                        // applies the rewind between frames rather than mid-draw.
                        if (rewindPending) {
                            rewindPending = false;
                            frameIndex = 0;
                        }
                        // Wraps playback back to the first frame. With zero frames the index
                        // becomes 0, and a null or empty image list throws on get(0); the catch
                        // block then pauses.
                        if (frameIndex >= getGifFrameCount()) {
                            frameIndex = 0;
                        }
                        int dstWidth = getWidth();
                        int dstHeight = getHeight();
                        // 创建bitmap
                        long startTime = System.nanoTime();
                        Bitmap bitmap;
                        // gifFile is set only by a successful loadGifFile, so it selects the
                        // decoder branch.
                        if (gifFile == null) {
                            // 是图片，
                            bitmap = decodeSampledBitmap(imageFiles.get(frameIndex).getAbsolutePath(), dstWidth, dstHeight);
                        } else {
                            // 是gif，获取对应的bitmap数据
                            bitmap = getFrameBitmap(frameIndex);
                        }
                        if (bitmap != null) {
                            long endTime = System.nanoTime();
                            long parseTime = (endTime - startTime);
                            // Parse time is kept in milliseconds so it can be subtracted from the
                            // frame delay below.
                            parseTimeMs = parseTime / 1000000L;
                            log("bitmap parse time : " + parseTime);

                            final int width = bitmap.getWidth();
                            final int height = bitmap.getHeight();
                            // The first TextBean whose inclusive frame range holds this index
                            // supplies the subtitle.
                            TextBean textBean = getTextBeanAt(frameIndex);
                            if (textBean != null) {
                                Bitmap.Config config = bitmap.getConfig();
                                if (config == null) {
                                    config = Bitmap.Config.ARGB_8888;
                                }
                                // 拷贝一份bitmap，避免修改原图
                                bitmap = bitmap.copy(config, true);
                                // 画字幕
                                Canvas canvas = new Canvas(bitmap);
                                textPaint.setColor(textsParams.getTextColor());
                                // Text size scales with frame height: a 1000 px tall frame at
                                // scale 1 gives 1000 * 0.085 = 85 px.
                                float textSize = (height * TEXT_SIZE_RATIO) * textsParams.getTextScale();
                                textPaint.setTextSize(textSize);
                                Rect bounds = new Rect();
                                String str = textBean.text;
                                textPaint.getTextBounds(str, 0, str.length(), bounds);
                                // x centres the text horizontally; y is a baseline at 80% of the
                                // height plus the text height, shifted by 10% of the height per
                                // unit of offset ratio. For height 1000, text height 60 and offset
                                // 0: 800 + 60 + 0 = 860.
                                canvas.drawText(str, (int) ((bitmap.getWidth() - bounds.width()) * TEXT_CENTER_RATIO),
                                        (int) (bitmap.getHeight() * TEXT_BASELINE_RATIO + bounds.height() + bitmap.getHeight() *
                                                0.1f * textsParams.getOffsetRatio()), textPaint);
                            }

                            Rect srcRect = new Rect(0, 0, width, height);
                            // The larger of the two scale factors makes the frame fit inside the
                            // view while keeping its aspect. Example: a 1000x500 frame in a
                            // 500x500 view gives a = 1, b = 2, ratio 2, drawn at 500x250 with top
                            // 125, so dst is (0,125,500,375).
                            final float a = height * 1.0f / (dstHeight * 1.0f);
                            final float b = width * 1.0f / (dstWidth * 1.0f);
                            final float ratio = Math.max(a, b);
                            int dstW = (int) (width / ratio);
                            int dstH = (int) (height / ratio);
                            int centerX = (dstWidth - dstW) / 2;
                            int centerY = (dstHeight - dstH) / 2;
                            Rect dstRectF = new Rect(centerX, centerY, centerX + dstW, centerY + dstH);
                            log("srcRect: " + srcRect.toString());
                            log("dstRect: " + dstRectF.toString());

                            Canvas canvas = surfaceHolder.lockCanvas();
                            canvas.drawBitmap(bitmap, srcRect, dstRectF, bitmapPaint);

                            // 多余时间
                            long surplusTime = textsParams.getDelayTime() - parseTimeMs;
                            // Keeps at least 5 ms between frames. With an 80 ms delay, a 30 ms
                            // parse sleeps 50 ms, and a 90 ms parse sleeps 5 ms.
                            if (surplusTime < 5L) {
                                surplusTime = 5L;
                            }

                            surfaceHolder.unlockCanvasAndPost(canvas);
                            if (progressListener != null) {
                                // Progress is 1-based: the first frame reports 1 of total.
                                progressListener.onProgress(frameIndex + 1, getGifFrameCount());
                            }

                            // A refresh redraws the current frame without advancing; every other
                            // mode moves to the next frame.
                            if (refreshMode != MODE_REFRESH) {
                                frameIndex++;
                            }
                            // START and REFRESH each draw one frame, reset to idle and pause. Only
                            // a resume() in idle mode keeps the loop playing.
                            if (refreshMode != MODE_IDLE) {
                                refreshMode = MODE_IDLE;
                                pause();
                            }
                            Thread.sleep(surplusTime);
                        } else {
                            log("draw failed :  bitmap is null");
                            pause();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        pause();
                    }
                }
            }
            Log.d(LOG_TAG, "Work:  stop");
        }
    }

    /**
     * Refresh modes consumed by RenderTask after each drawn frame.
     */
    private static final int MODE_IDLE = 0;
    private static final int MODE_START = 1;
    private static final int MODE_REFRESH = 2;
    /**
     * Subtitle layout factors, all relative to the frame bitmap, not the view.
     */
    public static final float TEXT_SIZE_RATIO = 0.085f;// 字幕文本尺寸占原图高度的百分比
    public static final float TEXT_BASELINE_RATIO = 0.8f;// 字幕文本base在view底部的比例
    public static final float TEXT_CENTER_RATIO = 0.5f;// 字幕文本水平居中的比例
    public static final int REFRESH_INTERVAL_MS = 80;
    private Paint textPaint;
    private Paint bitmapPaint;
    private ExecutorService executor;
    private RenderTask renderTask;
    private SurfaceHolder surfaceHolder;

    private int frameIndex = 0;
    /**
     * volatile because rewind() writes it from the caller's thread while RenderTask reads it.
     */
    private volatile boolean rewindPending = false;
    /**
     * Starts true, so nothing renders until resume(), start() or refresh() is called.
     */
    private boolean paused = true;
    /**
     * Guards frame selection and drawing inside RenderTask.
     */
    private final Object lock = new Object();
    private ProgressListener progressListener;

    private File gifFile;
    private d gifDecoder;
    private TextParams textsParams;
    private ArrayList<TextBean> textBeans;
    private ArrayList<File> imageFiles;
    private Pair<Integer, Integer> firstImageLocation;
    /**
     * Decode time of the last drawn frame, in milliseconds.
     */
    private long parseTimeMs;
    /**
     * One of MODE_IDLE, MODE_START or MODE_REFRESH, set by start() and refresh() and reset to idle
     * by RenderTask.
     */
    private int refreshMode = MODE_IDLE;
    /**
     * Time in ms of the last refresh that was accepted, used to throttle refresh().
     */
    private long lastRefreshTime = 0L;

    public ImagesPlayer(Context context) {
        super(context);
        initView();
    }

    public ImagesPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ImagesPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Discards every message, so the log(...) calls in this class produce no output.
     */
    private void log(String msg) {
        // 日志输出已关闭
    }

    /**
     * Wipes the surface to transparent; any failure, such as no canvas being available, is caught
     * and printed.
     */
    private void clearSurface() {
        try {
            Canvas canvas = surfaceHolder.lockCanvas();
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            surfaceHolder.unlockCanvasAndPost(canvas);
        } catch (Exception e) {
            e.printStackTrace();
            log("Clear surface canvas failed: " + e.getLocalizedMessage());
        }
    }

    /**
     * @param dstWidth  view width
     * @param dstHeight view height
     * @return sampled bitmap
     */
    private Bitmap decodeSampledBitmap(String filePath, int dstWidth, int dstHeight) {
        // Decodes twice: the first pass reads only the dimensions, and the second decodes pixels
        // with a sample size chosen from them.
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // First  Decode with inJustDecodeBounds=true to check dimensions
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        // Calculate inSampleSize
        int inSampleSize = 1;
        final int orgWidth = options.outWidth;
        final int orgHeight = options.outHeight;
        // No sampling when the image already fits in both dimensions.
        if (orgWidth > dstWidth || orgHeight > dstHeight) {
            // Calculate ratios of height and width to requested height and width
            final float rH = orgWidth / (float) dstWidth;
            final float rW = orgHeight / (float) dstHeight;
            // Use the larger ratio (rounded up) as inSampleSize value
            Log.d(LOG_TAG, "rH: " + rH + "  rW: " + rW);
            // Rounds the larger ratio up: a 4000x3000 file for a 1080x1920 view gives ratios 3.70
            // and 1.56, so inSampleSize is 4.
            inSampleSize = (int) Math.ceil(Math.max(rW, rH));
        }
        Log.d(LOG_TAG, "inSampleSize: " + inSampleSize);
        // Second decode with inSampleSize set
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        return BitmapFactory.decodeFile(filePath, options);
    }

    private void drawTextOnBitmap(@NonNull Bitmap bitmap, TextBean textBean) {
        if (textBean == null) return;
        Bitmap.Config config = bitmap.getConfig();
        final int height = bitmap.getHeight();
        // 拷贝一份bitmap，避免修改原图
        bitmap = bitmap.copy(config == null ? Bitmap.Config.ARGB_8888 : config, true);
        // 画字幕
        Canvas canvas = new Canvas(bitmap);
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize((height * TEXT_SIZE_RATIO) * textsParams.getTextScale());
        Rect bounds = new Rect();
        String str = textBean.text;
        textPaint.getTextBounds(str, 0, str.length(), bounds);
        // The baseline here is 80% of (height + text height): for height 1000 and text height 60
        // that is 848.
        canvas.drawText(str, (int) ((bitmap.getWidth() - bounds.width()) * TEXT_CENTER_RATIO),
                (int) ((bitmap.getHeight() + bounds.height()) * TEXT_BASELINE_RATIO), textPaint);
    }

    /**
     * Returns a new ARGB_8888 bitmap filled by the decoder for the given index, or null when no
     * GIF is loaded.
     */
    private Bitmap getFrameBitmap(int index) {
        if (gifDecoder != null) {
            // 创建bitmap
            Bitmap bitmap = Bitmap.createBitmap(gifDecoder.j(), gifDecoder.f(), Bitmap.Config.ARGB_8888);
            gifDecoder.m(index, bitmap);
            return bitmap;
        }
        return null;
    }

    /**
     * Shared by all three constructors. The defaults are an 80 ms frame delay, text scale 1 and no
     * vertical offset.
     */
    private void initView() {
        surfaceHolder = getHolder();
        surfaceHolder.setFormat(PixelFormat.RGBA_8888);
        surfaceHolder.addCallback(this);
        bitmapPaint = new Paint();
        bitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // A single thread, so render runs submitted by resume() execute one after another, never
        // at the same time.
        executor = Executors.newSingleThreadExecutor();
        renderTask = new RenderTask();
        textsParams = new TextParams();
        textsParams.setDelayTime(80);
        textsParams.setTextScale(1f);
        textsParams.setOffsetRatio(0f);
    }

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
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // resume() creates a new executor when it finds this one shut down.
        executor.shutdown();
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * Plays one frame, advances the index and pauses again (see RenderTask).
     */
    public void start() {
        refreshMode = MODE_START;
        resume();
    }

    /**
     * Ignores calls that arrive within 80 ms of the last accepted refresh; an accepted one redraws
     * the current frame once.
     */
    public void refresh() {
        long now = System.currentTimeMillis();
        long interval = now - lastRefreshTime;
        if (interval > REFRESH_INTERVAL_MS) {
            lastRefreshTime = now;
            refreshMode = MODE_REFRESH;
            resume();
        } else {
            log("\u5ffd\u7565\u6b64\u6b21\u5237\u65b0\u8bf7\u6c42");
        }
    }

    /**
     * Writes frameIndex directly and also flags RenderTask to reset it under lock on its next
     * iteration.
     */
    public void rewind() {
        frameIndex = 0;
        rewindPending = true;
    }

    /**
     * The decoder is assigned only if its constructor succeeds, so a failed load returns false and
     * keeps the previous decoder and file.
     */
    public boolean loadGifFile(final File gifFile) {
        try {
            gifDecoder = new d(new pl.droidsonroids.gif.l.g(gifFile));
            this.gifFile = gifFile;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Submits renderTask again on every call. A call made while a run is active queues a second
     * run, which starts after the first returns and plays only if paused is still false then.
     */
    public void resume() {
        paused = false;
        if (executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.execute(renderTask);
    }

    public void pause() {
        paused = true;
    }

    /**
     * Returns the fitted display width and height of the first image file, not its position, using
     * the same max-ratio fit as RenderTask. Returns null when there are no image files or decoding
     * fails.
     */
    public Pair<Integer, Integer> getFirstImageLocationOnSurfaceView() {
        int srcWidth = getWidth();
        int srcHeight = getHeight();
        //获取展示的图片的大小
        if (imageFiles != null && imageFiles.size() > 0) {
            Bitmap bitmap = decodeSampledBitmap(imageFiles.get(0).getAbsolutePath(), srcWidth, srcHeight);
            if (bitmap != null) {
                final int bmpWidth = bitmap.getWidth();
                final int bmpHeight = bitmap.getHeight();
                // 获取图片像素与view尺寸的比例
                float a = bmpHeight * 1.0f / (srcHeight * 1.0f);
                float b = bmpWidth * 1.0f / (srcWidth * 1.0f);
                float ratio = Math.max(a, b);
                final float _bmpWidth = bmpWidth * 1.0f / ratio;
                final float _bmpHeight = bmpHeight * 1.0f / ratio;
                Integer width = (int) _bmpWidth;
                Integer height = (int) _bmpHeight;
                // The bitmap is needed only for its size, so it is recycled straight away.
                bitmap.recycle();
                firstImageLocation = new Pair<>(width, height);
                return firstImageLocation;
            }
        }
        return null;
    }

    /**
     * Ranges are inclusive at both ends. Where ranges overlap, the earlier bean in the list wins.
     */
    public TextBean getTextBeanAt(int frameIndex) {
        if (textBeans != null) {
            for (TextBean textBean : textBeans) {
                int s = textBean.frameRange[0];
                int e = textBean.frameRange[1];
                if (frameIndex >= s && frameIndex <= e) {
                    return textBean;
                }
            }
        }
        return null;
    }

    /**
     * A loaded GIF takes precedence over the image list; with neither, the count is 0.
     */
    public int getGifFrameCount() {
        if (gifDecoder != null) {
            return gifDecoder.h();
        } else if (imageFiles != null && imageFiles.size() > 0) {
            return imageFiles.size();
        }
        return 0;
    }

    public boolean hasMultipleFrames() {
        return getGifFrameCount() > 1;
    }

    public ArrayList<TextBean> getTextBeans() {
        return textBeans;
    }

    public TextParams getTextsParams() {
        return textsParams;
    }

    public void setDelayTime(int delayTime) {
        textsParams.setDelayTime(delayTime);
    }

    public void setImageFiles(ArrayList<File> mImageFiles) {
        this.imageFiles = mImageFiles;
    }

    /**
     * Called after each posted frame with a 1-based index and the total frame count.
     */
    public interface ProgressListener {
        void onProgress(int progress, int total);
    }

    public void setOnProgressChangedListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * Stores the list itself; RenderTask reads it through getTextBeanAt on each frame.
     */
    public void setTextBeans(ArrayList<TextBean> textBeans) {
        this.textBeans = textBeans;
    }
}
