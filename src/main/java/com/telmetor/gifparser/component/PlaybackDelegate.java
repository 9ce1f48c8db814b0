package com.telmetor.gifparser.component;

/**
 * A screen's video playback: init sets it up, togglePlayback toggles play and pause, release frees it.
 */
public interface PlaybackDelegate {
    void init();

    void togglePlayback();

    void release();
}
