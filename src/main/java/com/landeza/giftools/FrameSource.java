package com.landeza.giftools;

/**
 * Hands frames to an encoder one at a time and takes the encoder's progress back.
 */
public interface FrameSource<T> {

    /**
     * Returns the next frame; called at most size() times.
     */
    T next();

    int size();

    /**
     * progress is a fraction within 0..1.
     */
    void onFrameProgress(float progress);
}
