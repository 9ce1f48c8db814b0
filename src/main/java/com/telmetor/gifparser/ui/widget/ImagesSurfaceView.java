/*
 * Plays a list of image files as an animation on this SurfaceView, with one worker thread doing
 * all decoding and drawing. start() queues a loop that runs until stop() is called. Each pass
 * decodes the file at mPosition subsampled to the view size, may paint a sticker onto a copy of
 * it, and scales it to fit, centred. It then posts the frame, advances and reports the position,
 * and sleeps for the frame delay. loadFirstBitmap() runs the same loop for a single drawn frame.
 * Sticker drawing needs setCurrentStickerParams() and a prior getFirstImageLocationOnSurfaceView()
 * call, which caches the first image's on-screen size.
 */
package com.telmetor.gifparser.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Pair;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.telmetor.gifparser.bean.params.StickerParams;

import github.didikee.sticker.StickerRenderer;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 一个可以播放图片串的View
 */
public class ImagesSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    private static final String TAG = "ImagesSurfaceView";
    private ArrayList<File> mImageFiles;
    private SurfaceHolder mSurfaceHolder;
    private int mPosition = 0;
    private Paint mBitmapPaint;
    private ExecutorService mWorkService;
    /**
     * Starts true, so nothing plays until start() or loadFirstBitmap(). The loop checks it once
     * per frame, so stopping takes effect only after the current frame's sleep.
     */
    private boolean mStop = true;
    /**
     * Decode time of the last drawn frame in milliseconds, subtracted from mDelayTime so slow
     * decodes do not stretch the frame interval.
     */
    private long mBitmapParseTime;
    /**
     * Target interval between frames in milliseconds; zero or a negative value still gives a 5 ms
     * sleep.
     */
    private int mDelayTime;
    private PlayRunnable mPlayRunnable;
    /**
     * Held by the worker for a whole frame, sleep included, so mPosition and the frame being drawn
     * stay consistent within one iteration.
     */
    private final Object mLock = new Object();
    private OnProgressChangedListener mProgressChangedListener;
    /**
     * When set, the play loop stops itself after one drawn frame and clears this flag.
     */
    private boolean misFirstLoading = false;
    private FirstBitmapRunnable mFirstBitmapRunnable;
    private StickerParams currentStickerParams;
    private Pair<Integer, Integer> firstImageLocation;//首帧图在SurfaceView上的绘制大小（宽、高）

    public void setOnProgressChangedListener(OnProgressChangedListener progressChangedListener) {
        this.mProgressChangedListener = progressChangedListener;
    }

    public ImagesSurfaceView(Context context) {
        super(context);
        init();
    }

    public ImagesSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ImagesSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mSurfaceHolder = this.getHolder();
        mSurfaceHolder.addCallback(this);
        mBitmapPaint = new Paint();
        // With one thread, runs are serialized: a loop queued by start() while an earlier loop is
        // still going waits until that loop sees mStop and exits.
        mWorkService = Executors.newSingleThreadExecutor();
        mPlayRunnable = new PlayRunnable();
        mFirstBitmapRunnable = new FirstBitmapRunnable();
    }

    public void start() {
        mStop = false;
        mWorkService.execute(mPlayRunnable);
    }

    /**
     * 加载第一帧图片
     */
    public void loadFirstBitmap() {
        // Draws the frame at mPosition, which is the first file only before anything has played or
        // after reset().
        misFirstLoading = true;
        start();
    }

    public void stop() {
        mStop = true;
    }

    public void setImageFiles(ArrayList<File> imageFiles) {
        this.mImageFiles = imageFiles;
    }

    public void reset() {
        // Not taken under mLock; the worker uses the new position on its next iteration.
        mPosition = 0;
    }

    public boolean isStop() {
        return mStop;
    }

    public boolean isPlayEnable() {
        // A single image has nothing to animate, so at least two files are required.
        return this.mImageFiles != null && this.mImageFiles.size() > 1;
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


    public void setDelayTime(int delayTime) {
        this.mDelayTime = delayTime;
    }

    private void log(String s) {
    }

    /**
     * Decodes the first file on the calling thread and fits it into the current view size, caching
     * the result in firstImageLocation for sticker scaling. Returns null when there are no files
     * or the decode fails, and any earlier cached value is then kept.
     */
    public Pair<Integer, Integer> getFirstImageLocationOnSurfaceView() {
        int outWidth = getWidth();
        int outHeight = getHeight();
        if (mImageFiles != null && mImageFiles.size() > 0) {
            String firstFilePath = mImageFiles.get(0).getAbsolutePath();
            Bitmap bitmap = decodeBitmap(firstFilePath, outWidth, outHeight);
            if (bitmap != null) {
                float bw = bitmap.getWidth();
                float bh = bitmap.getHeight();
                // The larger of the two ratios makes both sides fit. Example: a 500x400 decode in
                // a 1000x600 view gives max(0.667, 0.5) = 0.667, so the image fits as 750x600.
                float sampleSize = Math.max(bh * 1.0f / (outHeight * 1.0f), bw * 1.0f / (outWidth * 1.0f));
                // Only the dimensions are needed, so the pixels are released at once.
                bitmap.recycle();
                bw = (int) (bw / sampleSize);
                bh = (int) (bh / sampleSize);
                firstImageLocation = new Pair<>((int) bw, (int) bh);
                return firstImageLocation;
            }
        }
        return null;
    }

    private void clearSurfaceCanvas() {
        try {
            Canvas canvas = mSurfaceHolder.lockCanvas();
            // CLEAR mode wipes the pixels to transparent. If lockCanvas() returns null, the
            // resulting exception is caught and logged.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            mSurfaceHolder.unlockCanvasAndPost(canvas);
        } catch (Exception e) {
            e.printStackTrace();
            log("Clear surface canvas failed: " + e.getLocalizedMessage());
        }
    }

    public void setCurrentStickerParams(StickerParams currentStickerParams) {
        this.currentStickerParams = currentStickerParams;
    }

    public interface OnProgressChangedListener {
        void onProgressChanged(int progress, int total);
    }

    private class PlayRunnable implements Runnable {
        @Override
        public void run() {
            // Any exception is swallowed and the loop goes on after one frame delay. If lockCanvas
            // returns null, drawBitmap throws before mPosition++, so the same frame is tried again.
            while (!mStop) {
                try {
                    synchronized (mLock) {
                        // Wraps to the first file after the last one, so playback loops.
                        if (mPosition == mImageFiles.size()) {
                            mPosition = 0;
                        }

                        int outWidth = getWidth();
                        int outHeight = getHeight();
                        long startTime = System.nanoTime();
                        Bitmap bitmap = decodeBitmap(mImageFiles.get(mPosition).getAbsolutePath(), outWidth, outHeight);
                        // A failed decode skips to the next file after one frame delay.
                        if (bitmap != null) {
                            long endTime = System.nanoTime();
                            mBitmapParseTime = (endTime - startTime) / 1000000;
                            log("bitmap parse time : " + (endTime - startTime));
                            int bw = bitmap.getWidth();
                            int bh = bitmap.getHeight();


                            //当贴图存在且
                            // 1. 当前帧处于贴图出现的帧区间
                            // 2. 首帧图在surfaceView上的大小已经计算完成(!=null)
                            // 满足条件，才开始进行贴图渲染
                            Bitmap outBitmap = null;
                            if (currentStickerParams != null && firstImageLocation != null) {
                                // Both bounds are inclusive and are compared with the zero-based
                                // file index in mPosition.
                                int startFrame = currentStickerParams.startFrame;
                                int endFrame = currentStickerParams.endFrame;
                                //当前帧为贴图区间
                                if (mPosition >= startFrame && mPosition <= endFrame) {
                                    //需要进行贴图绘制
                                    outBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                                    // The sticker goes on a mutable ARGB_8888 copy because a
                                    // Canvas cannot wrap the immutable bitmap BitmapFactory
                                    // returns by default. The decoded frame itself stays
                                    // untouched.
                                    Canvas cs = new Canvas(outBitmap);
                                    //根据首帧图在SurfaceView上的绘制大小
                                    //搭配sticker设置的大小、位置信息，
                                    int fw = firstImageLocation.first;
                                    int fh = firstImageLocation.second;
                                    //当前帧宽高 / 首帧在SurfaceView上的绘制宽高 = 帧缩放比例
                                    float sx = bw * 1.0f / (fw) * 1.0f;
                                    float sy = bh * 1.0f / (fh) * 1.0f;
                                    // Only StickerRenderer stickers are drawn. For any other
                                    // sticker type the unchanged copy is still shown in place of
                                    // the original frame.
                                    if(currentStickerParams.sticker instanceof StickerRenderer){
                                        ((StickerRenderer) currentStickerParams.sticker).draw(cs,sx,sy);
                                    }
                                }
                            }
                            //当前播放帧的原始宽高
                            Rect srcRect = new Rect(0, 0, bw, bh);
                            //计算缩放比例（等比缩放至完整显示），居中绘制
                            float bmScale = Math.max(bh * 1.0f / (outHeight * 1.0f), bw * 1.0f / (outWidth * 1.0f));
                            // Example: a 500x400 frame in a 1080x1920 view gives bmScale =
                            // max(400/1920, 500/1080) ≈ 0.463. It is drawn at about 1080x864,
                            // about 528 px from the top. Smaller frames are scaled up the same
                            // way.
                            int sbw = (int) (bw / bmScale);
                            int sbh = (int) (bh / bmScale);
                            //surfaceView有效大小下，绘制对象的左上与右下坐标
                            int left = (outWidth - sbw) / 2;
                            int top = (outHeight - sbh) / 2;
                            int right = sbw + left;
                            int bottom = sbh + top;
                            Rect dstRect = new Rect(left, top, right, bottom);
                            //surfaceView的绘图区域将最大化绘制图片（等比缩放）
                            log("srcRect: " + srcRect.toString());
                            log("dstRect: " + dstRect.toString());
                            Canvas canvas = mSurfaceHolder.lockCanvas();
                            if (outBitmap != null) {
                                //将合并了贴图渲染的图像进行绘制
                                canvas.drawBitmap(outBitmap, srcRect, dstRect, mBitmapPaint);
                            } else {
                                //没有贴图的情况下直接绘制
                                canvas.drawBitmap(bitmap, srcRect, dstRect, mBitmapPaint);
                            }
                            // Only decode time is subtracted, not sticker or draw time. Example: a
                            // 100 ms delay with a 30 ms decode sleeps 70 ms, and anything under 5
                            // ms is raised to 5.
                            long delay = mDelayTime - mBitmapParseTime;
                            if (delay < 5) {
                                delay = 5;
                            }
                            // Advanced before the listener call, so progress is the one-based
                            // count of frames shown. It reaches total on the last frame, and the
                            // next iteration then wraps to zero.
                            mPosition++;
                            mSurfaceHolder.unlockCanvasAndPost(canvas);
                            // The listener runs on the worker thread while mLock is held.
                            if (mProgressChangedListener != null) {
                                mProgressChangedListener.onProgressChanged(mPosition, mImageFiles.size());
                            }
                            // A first-frame load stops after this one frame; the sleep below still
                            // runs before the loop exits.
                            if (misFirstLoading) {
                                stop();
                                misFirstLoading = false;
                            }
                            Thread.sleep(delay);
                        } else {
                            log("draw failed :  bitmap is null");
                            mPosition++;
                            // No progress callback is made for a skipped file.
                            Thread.sleep(Math.max(mDelayTime, 5));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        Thread.sleep(Math.max(mDelayTime, 5));
                    } catch (InterruptedException ignored) {
                    }
                }
            }
            Log.d(TAG, "Work:  stop");
        }
    }

    /**
     * Draws one frame at its decoded size, centred without fit scaling. It advances mPosition even
     * when decoding or locking the canvas fails.
     */
    private class FirstBitmapRunnable implements Runnable {
        @Override
        public void run() {
            Canvas canvas = null;
            try {
                synchronized (mLock) {
                    if (mImageFiles.size() > 0) {
                        int outWidth = getWidth();
                        int outHeight = getHeight();
                        long startTime = System.nanoTime();
                        Bitmap bitmap = decodeBitmap(mImageFiles.get(mPosition).getAbsolutePath(), outWidth, outHeight);
                        long endTime = System.nanoTime();
                        mBitmapParseTime = (endTime - startTime) / 1000000;
                        log("bitmap parse time : " + (endTime - startTime));
                        mPosition++;
                        canvas = mSurfaceHolder.lockCanvas();
                        if (canvas != null && bitmap != null) {
                            int bw = bitmap.getWidth();//当前播放帧的原始宽高
                            int bh = bitmap.getHeight();//当前播放帧的原始宽高
                            //surfaceView有效大小下，绘制对象的左上与右下坐标
                            int left = (outWidth - bw) / 2;
                            int top = (outHeight - bh) / 2;
                            int right = (outWidth + bw) / 2;
                            int bottom = (outHeight + bh) / 2;
                            //当前播放帧的原始宽高
                            Rect srcRect = new Rect(0, 0, bw, bh);
                            Rect dstRect = new Rect(left, top, right, bottom);
                            log("srcRect: " + srcRect.toString());
                            log("dstRect: " + dstRect.toString());
                            canvas.drawBitmap(bitmap, srcRect, dstRect, mBitmapPaint);
                        } else {
                            if (canvas == null) {
                                log("draw failed :  canvas is null");
                            }
                            if (bitmap == null) {
                                log("draw failed :  bitmap is null");
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Unlocking in finally posts the canvas even if drawing throws, so the surface is
                // not left locked.
                if (canvas != null) {
                    mSurfaceHolder.unlockCanvasAndPost(canvas);
                }
            }
        }


    }

    /**
     * Decodes a file subsampled by an integer factor chosen from the target size. A bounds-only
     * first pass reads the dimensions without allocating pixels. The factor is the ceiling of the
     * larger of the width and height ratios, or 1 when the image already fits. Example: a 1000x800
     * file for a 400x300 view gives ratios 2.5 and 2.67, so the factor is 3.
     */
    private Bitmap decodeBitmap(String absolutePath, int outWidth, int outHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(absolutePath, options);
        int be = 1;
        int bw = options.outWidth;
        int bh = options.outHeight;
        if (bw > outWidth || bh > outHeight) {
            float rH = ((float) bw) / ((float) outWidth);
            float rW = ((float) bh) / ((float) outHeight);
            Log.d(TAG, "rH: " + rH + "  rW: " + rW);
            be = (int) Math.ceil(Math.max(rW, rH));
        }
        Log.d(TAG, "inSampleSize: " + be);
        options.inJustDecodeBounds = false;
        options.inSampleSize = be;
        return BitmapFactory.decodeFile(absolutePath, options);
    }
}
