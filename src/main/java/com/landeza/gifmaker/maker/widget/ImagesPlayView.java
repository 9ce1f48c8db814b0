/*
 * Plays a list of image URIs on a SurfaceView, one frame at a time, on a dedicated HandlerThread.
 * start posts a play message. Its handler decodes the current image, optionally runs it through a
 * GPUImage filter, and draws it centered and letterboxed. It then advances the index with
 * wrap-around and reschedules itself for the time left in the frame delay. stop, refresh, seekTo
 * and pause draw one frame through the same handler. The decode bounds come from the first image
 * fitted to the view and are cached. currentIndex and playing are written from the caller's thread
 * and read on the player thread, and detaching from the window quits that thread.
 */
package com.landeza.gifmaker.maker.widget;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Pair;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import androidx.annotation.NonNull;

import com.landeza.gifmaker.maker.filter.FilterProvider;
import com.landeza.gifmaker.maker.filter.GPUImageFilterTools;
import com.landeza.gifmaker.maker.model.FilterConfig;
import com.landeza.gifmaker.maker.util.BitmapUtils;
import com.landeza.gifmaker.maker.util.MakerLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * 在 SurfaceView 上逐帧播放图片列表
 */
public class ImagesPlayView extends SurfaceView implements SurfaceHolder.Callback, MediaView {
    private static final String TAG = "ImagesSurfaceView";

    /**
     * Play reschedules itself while playing; stop and refresh each draw exactly one frame.
     */
    private static final int MSG_PLAY = 0x00;
    private static final int MSG_STOP = 0x01;
    private static final int MSG_REFRESH = 0x02;

    private static final int MAX_SIZE = 720;

    private SurfaceHolder surfaceHolder;
    private Paint bitmapPaint;

    private FilterConfig currentFilter;
    private GPUImageFilter gpuFilter;
    /**
     * Target time per frame in milliseconds; drawFrame subtracts its own elapsed time from it.
     */
    private int delayTime;

    private GPUImage gpuImage;
    private GPUImageFilterTools.FilterAdjuster filterAdjuster;
    /**
     * Created lazily by ensureHandler and cleared on detach; all drawing runs on its looper.
     */
    private Handler playHandler;
    private PlayProgressListener<Integer> progressListener;

    /**
     * Index into imageUris of the frame to draw; advanceIndex wraps it and seekTo sets it
     * directly.
     */
    private int currentIndex = 0;

    private boolean playing = false;
    /**
     * Held for the whole decode, filter and draw step so two frames never render at once.
     */
    private final Object renderLock = new Object();
    /**
     * Null until the view has a size and images; reset clears it.
     */
    private int[] firstImageLocation = null;

    private ArrayList<Uri> imageUris;

    public ImagesPlayView(Context context) {
        super(context);
        initView();
    }

    public ImagesPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ImagesPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(21)
    public ImagesPlayView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private Pair<Integer, Integer> getFirstImageLocationOnSurfaceView() {
        int[] loc = getFirstImageLocationOnView();
        if (loc != null) {
            return new Pair<>(loc[0], loc[1]);
        } else {
            return null;
        }
    }

    private int[] getFirstImageLocationOnView() {
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        // Needs a laid-out view and at least one image; otherwise null, which makes drawFrame skip
        // the frame.
        if (viewWidth > 0 && viewHeight > 0 && imageUris != null && imageUris.size() > 0) {
            Uri imgUri = imageUris.get(0);
            return BitmapUtils.getScaledSize(getContext().getContentResolver(), imgUri, viewWidth, viewHeight);
        } else {
            return null;
        }
    }

    /**
     * Returns null when there is no filter, so the caller keeps the original bitmap.
     */
    private Bitmap applyFilter(Bitmap bitmap, GPUImageFilter filter) {
        if (filter != null) {
            // The shared GPUImage is re-pointed at the filter on every frame.
            gpuImage.setFilter(filter);
            return gpuImage.getBitmapWithFilterApplied(bitmap, false);
        } else return null;
    }

    private long computeDelay(long startedNanos) {
        // Example: delayTime 100 and a 30 ms draw give 70; a 150 ms draw gives 0, so the next
        // frame is posted at once.
        return Math.max(0, delayTime - (System.nanoTime() - startedNanos) / 1000000L);
    }

    private void ensureFirstLocation() {
        if (firstImageLocation == null) {
            // Computed once from the first image and then reused for every image.
            firstImageLocation = getFirstImageLocationOnView();
        }
    }

