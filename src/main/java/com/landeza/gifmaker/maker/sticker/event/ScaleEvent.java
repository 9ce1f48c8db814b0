/*
 * Action handler that passes code 1 to the StickerView on touch up.
 */
package com.landeza.gifmaker.maker.sticker.event;

public class ScaleEvent extends AbstractStickerEvent {
    @Override
    protected int getActionType() {
        return 1;
    }
}
