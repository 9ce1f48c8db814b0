/*
 * Applies a picked color to hostView's current sticker when it is a TextSticker, then redraws the
 * second stickerView; closing the dialog does nothing.
 */
package com.telmetor.gifparser.ui

import com.jaredrummler.android.colorpicker.ColorPickerDialogListener
import com.xiaopo.flying.sticker.StickerView
import com.xiaopo.flying.sticker.TextSticker

class StickerColorListener(private val hostView: StickerView, private val stickerView: StickerView?) :ColorPickerDialogListener{
    override fun onColorSelected(dialogId: Int, color: Int) {
        val currentSticker = hostView.currentSticker
        // Only TextSticker stickers take the color; others stay unchanged.
        if (currentSticker is TextSticker) {
            currentSticker.setTextColor(color)
        }
        // A null stickerView skips the redraw.
        stickerView?.invalidate()
    }

    override fun onDialogDismissed(dialogId: Int) {

    }

}
