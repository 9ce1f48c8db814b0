/*
 * Receives a frame bitmap, which may be null, and its index.
 */
package com.landeza.gifmaker.maker.view;

import android.graphics.Bitmap;

public interface FrameListener {
    void onFrame(Bitmap frame, int frameIndex);
}
