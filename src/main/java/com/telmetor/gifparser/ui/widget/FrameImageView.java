/*
 * Plays a sequence of frames on a SurfaceView, taking them either from a list of image files or
 * from a GIF loaded through the NDK GifDecoder, and can draw a caption on each frame. start,
 * loadFirstBitmap and refresh all queue the same PlayRunnable on a single-thread executor. The
 * runnable loops while mStop is false: it decodes the frame at mPosition, draws any TextBean whose
 * range covers that frame, scales the frame to fit the view and posts it, then sleeps for the
 * configured delay minus the decode time. mLoadMode decides whether the loop advances and whether
 * it stops after one frame. Once setGifFile has run, the GIF decoder is used instead of the image
 * list, both for counting frames and for decoding.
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
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Pair;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.telmetor.gifparser.bean.TextBean;
import com.telmetor.gifparser.bean.params.TextParams;
import com.waynejo.androidndkgif.GifDecoder;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 功能描述：提供加载帧序列图片的surface view
 */
public class FrameImageView extends SurfaceView implements SurfaceHolder.Callback {
    /*比较好的刷新间隔时间，保证刷新不会奔溃,ms*/
    public static final int SAFE_REFRESH_TIME = 80;
    /**
     * Caption size is bitmap height × this × text scale; a 400 px tall frame at scale 1 gives a
     * text size of 34 px.
     */
    public static final float TEXT_SIZE_COEFFICIENT = 0.085f;//字体大小系数
    /**
     * Fraction of the bitmap height used as the base of the caption baseline; for a 400 px frame
     * this is 320 px.
     */
    public static final float LOCATION_BOTTOM = 0.8f;
    /**
     * Multiplies the width left over beside the text, so the text is centred horizontally.
     */
    public static final float LOCATION_CENTER = 0.5f;
    private static final String TAG = "ImagesSurfaceView";
    /**
     * LOAD_FIRST draws the frame at mPosition, advances and stops. LOAD_REFRESH redraws the frame
     * at mPosition without advancing and stops. LOAD_NORMAL keeps looping.
     */
    private static final int LOAD_FIRST = 1;
    private static final int LOAD_NORMAL = 0;
    private static final int LOAD_REFRESH = 2;
    private SurfaceHolder mSurfaceHolder;
    private Paint mBitmapPaint;
    private PlayRunnable mPlayRunnable;
    private ExecutorService mWorkService;
    /**
     * Index of the next frame to draw; it wraps to 0 when it equals the frame count.
     */
    private int mPosition = 0;

    /**
     * Loop condition of PlayRunnable; it starts as true, so nothing plays until start is called.
     */
    private volatile boolean mStop = true;
    /**
     * Held for each whole frame pass in PlayRunnable, including the sleep at the end of the pass.
     */
    private final Object mLock = new Object();
    //刷新方式
    private volatile int mLoadMode = LOAD_NORMAL;
    //上次接受刷新请求的时刻
    private long mLostRefreshTime = 0;
    //图片bitmap的解析时间
    private long mBitmapParseTime;
    //图片帧的文件列表
    private ArrayList<File> mImageFiles;

    private Pair<Integer, Integer> firstImageLocation;

    /**
     * Supplies the delay, text scale, line spacing and text colour, which are read again on every
     * frame.
     */
    private TextParams textsParams;

    /**
     * Captions, each covering the frames from range[0] to range[1] inclusive.
     */
    private ArrayList<TextBean> textBeans;

    private OnProgressChangedListener mProgressChangedListener;
    private File gifFile;
    /**
     * When this is non-null, it supplies the frame count; frames are decoded from it whenever
     * gifFile is set.
     */
    private GifDecoder gifDecoderNdk;

    public FrameImageView(Context context) {
        super(context);
        init();
    }

