/*
 * Lets the user edit the current text sticker of the hosting GifText2Activity with a width bar, an
 * alpha bar and a color picker. Each change is passed to that sticker, and the sticker view is
 * then redrawn. The lookups, the lazy dialog and the fromUser filtering work as in ShadowFragment.
 */
package com.landeza.text

import android.widget.SeekBar
import com.landeza.base.BaseFragment
import com.landeza.databinding.FragmentStrokeBinding
import com.jaredrummler.android.colorpicker.ColorPickerDialog
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener
import com.xiaopo.flying.sticker.StickerView
import com.xiaopo.flying.sticker.TextSticker

class StrokeFragment : BaseFragment<FragmentStrokeBinding>() {

  lateinit var colorPickerDialog: ColorPickerDialog
  /**
   * Lazy, so a null from an early or unattached access is kept for the life of the fragment.
   */
  val stickerView: StickerView? by lazy {
    (activity as? GifText2Activity)?.binding?.stickerView
  }

  override fun FragmentStrokeBinding.initBinding() {
    colorButton.setOnClickListener {
      initColorPickerDialogIfNeed()
      colorPickerDialog.show(activity?.fragmentManager, null)
    }
    // Each bar has its own listener, so no check of which bar fired is needed. Progress set from
    // code is skipped through fromUser.
    widthSeekBar.setOnSeekBarChangeListener(object : SeekBarChangeAdapter() {
      override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        super.onProgressChanged(seekBar, progress, fromUser)
        if (!fromUser) {
          return
        }
        currentSticker()?.m0(progress)
        stickerView?.invalidate()
      }
    })
    alphaSeekBar.setOnSeekBarChangeListener(object : SeekBarChangeAdapter() {
      override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        super.onProgressChanged(seekBar, progress, fromUser)
        if (!fromUser) {
          return
        }
        currentSticker()?.n0(progress)
        stickerView?.invalidate()
      }
    })
  }

  /**
   * Looked up afresh on every call, so edits always go to the activity's current sticker.
   */
  private fun currentSticker(): TextSticker? {
    return (activity as? GifText2Activity)?.sticker
  }

  private fun FragmentStrokeBinding.initColorPickerDialogIfNeed() {
    // Built only on the first tap; later taps show the same dialog.
    if (!::colorPickerDialog.isInitialized) {
      colorPickerDialog = ColorPickerDialog.newBuilder().create()
      colorPickerDialog.setColorPickerDialogListener(object : ColorPickerDialogListener {
        override fun onColorSelected(dialogId: Int, color: Int) {
          // The button's background takes the picked color, so the choice stays visible after the
          // dialog closes.
          this@StrokeFragment.binding.colorButton.setBackgroundColor(color)
          currentSticker()?.l0(color)
          stickerView?.invalidate()
        }

        override fun onDialogDismissed(dialogId: Int) {
        }
      })
    }
  }

}
