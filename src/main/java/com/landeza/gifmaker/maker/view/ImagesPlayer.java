/*
 * Contract for playing a list of stored frames: frame access and sizes, seeking, a per-frame
 * delay, start and stop, and release. ImagesPlayerImpl implements it.
 */
package com.landeza.gifmaker.maker.view;

import android.graphics.Bitmap;

import java.util.List;

public interface ImagesPlayer {

    int getFrameCount();

    void rewind();

    boolean hasFrames();

    void setFrameListener(FrameListener listener);

    Bitmap getBitmap(int frameIndex);

    void setFrames(List<FrameInfo> frames);

    int[] getFrameSize();

    long getCurrentIndex();

    int[] getScaledSize(int limitWidth, int limitHeight);

    boolean isPlaying();

    void refresh();

    void release();

    void reset();

    void seekTo(int frameIndex);

    void setDelayTime(final int delayTime);

    void start();

    void stop();
}
