/*
 * Lets the user edit the current text sticker of the hosting GifText2Activity with four seek bars
 * and a color picker. Each change is passed straight to that sticker, and the sticker view is then
 * redrawn. The sticker and the view are both found by casting the activity, so if another activity
 * hosts the fragment, every change is quietly dropped. The color dialog is built on the first
 * button tap and reused after that.
 */
package com.landeza.text

import android.widget.SeekBar
import com.landeza.base.BaseFragment
import com.landeza.databinding.FragmentShadowBinding
import com.jaredrummler.android.colorpicker.ColorPickerDialog
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener
import com.xiaopo.flying.sticker.StickerView
import com.xiaopo.flying.sticker.TextSticker

class ShadowFragment : BaseFragment<FragmentShadowBinding>() {

  lateinit var colorPickerDialog: ColorPickerDialog
  /**
   * Resolved once, on first access. If it is read before the fragment is attached to a
   * GifText2Activity, the null is cached for the life of the fragment.
   */
  val stickerView: StickerView? by lazy {
    (activity as? GifText2Activity)?.binding?.stickerView
  }

  override fun FragmentShadowBinding.initBinding() {
    colorButton.setOnClickListener {
      initColorPickerDialogIfNeed()
      colorPickerDialog.show(activity?.fragmentManager, null)
    }
    blurSeekBar.setOnSeekBarChangeListener(seekBarOnChangeCallback)
    offsetXSeekBar.setOnSeekBarChangeListener(seekBarOnChangeCallback)
    offsetYSeekBar.setOnSeekBarChangeListener(seekBarOnChangeCallback)
    alphaSeekBar.setOnSeekBarChangeListener(seekBarOnChangeCallback)
  }

  private val seekBarOnChangeCallback = object : SeekBarChangeAdapter() {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
      super.onProgressChanged(seekBar, progress, fromUser)
      // Only drags by the user reach the sticker, so setting progress from code never writes a
      // value back.
      if (!fromUser) {
        return
      }
      val binding = binding
      // Matches the bar by equality with the binding's views, so this one listener serves all four
      // bars, and any other bar is ignored.
      when (seekBar) {
        binding.blurSeekBar -> {
          currentSticker()?.i0(progress)
          stickerView?.invalidate()
        }
        binding.offsetXSeekBar -> {
          currentSticker()?.k0(progress)
          stickerView?.invalidate()
        }
        binding.offsetYSeekBar -> {
          currentSticker()?.g0(progress)
          stickerView?.invalidate()
        }
        binding.alphaSeekBar -> {
          currentSticker()?.j0(progress)
          stickerView?.invalidate()
        }
      }
    }
  }

  /**
   * Read again on each call, unlike stickerView, so it follows whichever sticker the activity
   * holds at that moment.
   */
  private fun currentSticker(): TextSticker? {
    return (activity as? GifText2Activity)?.sticker
  }

  private fun FragmentShadowBinding.initColorPickerDialogIfNeed() {
    // Keeps one dialog and one listener per fragment instance, however many times the button is
    // tapped.
    if (!::colorPickerDialog.isInitialized) {
      colorPickerDialog = ColorPickerDialog.newBuilder().create()
      colorPickerDialog.setColorPickerDialogListener(object : ColorPickerDialogListener {
        override fun onColorSelected(dialogId: Int, color: Int) {
          this@ShadowFragment.binding.colorButton.setBackgroundColor(color)
          currentSticker()?.h0(color)
          stickerView?.invalidate()
        }

        override fun onDialogDismissed(dialogId: Int) {
        }
      })
    }
  }

}
