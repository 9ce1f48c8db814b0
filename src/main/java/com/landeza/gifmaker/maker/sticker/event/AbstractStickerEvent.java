/*
 * Touch handler that ignores down and move, and on touch up passes the subclass's integer action
 * code to StickerView.handleStickerAction.
 */
package com.landeza.gifmaker.maker.sticker.event;

import android.view.MotionEvent;

import com.landeza.gifmaker.maker.sticker.StickerView;

public abstract class AbstractStickerEvent implements StickerTouchListener {

    protected abstract int getActionType();

    @Override
    public void onDown(StickerView stickerView, MotionEvent event) {

    }

    @Override
    public void onMove(StickerView stickerView, MotionEvent event) {

    }

    @Override
    public void onUp(StickerView stickerView, MotionEvent event) {
        stickerView.handleStickerAction(getActionType());
    }
}
