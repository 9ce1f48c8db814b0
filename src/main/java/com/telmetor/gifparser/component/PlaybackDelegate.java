package com.telmetor.gifparser.component;

/**
 * A screen's video playback: init sets it up, start2 toggles play and pause, release frees it.
 */
public interface PlaybackDelegate {
    void init();

    void start2();

    void release();
}
