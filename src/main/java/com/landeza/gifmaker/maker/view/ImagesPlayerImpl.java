/*
 * Plays stored frames on a dedicated HandlerThread. Each MSG_NEXT_FRAME message reads a frame's
 * raw pixel file into a bitmap, passes it to the FrameListener on that thread, advances the index
 * by mode, and schedules the next message after delayTime minus the read time. Seeks post
 * MSG_SEEK_FRAME, which shows the current index without advancing. The playing flag changes under
 * the object's lock, and onNextFrame checks it under the same lock before rescheduling, so
 * stopping removes the pending message and no new one follows. ensureHandler creates the thread on
 * first use; release quits it.
 */
package com.landeza.gifmaker.maker.view;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.landeza.gifmaker.maker.util.BitmapUtils;
import com.landeza.gifmaker.maker.util.MakerLog;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ImagesPlayerImpl implements ImagesPlayer {

    private static final int MSG_NEXT_FRAME = 1;
    private static final int MSG_SEEK_FRAME = 2;

    /**
     * 播放模式
     */
    public static enum Mode {
        /**
         * 顺序
         */
        INCREASE,
        /**
         * 逆序
         */
        DECREASE,
        /**
         * 循环
         */
        LOOP
    }

    public static interface PlaybackFpsListener {
        void onFpsChanged(String fps);
    }

    private HandlerThread handlerThread;
    private FrameHandler handler;
    private Mode mode = Mode.INCREASE; // 播放模式
    private int frameIndex; // 当前播放的帧
    /**
     * Volatile so that the unlocked reads in isPlaying, start, stop and release see the writes; it
     * is written only in togglePlayback, under the lock.
     */
    private volatile boolean playing = false; // 是否在播放
    private FrameListener frameListener; // 帧监听
    /**
     * Milliseconds between frames: 1000 / 25 = 40 ms.
     */
    private int delayTime = 1000 / 25; // 默认帧率
    private FpsCounter fpsCounter;

    @NonNull
    private List<FrameInfo> frames = new ArrayList<>();
    private PlaybackFpsListener fpsListener;

    private void ensureHandler() {
        if (handler == null) {
            handlerThread = new HandlerThread("Frame");
            handlerThread.start();
            handler = new FrameHandler(handlerThread.getLooper(), this);
        }
    }

    /**
     * Returns the milliseconds spent reading the bitmap, which onNextFrame subtracts from the
     * delay. With no listener it reads nothing and returns -1, which makes the next delay
     * delayTime + 1.
     */
    private long showFrame(final int frameIndex) {
        if (frameListener == null) {
            return -1;
        }
        long start = System.currentTimeMillis();
        Bitmap bitmap = getBitmap(frameIndex);
        long spent = System.currentTimeMillis() - start;
        MakerLog.v("onFrameUpdate get Bitmap spent: " + spent);
        // Runs on the "Frame" handler thread, not on the main thread.
        frameListener.onFrame(bitmap, frameIndex);
        return spent;
    }

    private void notifyFps() {
        if (fpsCounter == null) {
            fpsCounter = new FpsCounter();
        }
        fpsCounter.recordFrame();
        if (fpsListener != null) {
            fpsListener.onFpsChanged(fpsCounter.getFps());
        }
    }

    private void onNextFrame() {
        int count = getFrameCount();
        if (count <= 0) {
            return;
        }
        long spend = showFrame(frameIndex);
        // The counter is created and fed only while an fps listener is set.
        if (fpsListener != null) {
            notifyFps();
        }

        // INCREASE and DECREASE wrap around at the ends: with 5 frames, index 4 becomes 0 in
        // INCREASE, and index 0 becomes 4 in DECREASE. Any other mode leaves the index unchanged.
        if (mode == Mode.INCREASE) {
            frameIndex++;
            if (frameIndex >= count) {
                frameIndex = 0;
            }
        } else if (mode == Mode.DECREASE) {
            frameIndex--;
            if (frameIndex < 0) {
                frameIndex = count - 1;
            }
        }
        synchronized (this) {
            if (playing) {
                // Subtracting the read time keeps frames about delayTime apart. For example, a 40
                // ms delay and a 15 ms read schedule the next frame 25 ms later; a read longer
                // than delayTime schedules it at once.
                long delay = delayTime - spend;
                if (delay < 0) {
                    delay = 0;
                }
                handler.sendEmptyMessageDelayed(MSG_NEXT_FRAME, delay);
            }
        }
    }

    private void onSeekFrame() {
        if (getFrameCount() <= 0) {
            return;
        }
        showFrame(frameIndex);
        MakerLog.v("onSeekChange: " + frameIndex);
    }

    @Override
    public int getFrameCount() {
        return frames.size();
    }

    @Override
    public void rewind() {
        seekTo(0);
    }

    @Override
    public boolean hasFrames() {
        return frames.size() > 0;
    }

    @Override
    public void setFrameListener(FrameListener listener) {
        this.frameListener = listener;
    }

    /**
     * Builds a new ARGB_8888 bitmap on each call. Nothing is cached, so every frame shown costs a
     * full file read.
     */
    @Override
    public Bitmap getBitmap(int frameIndex) {
        FrameInfo frameInfo;
        if (frameIndex >= 0 && frameIndex < frames.size()) {
            frameInfo = frames.get(frameIndex);
        } else {
            MakerLog.d("getBitmap error");
            return null;
        }
        long start = System.currentTimeMillis();
        Bitmap bitmap = Bitmap.createBitmap(frameInfo.getWidth(), frameInfo.getHeight(), Bitmap.Config.ARGB_8888);
        byte[] bytes = BitmapFiles.readFileBytes(frameInfo.getPath());
        if (bytes == null) {
            MakerLog.d("readBitmap: some bitmap pixel has lost");
            return null;
        }
        bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(bytes));
        long spent = System.currentTimeMillis() - start;
        MakerLog.v(String.format(Locale.getDefault(), "readBitmap %d-%d spent: %d ms", frameInfo.getWidth(), frameInfo.getHeight(), spent));
        return bitmap;
    }

    /**
     * Copies the given frames into the owned list. If playing, it drops the queued frame message
     * and posts one at once, so the new frames show without waiting for the old delay.
     */
    @Override
    public void setFrames(List<FrameInfo> frames) {
        this.frames.clear();
        if (frames != null && frames.size() > 0) {
            this.frames.addAll(frames);
        }
        synchronized (this) {
            if (playing && handler != null) {
                handler.removeMessages(MSG_NEXT_FRAME);
                handler.sendEmptyMessage(MSG_NEXT_FRAME);
            }
        }
    }

    @Override
    public int[] getFrameSize() {
        FrameInfo frameInfo = frames.get(0);
        if (frameInfo == null) {
            return null;
        }
        return BitmapUtils.getFileImageSize(frameInfo.getPath());
    }

    @Override
    public long getCurrentIndex() {
        return frameIndex;
    }

    @Override
    public int[] getScaledSize(int limitWidth, int limitHeight) {
        if (limitWidth <= 0 || limitHeight <= 0) {
            return null;
        }
        FrameInfo frameInfo = frames.get(0);
        if (frameInfo == null) {
            return null;
        }
        return BitmapUtils.getScaledSizeOfFile(frameInfo.getPath(), limitWidth, limitHeight);
    }


    @Override
    public boolean isPlaying() {
        return playing;
    }

    public void setMode(final Mode mode) {
        this.mode = mode;
    }

    public void setFpsListener(PlaybackFpsListener fpsListener) {
        this.fpsListener = fpsListener;
    }

    /**
     * Synchronized with the reschedule check in onNextFrame. Starting waits 100 ms before the
     * first frame; stopping removes queued frame messages but not a queued seek. Returns the new
     * state.
     */
    public synchronized boolean togglePlayback() {
        ensureHandler();
        if (playing) {
            playing = false;
            handler.removeMessages(MSG_NEXT_FRAME);
        } else {
            playing = true;
            handler.sendEmptyMessageDelayed(MSG_NEXT_FRAME, 100);
        }
        return playing;
    }

    @Override
    public void refresh() {
        seekTo(frameIndex);
    }

    /**
     * Stops playback, then quits the handler thread's looper, which discards any messages still
     * queued.
     */
    @Override
    public void release() {
        if (playing) {
            togglePlayback();
        }
        if (handlerThread != null) {
            handlerThread.quit();
        }
    }

    @Override
    public void reset() {

    }

    /**
     * The index is set before the message is posted, so the handler thread shows it. There is no
     * range check; an out-of-range index gives the listener a null bitmap.
     */
    @Override
    public void seekTo(final int frameIndex) {
        this.frameIndex = frameIndex;
        ensureHandler();
        handler.sendEmptyMessage(MSG_SEEK_FRAME);
    }

    /**
     * Milliseconds; takes effect from the next frame that is scheduled.
     */
    @Override
    public void setDelayTime(final int delayTime) {
        this.delayTime = delayTime;
    }

    @Override
    public void start() {
        if (!playing) {
            togglePlayback();
        }
    }

    @Override
    public void stop() {
        if (playing) {
            togglePlayback();
        }
    }

    /**
     * Static and holding the player weakly, so queued messages do not keep the player reachable;
     * messages that arrive after the player is collected are ignored.
     */
    private static final class FrameHandler extends Handler {

        WeakReference<ImagesPlayerImpl> playerRef;

        public FrameHandler(@NonNull Looper looper, ImagesPlayerImpl player) {
            super(looper);
            playerRef = new WeakReference<>(player);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            ImagesPlayerImpl player = playerRef.get();
            if (player == null) {
                return;
            }
            if (msg.what == MSG_NEXT_FRAME) {
                player.onNextFrame();
            } else if (msg.what == MSG_SEEK_FRAME) {
                player.onSeekFrame();
            }
        }
    }
}
