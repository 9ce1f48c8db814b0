// Stand-in for com.xiaopo.flying.sticker.StickerIconEvent (StickerView library by wupanjie), which the
// registry here does not serve: what a touch on a sticker's icon does.
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

public interface StickerIconEvent {
    void onActionDown(StickerView stickerView, MotionEvent event);

    void onActionMove(StickerView stickerView, MotionEvent event);

    void onActionUp(StickerView stickerView, MotionEvent event);
}
