/*
 * Removes the current sticker from the StickerView when the touch is released; down and move
 * events do nothing, so removal happens only on up.
 */
package com.landeza.gifmaker.maker.sticker.event;

import android.view.MotionEvent;

import com.landeza.gifmaker.maker.sticker.StickerView;

public class DeleteStickerEvent implements StickerTouchListener {
    @Override
    public void onDown(StickerView stickerView, MotionEvent event) {

    }

    @Override
    public void onMove(StickerView stickerView, MotionEvent event) {

    }

    @Override
    public void onUp(StickerView stickerView, MotionEvent event) {
        stickerView.removeCurrentSticker();
    }
}
