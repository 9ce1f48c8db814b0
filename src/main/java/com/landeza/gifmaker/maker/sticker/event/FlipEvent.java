/*
 * Action handler that passes code 3 to the StickerView on touch up.
 */
package com.landeza.gifmaker.maker.sticker.event;

public class FlipEvent extends AbstractStickerEvent {
    @Override
    protected int getActionType() {
        return 3;
    }
}
