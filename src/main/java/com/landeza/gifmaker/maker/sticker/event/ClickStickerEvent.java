/*
 * Lets the current sticker be dragged: each move event goes to transformCurrentSticker, and on
 * release the operation listener, if one is set, gets the transformed sticker.
 */
package com.landeza.gifmaker.maker.sticker.event;

import android.view.MotionEvent;

import com.landeza.gifmaker.maker.sticker.StickerView;

public class ClickStickerEvent implements StickerTouchListener {
    @Override
    public void onDown(StickerView stickerView, MotionEvent event) {

    }

    @Override
    public void onMove(StickerView stickerView, MotionEvent event) {
        stickerView.transformCurrentSticker(event);
    }

    @Override
    public void onUp(StickerView stickerView, MotionEvent event) {
        // The listener is optional, so the release is ignored when none is registered.
        if (stickerView.getOnStickerOperationListener() != null) {
            stickerView.getOnStickerOperationListener().onStickerTransformed(stickerView.getCurrentSticker());
        }
    }
}
