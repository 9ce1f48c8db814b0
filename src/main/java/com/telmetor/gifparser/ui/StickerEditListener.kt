/*
 * Handles taps on a sticker icon: press and move do nothing, and only release acts. When the
 * selected sticker is a text sticker, a color picker opens preset to its current color. It allows
 * custom colors but no presets, and the chosen color is routed to StickerColorListener.
 */
package com.telmetor.gifparser.ui

import android.view.MotionEvent
import com.jaredrummler.android.colorpicker.ColorPickerDialog
import com.xiaopo.flying.sticker.StickerIconEvent
import com.xiaopo.flying.sticker.StickerView
import com.xiaopo.flying.sticker.TextSticker

class StickerEditListener(private val stickerView: StickerView,
                          private val activity: GIFText3Activity): StickerIconEvent {
    override fun onActionDown(view: StickerView?, event: MotionEvent?) {
    }

    override fun onActionMove(view: StickerView?, event: MotionEvent?) {
    }

    override fun onActionUp(view: StickerView?, event: MotionEvent?) {
        val currentSticker = stickerView.currentSticker
        if (currentSticker is TextSticker) {
            val textColor = currentSticker.textColor
            val colorPickerDialog =
                ColorPickerDialog.newBuilder().setColor(textColor)
                    .setAllowPresets(false)
                    .setAllowCustom(true)
                    .create()
            // The color listener gets both the view held by this class and the view passed with
            // the event, which may be null.
            colorPickerDialog.setColorPickerDialogListener(StickerColorListener(stickerView, view))
            colorPickerDialog.show(activity.supportFragmentManager,null)
        }
    }
}
