package com.landeza.giftools.core;

/**
 * Receives encoding progress within 0..100.
 */
public interface EncodeProgressListener {
    void onProgress(int progress);
}
