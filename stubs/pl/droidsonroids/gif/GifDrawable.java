// Stand-in for android-gif-drawable (pl.droidsonroids.gif), whose native decoder cannot load in the JVM.
// A Drawable that shows a GIF decoded with javax.imageio and plays it with the GIF's frame delays on the main Handler.
package pl.droidsonroids.gif;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.IOException;

public class GifDrawable extends Drawable implements Animatable {
    final GifInfoHandle mNativeInfoHandle;
    final Bitmap mBuffer;
    final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
    private final Rect mSrcRect;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private volatile boolean mIsRunning = true;
    private float mSpeed = 1f;
    private int mCurrentLoop;
    // while a next frame is scheduled: when it is due (uptime ms); otherwise the time left of the shown frame
    private boolean mScheduled;
    private long mNextFrameTime;
    private long mRemainder;

    private final Runnable mRenderTask = new Runnable() {
        @Override
        public void run() {
            showNextFrame();
        }
    };

    private final Runnable mInvalidateTask = new Runnable() {
        @Override
        public void run() {
            invalidateSelf();
        }
    };

    public GifDrawable(String filePath) throws IOException {
        this(GifInfoHandle.openFile(filePath));
    }

    public GifDrawable(ContentResolver resolver, Uri uri) throws IOException {
        this(GifInfoHandle.openUri(resolver, uri));
    }

    GifDrawable(GifInfoHandle gifInfoHandle) {
        mNativeInfoHandle = gifInfoHandle;
        mBuffer = Bitmap.createBitmap(gifInfoHandle.getWidth(), gifInfoHandle.getHeight(), Bitmap.Config.ARGB_8888);
        mSrcRect = new Rect(0, 0, gifInfoHandle.getWidth(), gifInfoHandle.getHeight());
        mNativeInfoHandle.seekToFrame(0, mBuffer);
        mRemainder = scaled(mNativeInfoHandle.getFrameDuration(0));
        // an animated GIF plays from the start, as in the library
        schedule();
    }

    @Override
    public void start() {
        if (mIsRunning) {
            return;
        }
        mIsRunning = true;
        schedule();
    }

    @Override
    public void stop() {
        mIsRunning = false;
        unschedule();
    }

    @Override
    public boolean isRunning() {
        return mIsRunning;
    }

    public boolean isPlaying() {
        return mIsRunning;
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        boolean changed = super.setVisible(visible, restart);
        // a hidden drawable (e.g. of a detached view) holds its frame until shown again
        if (visible) {
            schedule();
        } else {
            unschedule();
        }
        return changed;
    }

    /** Duration of one loop in ms. */
    public int getDuration() {
        return mNativeInfoHandle.getDuration();
    }

    /** Time in ms of the shown moment within the current loop. */
    public int getCurrentPosition() {
        int index = mNativeInfoHandle.getCurrentFrameIndex();
        long left = mScheduled ? Math.max(0, mNextFrameTime - SystemClock.uptimeMillis()) : mRemainder;
        int frameEnd = mNativeInfoHandle.getFrameStart(index) + mNativeInfoHandle.getFrameDuration(index);
        return (int) Math.max(mNativeInfoHandle.getFrameStart(index), frameEnd - left * mSpeed);
    }

    /** Shows the frame at the given time (ms) of the loop; times past the end show the last frame. */
    public void seekTo(int position) {
        if (position < 0) {
            throw new IllegalArgumentException("Position is not positive");
        }
        synchronized (this) {
            int index = mNativeInfoHandle.frameIndexAt(position);
            mNativeInfoHandle.seekToFrame(index, mBuffer);
            int frameEnd = mNativeInfoHandle.getFrameStart(index) + mNativeInfoHandle.getFrameDuration(index);
            setRemainder(scaled(Math.max(0, frameEnd - position)));
        }
        mHandler.post(mInvalidateTask);
    }

