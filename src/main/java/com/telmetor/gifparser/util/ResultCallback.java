package com.telmetor.gifparser.util;

/**
 * Receives the result of a dialog or task.
 */
public interface ResultCallback<T> {
    void onResult(T result);
}
