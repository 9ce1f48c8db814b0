package com.telmetor.gifparser.component;

/**
 * Lifecycle hooks with no defaults; implementers supply init, togglePlayback and release.
 */
public interface ComponentLifecycle {
    void togglePlayback();

    void init();

    void release();
}