    public void seekToFrame(int frameIndex) {
        if (frameIndex < 0) {
            throw new IllegalArgumentException("frameIndex is not positive");
        }
        synchronized (this) {
            mNativeInfoHandle.seekToFrame(frameIndex, mBuffer);
            setRemainder(scaled(mNativeInfoHandle.getFrameDuration(mNativeInfoHandle.getCurrentFrameIndex())));
        }
        mHandler.post(mInvalidateTask);
    }

    /** Seeks to the given frame and returns a copy of it. */
    public Bitmap seekToFrameAndGet(int frameIndex) {
        if (frameIndex < 0) {
            throw new IllegalArgumentException("frameIndex is not positive");
        }
        Bitmap bitmap;
        synchronized (this) {
            mNativeInfoHandle.seekToFrame(frameIndex, mBuffer);
            setRemainder(scaled(mNativeInfoHandle.getFrameDuration(mNativeInfoHandle.getCurrentFrameIndex())));
            bitmap = getCurrentFrame();
        }
        mHandler.post(mInvalidateTask);
        return bitmap;
    }

    /** A copy of the shown frame. */
    public Bitmap getCurrentFrame() {
        return mBuffer.copy(mBuffer.getConfig(), mBuffer.isMutable());
    }

    public int getCurrentFrameIndex() {
        return mNativeInfoHandle.getCurrentFrameIndex();
    }

    public int getNumberOfFrames() {
        return mNativeInfoHandle.getNumberOfFrames();
    }

    /** Size in bytes of the GIF this drawable was read from. */
    public long getInputSourceByteCount() {
        return mNativeInfoHandle.getSourceLength();
    }

    /** Playback speed factor: 2 plays twice as fast, 0.5 half as fast. */
    public void setSpeed(float factor) {
        mSpeed = factor;
    }

    @Override
    public int getIntrinsicWidth() {
        return mNativeInfoHandle.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return mNativeInfoHandle.getHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        if (!mBuffer.isRecycled()) {
            canvas.drawBitmap(mBuffer, mSrcRect, getBounds(), mPaint);
        }
    }

    /** Stops the animation and frees the frame buffer: the drawable shows nothing afterwards. */
    public void recycle() {
        stop();
        mBuffer.recycle();
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    private long scaled(int durationMs) {
        return (long) (durationMs / mSpeed);
    }

    private void setRemainder(long remainder) {
        if (mScheduled) {
            mHandler.removeCallbacks(mRenderTask);
            mNextFrameTime = SystemClock.uptimeMillis() + remainder;
            mHandler.postAtTime(mRenderTask, mNextFrameTime);
        } else {
            mRemainder = remainder;
        }
    }

    private synchronized void schedule() {
        if (mScheduled || !mIsRunning || !isVisible() || mBuffer.isRecycled() || mNativeInfoHandle.getNumberOfFrames() < 2) {
            return;
        }
        mScheduled = true;
        mNextFrameTime = SystemClock.uptimeMillis() + mRemainder;
        mHandler.postAtTime(mRenderTask, mNextFrameTime);
    }

    private synchronized void unschedule() {
        if (!mScheduled) {
            return;
        }
        mHandler.removeCallbacks(mRenderTask);
        mRemainder = Math.max(0, mNextFrameTime - SystemClock.uptimeMillis());
        mScheduled = false;
    }

    private void showNextFrame() {
        synchronized (this) {
            mScheduled = false;
            int next = mNativeInfoHandle.getCurrentFrameIndex() + 1;
            if (next >= mNativeInfoHandle.getNumberOfFrames()) {
                mCurrentLoop++;
                int loopCount = mNativeInfoHandle.getLoopCount();
                // loop count 0 plays forever; otherwise the last frame stays once all loops are played
                if (loopCount != 0 && mCurrentLoop >= loopCount) {
                    mIsRunning = false;
                    mRemainder = 0;
                    return;
                }
                next = 0;
            }
            mNativeInfoHandle.seekToFrame(next, mBuffer);
            mRemainder = scaled(mNativeInfoHandle.getFrameDuration(next));
        }
        invalidateSelf();
        schedule();
    }
}