    private void ensureHandler() {
        if (playHandler == null) {
            // After onDetachedFromWindow quits the thread and nulls the handler, the next call
            // here starts a fresh thread.
            HandlerThread playThread = new HandlerThread("images player");
            playThread.start();
            playHandler = new Handler(playThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == MSG_PLAY) {
                        long delayMillis = drawFrame();
                        // playing is checked after drawing, so once it is false the chain stops
                        // rescheduling.
                        if (playing) {
                            advanceIndex();
                            sendEmptyMessageDelayed(MSG_PLAY, delayMillis);
                        }
                    } else if (msg.what == MSG_STOP) {
                        drawFrame();
                    } else if (msg.what == MSG_REFRESH) {
                        drawFrame();
                    }
                }
            };
        }
    }

    private Rect computeDstRect(@NonNull Bitmap bitmap, int viewWidth, int viewHeight) {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        // The larger ratio makes the bitmap fit inside the view on both axes. Example: a 400 x 300
        // bitmap in an 800 x 800 view gives ratios 0.375 and 0.5. maxScale 0.5 scales it to 800 x
        // 600, placed at left 0, top 100.
        float maxScale = Math.max(bitmapHeight * 1.f / (viewHeight * 1f), bitmapWidth * 1f / (viewWidth * 1f));
        int scaleBitmapWidth = (int) (bitmapWidth / maxScale);
        int scaleBitmapHeight = (int) (bitmapHeight / maxScale);

        int dstLeft = (viewWidth - scaleBitmapWidth) / 2;
        int dstTop = (viewHeight - scaleBitmapHeight) / 2;

        Rect dstRect = new Rect(dstLeft, dstTop, dstLeft + scaleBitmapWidth, dstTop + scaleBitmapHeight);

        logMessage("dstRect: " + dstRect.toString());

        return dstRect;
    }

    private int[] getResolutionAt(int index) {
        // Returns null past the end of the list or when there is no list.
        if (imageUris != null && index < imageUris.size()) {
            return BitmapUtils.getImageSize(getContext().getContentResolver(), imageUris.get(index));
        } else {
            return null;
        }
    }

    private void initView() {
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setDither(true);
        bitmapPaint.setFlags(Paint.DITHER_FLAG);
        bitmapPaint.setFilterBitmap(true);

        gpuImage = new GPUImage(getContext());

        // Installs the original filter before any frame is drawn.
        reset();
    }

    private void logMessage(String msg) {
    }

    /**
     * Returns the milliseconds to wait before the next frame, measured from this call's start,
     * even when the frame is skipped.
     */
    private long drawFrame() {
        long startDraw = System.nanoTime();
        Log.d(TAG, "Thread : " + Thread.currentThread().getName());

        ensureFirstLocation();
        if (firstImageLocation == null) {
            Log.d(TAG, "Render failed, image on view location is unavailable");
            return computeDelay(startDraw);
        }

        // The cached bounds are not recomputed when the view changes size unless reset is called.
        int[] loc = firstImageLocation;

        try {
            synchronized (renderLock) {
                Bitmap bitmap;
                int viewWidth = getWidth();
                int viewHeight = getHeight();
                long startTime = System.currentTimeMillis();
                Uri uri = imageUris.get(currentIndex);
                // The first image's two cached values bound the decode of every image in the list.
                int maxPic = loc[0];

                int minPic = loc[1];

                long decodeStartTime = System.currentTimeMillis();
                bitmap = BitmapUtils.decodeUriFitted(getContext().getContentResolver(), uri, maxPic, minPic, true);
                MakerLog.v("BitmapUtils decode spent bitmap : " + (System.currentTimeMillis() - decodeStartTime) + " ms");

                if (bitmap == null) {
                    logMessage("draw failed :  bitmap is null");
                    return computeDelay(startDraw);
                }
                MakerLog.v("decode bitmap size w: " + bitmap.getWidth() + " h: " + bitmap.getHeight());

                Bitmap filteredBitmap = applyFilter(bitmap, gpuFilter);
                if (filteredBitmap != null) {
                    bitmap = filteredBitmap;
                }

                Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                Rect dst = computeDstRect(bitmap, viewWidth, viewHeight);
                // The frame appears on screen only after unlockCanvasAndPost.
                Canvas canvas = surfaceHolder.lockCanvas();
                canvas.drawBitmap(bitmap, src, dst, bitmapPaint);
                surfaceHolder.unlockCanvasAndPost(canvas);

                MakerLog.v("ImagesPlay canvas one frame spent: " + (System.currentTimeMillis() - startTime) + " ms");

                if (progressListener != null) {
                    // Called on the player thread with the index just drawn and the list size.
                    progressListener.onProgressChanged(currentIndex, imageUris.size());
                }
            }
        } catch (Exception e) {
            // Any failure while decoding, filtering or drawing skips that frame; the delay is
            // still returned, so playback continues.
            e.printStackTrace();
        }
        return computeDelay(startDraw);
    }

    private void advanceIndex() {
        // Example: with 5 images, index 4 wraps to 0.
        if (currentIndex == imageUris.size() - 1) {
            currentIndex = 0;
        } else {
            currentIndex++;
        }
    }


    @Override
    public void seekTo(long value) {
        // Accepts 0 through the last index, since getTotalIndex returns size minus one;
        // out-of-range values are ignored with no redraw.
        if (value >= 0 && value <= getTotalIndex()) {
            currentIndex = (int) value;
            refresh();
        }
    }

    @Override
    public void pause() {
        // Rewinds to the first frame and redraws it; playing is left unchanged.
        currentIndex = 0;
        refresh();
    }

    @Override
    public boolean isReady() {
        // Needs more than one image.
        return imageUris != null && imageUris.size() > 1;
    }

    @Override
    public long getCurrentIndex() {
        return currentIndex;
    }

    @NonNull
    @Override
    public FilterConfig getFilter() {
        return currentFilter;
    }

    @Override
    public Bitmap getFilterBitmap() {
        if (imageUris != null && imageUris.size() > 0) {
            Uri uri = imageUris.get(0);
            ContentResolver resolver = getContext().getContentResolver();
            try (InputStream in = resolver.openInputStream(uri)) {
                // Decodes the whole first image, then passes it with 196 to
                // BitmapUtils.extractSquareThumbnail.
                Bitmap src = BitmapFactory.decodeStream(in);
                return BitmapUtils.extractSquareThumbnail(src, 196);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    @Override
    public int[] getMaxMediaResolution() {
        return getResolutionAt(0);
    }

    @Override
    public Pair<Integer, Integer> getMaxMediaViewSize() {
        // Computed fresh on each call rather than taken from firstImageLocation; the min variant
        // returns the same value.
        return getFirstImageLocationOnSurfaceView();
    }

    @Override
    public Pair<Integer, Integer> getMinMediaViewSize() {
        return getFirstImageLocationOnSurfaceView();
    }

    @Override
    public long getTotalIndex() {
        // The last valid index, not the count: a null list gives 0 and an empty list gives -1.
        return imageUris == null ? 0 : imageUris.size() - 1;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void refresh() {
        ensureHandler();
        // Draws the current frame once without touching playing.
        playHandler.sendEmptyMessage(MSG_REFRESH);
    }

    @Override
    public void reset() {
        // Rewinds, restores the original filter and drops the cached decode bounds, so the next
        // draw recomputes them for the current images and view size.
        currentIndex = 0;
        setFilter(FilterProvider.createOriginalFilter());

        // 置空
        firstImageLocation = null;
    }

    @Override
    public void setDelayTime(int delay) {
        this.delayTime = delay;
    }

    @Override
    public void setFilter(@NonNull FilterConfig filterConfig) {
        currentFilter = filterConfig;
        // With a null filterType, the filter and adjuster are cleared, so frames are drawn
        // unfiltered.
        if (filterConfig.filterType == null) {
            filterAdjuster = null;
            gpuFilter = null;
        } else {
            gpuFilter = GPUImageFilterTools.createFilter(getContext(), filterConfig.filterType);
            filterAdjuster = new GPUImageFilterTools.FilterAdjuster(gpuFilter);
            // The configured strength is applied once, when the filter is created.
            filterAdjuster.adjust(filterConfig.strength);
        }
    }

    @Override
    public void setGifFile(File file) {

    }

    @Override
    public void setImageFiles(ArrayList<Uri> files) {
        // The list is held by reference, and currentIndex and cached bounds are left as they are.
        imageUris = files;
    }

    @Override
    public void setOnMediaPlayProgressChangeListener(PlayProgressListener listener) {
        progressListener = listener;
    }

    @Override
    public void setVideoFile(File file) {

    }

    @Override
    public void start() {
        ensureHandler();
        // The playing guard stops a second start from launching a second self-rescheduling chain.
        if (!playing) {
            playing = true;
            playHandler.sendEmptyMessage(MSG_PLAY);
        }
    }

    @Override
    public void stop() {
        ensureHandler();
        playing = false;
        // Pending play messages are removed first so the loop cannot post again; the stop message
        // then redraws the current frame.
        playHandler.removeMessages(MSG_PLAY);
        playHandler.sendEmptyMessage(MSG_STOP);
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.d(TAG, "surfaceCreated");
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.d(TAG, "surfaceChanged");
        // A new surface size triggers a redraw of the current frame.
        refresh();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.d(TAG, "surfaceDestroyed");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (playHandler != null) {
            playing = false;
            // quitSafely runs messages already due before the thread exits and drops later ones.
            playHandler.getLooper().quitSafely();
            playHandler = null;
        }
    }
}
