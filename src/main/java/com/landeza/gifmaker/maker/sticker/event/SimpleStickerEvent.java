/*
 * StickerTouchListener implementation whose three callbacks do nothing, so subclasses override
 * only the touch phases they need.
 */
package com.landeza.gifmaker.maker.sticker.event;

import android.view.MotionEvent;

import com.landeza.gifmaker.maker.sticker.StickerView;

public abstract class SimpleStickerEvent implements StickerTouchListener {
    @Override
    public void onDown(StickerView stickerView, MotionEvent event) {

    }

    @Override
    public void onMove(StickerView stickerView, MotionEvent event) {

    }

    @Override
    public void onUp(StickerView stickerView, MotionEvent event) {

    }
}