    public FrameImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FrameImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The single-thread executor runs queued PlayRunnable tasks one after another, never at the
     * same time. The default delay is SAFE_REFRESH_TIME (80 ms).
     */
    private void init() {
        mSurfaceHolder = getHolder();
        mSurfaceHolder.addCallback(this);
        mBitmapPaint = new Paint();
        mWorkService = Executors.newSingleThreadExecutor();
        mPlayRunnable = new PlayRunnable();
        //初始化绘制文字参数
        textsParams = new TextParams();
        textsParams.setDelay(SAFE_REFRESH_TIME);
        textsParams.setTextScale(1);
        textsParams.setLineSpacing(0);
    }

    /**
     * 帧序列开始回放
     */
    public void start() {
        // The flag is cleared before the task is queued, so the loop condition holds when the
        // runnable begins.
        mStop = false;
        mWorkService.execute(mPlayRunnable);
    }


    /**
     * set progress changed listener
     *
     * @param progressChangedListener listener
     */
    public void setOnProgressChangedListener(OnProgressChangedListener progressChangedListener) {
        this.mProgressChangedListener = progressChangedListener;
    }

    /**
     * 仅加载第一张图片
     */
    public void loadFirstBitmap() {
        // This is a single pass: it draws the frame at mPosition, advances mPosition and then
        // stops.
        mLoadMode = LOAD_FIRST;
        start();
    }

    /**
     * 自动刷新，仅刷新一帧
     */
    public void refresh() {
        long now = System.currentTimeMillis();
        // Requests within 80 ms of the last accepted one are dropped; with calls at 1000, 1050 and
        // 1081 ms, the second is ignored and the third is accepted.
        if (now - mLostRefreshTime > SAFE_REFRESH_TIME) {
            mLostRefreshTime = now;
            mLoadMode = LOAD_REFRESH;
            start();
        } else {
            log("忽略此次刷新请求");
        }
    }

    /**
     * 停止播放
     */
    public void stop() {
        // This only sets the flag; the loop exits after it finishes its current pass, including
        // that pass's sleep.
        mStop = true;
    }

    /**
     * @param imageFiles 图片列表
     */
    public void setImageFiles(ArrayList<File> imageFiles) {
        this.mImageFiles = imageFiles;
    }

    /**
     * A new decoder replaces any earlier one on each call, and the result of loading it is
     * returned.
     */
    public boolean setGifFile(File file) {
        this.gifFile = file;
        // for ndk
        gifDecoderNdk = new GifDecoder();
        return gifDecoderNdk.load(gifFile.getAbsolutePath());

    }

    /**
     * 重置起始播放点
     */
    public void reset() {
        // The new position is picked up at the start of the next frame pass.
        mPosition = 0;
    }

    public boolean isStop() {
        return mStop;
    }

    public boolean isPlayEnable() {
        return getGifFrameCount() > 1;
    }

    /**
     * 设置帧序列延时
     *
     * @param delayTime 延时
     */
    public void setDelayTime(int delayTime) {
        textsParams.setDelay(delayTime);
    }

    public TextParams getTextsParams() {
        return textsParams;
    }

    /**
     * @return 图片帧数
     */
    public int getGifFrameCount() {
        // The GIF decoder takes precedence; otherwise the count is the size of the image list, or
        // 0 when the list is null or empty.
        if (gifDecoderNdk != null) {
            return gifDecoderNdk.frameNum();
        } else {
            return mImageFiles != null && mImageFiles.size() > 0 ? mImageFiles.size() : 0;
        }
    }

    public void setTextBeans(ArrayList<TextBean> textBeans) {
        this.textBeans = textBeans;
    }

    /**
     * Returns the first bean whose inclusive range covers pos, so range {2,5} matches frames 2 to
     * 5; returns null when there is no match or no list.
     */
    public TextBean findTextBeanByPosition(int pos) {
        if (textBeans != null) {
            for (TextBean textBean : textBeans) {
                int start = textBean.range[0];
                int end = textBean.range[1];
                if (pos >= start && pos <= end) {
                    return textBean;
                }
            }
        }
        return null;
    }

