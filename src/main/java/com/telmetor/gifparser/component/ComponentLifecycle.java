package com.telmetor.gifparser.component;

/**
 * Lifecycle hooks with no defaults; implementers supply init, start and release.
 */
public interface ComponentLifecycle {
    void start();

    void init();

    void release();
}
