package com.telmetor.gifparser.ui

import com.jaredrummler.android.colorpicker.ColorPickerDialogListener
import com.xiaopo.flying.sticker.StickerView
import com.xiaopo.flying.sticker.m_2

class StickerColorListener(private val hostView: StickerView, private val stickerView: StickerView?) :ColorPickerDialogListener{
    override fun onColorSelected(dialogId: Int, color: Int) {
        val currentSticker = hostView.currentSticker
        // Only m_2 stickers take the color; others stay unchanged.
        if (currentSticker is m_2) {
            currentSticker.o0(color)
        }
        // Redraws even when no color was applied; skipped when stickerView is null.
        stickerView?.invalidate()
    }

    override fun onDialogDismissed(dialogId: Int) {

    }

}