    /**
     * Draws white text sized at h × 0.085 × text scale, centred across the width, with its
     * baseline at 0.8 × (h + text height); for h = 400 and text 30 px tall, y = 344.
     */
    private void drawTextToBitmap(@NonNull Bitmap originBitmap, TextBean textBean) {
        if (textBean != null) {
            // text
            Bitmap.Config bitmapConfig = originBitmap.getConfig();
            int w = originBitmap.getWidth();
            int h = originBitmap.getHeight();
            // set default bitmap config if none
            if (bitmapConfig == null) {
                bitmapConfig = Bitmap.Config.ARGB_8888;
            }
            // resource bitmaps are imutable,
            // so we need to convert it to mutable one
            originBitmap = originBitmap.copy(bitmapConfig, true);
            Canvas canvas = new Canvas(originBitmap);
            //设置画笔，这是一个抗锯齿的画笔，所以绘制出来的文字看着很舒服
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            //设置文字的字体大小, 自适应原图
            float textSize = h * TEXT_SIZE_COEFFICIENT * textsParams.getTextScale();
            paint.setTextSize(textSize);
            //获取字体绘制时的开始位其定位置
            Rect bounds = new Rect();
            String textText = textBean.text;
            paint.getTextBounds(textText, 0, textText.length(), bounds);
            //计算出x,y轴的开始位置
            float x = (w - bounds.width()) * LOCATION_CENTER;
            float y = (h + bounds.height()) * LOCATION_BOTTOM;
            //绘制文字
            canvas.drawText(textText, (int) x, (int) y, paint);
        }
    }

    /**
     * 返回第一张图片在SurfaceView中的显示大小(过程比较耗时)
     * <br/><p>
     * first: width, second: height
     *
     * @return 宽高
     */
    public Pair<Integer, Integer> getFirstImageLocationOnSurfaceView() {
        //view width/height
        int w = getWidth();
        int h = getHeight();
        //默认以第一张图片的宽、高，按照比例缩放
        Pair<Integer, Integer> firstImageLocation;
        // Decodes the first file downscaled, then fits it inside the view keeping its aspect
        // ratio. r is the larger of the two ratios, so both sides fit: 800×600 in a 400×400 view
        // gives rH 1.5, rW 2, r 2, so 400×300. Returns null when there are no files or decoding
        // fails.
        if (mImageFiles != null && mImageFiles.size() > 0) {
            Bitmap bitmap = decodeBitmap(mImageFiles.get(0).getAbsolutePath(), w, h);//自动缩放图片
            if (bitmap != null) {
                int bitmapWidth = bitmap.getWidth();
                int bitmapHeight = bitmap.getHeight();
                float rH = bitmapHeight * 1.0f / (h * 1.0f);//view与图片的width、height的比例
                float rW = bitmapWidth * 1.0f / (w * 1.0f);
                float r = Math.max(rH, rW);
                // Only the sizes are needed, so the bitmap is freed right away.
                bitmap.recycle();//立即释放
                //动画最终图片的宽高
                Integer animWidth = (int) (bitmapWidth / r);
                Integer animHeight = (int) (bitmapHeight / r);
                firstImageLocation = new Pair<>(animWidth, animHeight);
                this.firstImageLocation = firstImageLocation;
                return firstImageLocation;
            }
        }
        return null;
    }

