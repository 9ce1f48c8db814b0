/*
 * Callbacks for the down, move and up phases of one touch, each given the StickerView and the
 * MotionEvent.
 */
package com.landeza.gifmaker.maker.sticker.event;

import android.view.MotionEvent;

import com.landeza.gifmaker.maker.sticker.StickerView;

public interface StickerTouchListener {
    void onDown(StickerView stickerView, MotionEvent event);

    void onMove(StickerView stickerView, MotionEvent event);

    void onUp(StickerView stickerView, MotionEvent event);
}
