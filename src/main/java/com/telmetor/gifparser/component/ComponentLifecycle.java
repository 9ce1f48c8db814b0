package com.telmetor.gifparser.component;

/**
 * Lifecycle hooks with no defaults; implementers supply init, start and release.
 */
public interface ComponentLifecycle {
    void start2();

    void init();

    void release();
}