    /**
     * Messages are discarded, so every call to log does nothing.
     */
    private void log(String msg) {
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

    /**
     * 清空画布
     */
    private void clearSurfaceCanvas() {
        // Failures, such as a null canvas when the surface is not ready, are caught and printed.
        try {
            Canvas mCanvas = mSurfaceHolder.lockCanvas();
            mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            mSurfaceHolder.unlockCanvasAndPost(mCanvas);
        } catch (Exception e) {
            e.printStackTrace();
            log("Clear surface canvas failed: " + e.getLocalizedMessage());
        }
    }

    /**
     * 逐帧解码并绘制到SurfaceView的任务，绘制过程加锁互斥
     */
    private class PlayRunnable implements Runnable {
        @Override
        public void run() {
            while (!mStop) {
                try {
                    synchronized (mLock) {
                        // 重置帧位置
                        if (mPosition == getGifFrameCount()) {
                            mPosition = 0;
                        }
                        //获取画布控件大小
                        int w = getWidth();
                        int h = getHeight();
                        // 原始bitmap
                        Bitmap originBitmap = null;
                        long bitmapDecodeStartTime = System.nanoTime();
                        // gifFile chooses the frame source; without it, the image list must hold
                        // an entry at mPosition.
                        if (gifFile == null) {
                            originBitmap = decodeBitmap(mImageFiles.get(mPosition).getAbsolutePath(), w, h);//加载图片
                        } else {
                            // get the bitmap from ndk decoder
                            originBitmap = getBitmapFromNdkDecoder(mPosition);
                        }
                        if (originBitmap != null) {
                            long bitmapDecodeEndTime = System.nanoTime();
                            // Decode time in milliseconds, later subtracted from the frame delay.
                            mBitmapParseTime = (bitmapDecodeEndTime - bitmapDecodeStartTime) / 1000000;
                            log("bitmap parse time : " + (bitmapDecodeEndTime - bitmapDecodeStartTime));
                        } else {
                            log("draw failed :  bitmap is null");
                            // A one-shot mode ends here; normal mode moves to the next frame after the delay.
                            if (mLoadMode != LOAD_NORMAL) {
                                mLoadMode = LOAD_NORMAL;
                                stop();
                            } else {
                                mPosition++;
                                // The wait is at least 5 ms, so a zero or negative delay still
                                // pauses.
                                Thread.sleep(Math.max(textsParams.getDelay(), 5));
                            }
                            continue;
                        }
                        int bitmapWidth = originBitmap.getWidth();
                        int bitmapHeight = originBitmap.getHeight();
                        // 尝试获取bitmap对应的text
                        TextBean textBean = findTextBeanByPosition(mPosition);
                        if (textBean != null) {
                            // text
                            Bitmap.Config bitmapConfig = originBitmap.getConfig();
                            // set default bitmap config if none
                            if (bitmapConfig == null) {
                                bitmapConfig = Bitmap.Config.ARGB_8888;
                            }
                            // resource bitmaps are imutable,
                            // so we need to convert it to mutable one
                            originBitmap = originBitmap.copy(bitmapConfig, true);
                            Canvas canvas = new Canvas(originBitmap);
                            //设置画笔，这是一个抗锯齿的画笔，所以绘制出来的文字看着很舒服
                            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                            paint.setColor(textsParams.getTextColor());
                            //设置文字的字体大小, 自适应原图
                            float textSize = bitmapHeight * TEXT_SIZE_COEFFICIENT * textsParams.getTextScale();
                            paint.setTextSize(textSize);
                            //获取字体绘制时的开始位其定位置
                            Rect bounds = new Rect();
                            String textText = textBean.text;
                            paint.getTextBounds(textText, 0, textText.length(), bounds);
                            //计算出x,y轴的开始位置
                            float x = (originBitmap.getWidth() - bounds.width()) * LOCATION_CENTER;
                            // Baseline = 0.8h + text height + 0.1h × line spacing; for h = 400,
                            // text 30 px tall and spacing 1, that is 320 + 30 + 40 = 390.
                            float y = originBitmap.getHeight() * LOCATION_BOTTOM + bounds.height() + originBitmap.getHeight() * 0.1f * textsParams.getLineSpacing();
                            //绘制文字
                            canvas.drawText(textText, (int) x, (int) y, paint);
                        }
                        //图片显示区域
                        Rect srcRect = new Rect(0, 0, bitmapWidth, bitmapHeight);
                        // 自适应view大小
                        float rH = bitmapHeight * 1.0f / (h * 1.0f);//view与图片的width、height的比例
                        float rW = bitmapWidth * 1.0f / (w * 1.0f);
                        // The larger ratio makes the frame fit inside the view on both axes while
                        // keeping its aspect ratio.
                        float r = Math.max(rH, rW);
                        //动画最终图片的宽高
                        int animWidth = (int) (bitmapWidth / r);
                        int animHeight = (int) (bitmapHeight / r);
                        //view中图片的位置,比surfaceview小、居中显示
                        int left = (w - animWidth) / 2;
                        int top = (h - animHeight) / 2;
                        //绘制在view中显示的区域
                        Rect dstRect = new Rect(left, top, left + animWidth, top + animHeight);
                        log("srcRect: " + srcRect.toString());
                        log("dstRect: " + dstRect.toString());
                        //绘制到屏幕
                        Canvas mCanvas = mSurfaceHolder.lockCanvas();
                        mCanvas.drawBitmap(originBitmap, srcRect, dstRect, mBitmapPaint);
                        // The sleep is shortened by the decode time, with a floor of 5 ms: 80 − 30
                        // gives 50, and a 100 ms decode gives 5.
                        long delay = textsParams.getDelay() - mBitmapParseTime;
                        if (delay < 5) delay = 5;
                        mSurfaceHolder.unlockCanvasAndPost(mCanvas);
                        if (mProgressChangedListener != null) {
                            // The position passed on is 1-based: drawing frame 0 reports 1.
                            mProgressChangedListener.onProgressChanged(mPosition + 1, getGifFrameCount());
                        }
                        // A refresh redraws the same frame on purpose, so it does not advance.
                        if (mLoadMode != LOAD_REFRESH) {
                            mPosition++;
                        }
                        // One-shot modes clear themselves and set mStop, so the while loop ends
                        // after this pass.
                        if (mLoadMode != LOAD_NORMAL) {
                            mLoadMode = LOAD_NORMAL;
                            stop();
                        }
                        Thread.sleep(delay);
                    }
                } catch (Exception e) {
                    // An exception skips the rest of this pass and ends a one-shot mode. Otherwise
                    // the loop waits briefly and continues while mStop is false.
                    e.printStackTrace();
                    if (mLoadMode != LOAD_NORMAL) {
                        mLoadMode = LOAD_NORMAL;
                        stop();
                    }
                    try {
                        Thread.sleep(SAFE_REFRESH_TIME);
                    } catch (InterruptedException ie) {
                        // An interrupt during the back-off ends playback.
                        stop();
                    }
                }
            }
            Log.d(TAG, "Work:  stop");
        }

    }

    /**
     * get ndk decoder bitmap
     *
     * @param position position
     * @return bitmap
     */
    private Bitmap getBitmapFromNdkDecoder(int position) {
        if (gifDecoderNdk != null) {
            return gifDecoderNdk.frame(position);
        }
        return null;
    }

    /**
     * 对应的缩放图片到指定大小，用以解决直接加载图片太大时报错内存不足的问题
     *
     * @param imagePath 图片路径
     * @param w         显示的宽度
     * @param h         显示的高度
     * @return 返回指定大小图片的bitmap
     */
    private Bitmap decodeBitmap(String imagePath, int w, int h) {
        // Decodes in two passes: first only the bounds, then with a sample size equal to the
        // ceiling of the larger size ratio. A 2000×1000 file for a 400×400 view has ratios 5 and
        // 2.5, so 5 is requested. BitmapFactory may reduce the sample size it actually uses to a
        // power of two.
        Bitmap bitmap;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        int bitmapWidth = options.outWidth;
        int bitmapHeight = options.outHeight;
        int inSampleSize = 1;
        if (bitmapWidth > w || bitmapHeight > h) {
            float rH = (float) bitmapWidth / w;
            float rW = (float) bitmapHeight / h;
            Log.d(TAG, "rH: " + rH + "  rW: " + rW);
            inSampleSize = (int) Math.ceil(Math.max(rW, rH));
        }
        Log.d(TAG, "inSampleSize: " + inSampleSize);
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        bitmap = BitmapFactory.decodeFile(imagePath, options);
        return bitmap;
    }

    /**
     * position is 1-based and size is the current frame count.
     */
    public interface OnProgressChangedListener {
        void onProgressChanged(int position, int size);
    }
}
