/*
 * Lets the user restyle the text sticker being edited in the host GifText2Activity. A color picker
 * dialog, built lazily, and two seek bars each pass their value to the activity's current
 * TextSticker and then redraw the StickerView. Both are found through the activity, so edits do
 * nothing outside it.
 */
package com.landeza.text

import android.widget.SeekBar
import com.landeza.base.BaseFragment
import com.landeza.databinding.FragmentBackgroundBinding
import com.landeza.databinding.GifText2Binding
import com.jaredrummler.android.colorpicker.ColorPickerDialog
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener
import com.xiaopo.flying.sticker.StickerView
import com.xiaopo.flying.sticker.TextSticker

class BackgroundFragment : BaseFragment<FragmentBackgroundBinding>() {
    /**
     * Resolved once on first access and then cached. If the fragment is not in a GifText2Activity
     * at that moment, it stays null and later redraws are skipped.
     */
    val stickerView: StickerView? by lazy {
        val activity = activity
        val gifTextActivity = (activity as? GifText2Activity)
        (gifTextActivity?.binding as GifText2Binding?)?.stickerView
    }

    // Sticker currently being edited in the host activity
    private val currentSticker: TextSticker?

        get () {
            // Read fresh on every access, unlike stickerView, so a sticker the activity swaps in
            // is picked up.
            val fragmentActivity = activity
            val gifTextActivity = (fragmentActivity as? GifText2Activity)
            return gifTextActivity?.textSticker
        }
    override fun FragmentBackgroundBinding.initBinding() {
        colorView.setOnClickListener {
            initColorPickerDialogIfNeed()
            colorPickerDialog.show(activity?.fragmentManager, null)
        }
        firstSeekBar.setOnSeekBarChangeListener(seekBarOnChangeCallback)
        secondSeekBar.setOnSeekBarChangeListener(seekBarOnChangeCallback)
    }

    lateinit var colorPickerDialog: ColorPickerDialog
    private fun FragmentBackgroundBinding.initColorPickerDialogIfNeed() {
        // This guard creates one dialog and one listener and reuses them on every later tap.
        if (!::colorPickerDialog.isInitialized) {
            this@BackgroundFragment.colorPickerDialog = ColorPickerDialog.newBuilder().create()
            colorPickerDialog.setColorPickerDialogListener(object : ColorPickerDialogListener {
                override fun onColorSelected(dialogId: Int, color: Int) {
                    // The swatch, sticker and view are updated together, so the swatch shows the
                    // last chosen color.
                    this@BackgroundFragment.binding.colorView.setBackgroundColor(color)
                    currentSticker?.Y(color)
                    stickerView?.invalidate()
                }

                override fun onDialogDismissed(dialogId: Int) {
                }
            })
        }
    }

    private val seekBarOnChangeCallback = object :SimpleSeekBarListener() {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            super.onProgressChanged(seekBar, progress, fromUser)
            // Progress set from code is ignored, so moving the seek bars programmatically never
            // writes into the sticker.
            if (!fromUser) return
            val b = binding
            // Matching by identity picks which sticker setter receives the progress. Any other
            // seek bar is ignored.
            when(seekBar) {
                b.firstSeekBar -> {
                    currentSticker?.Z(progress)
                    stickerView?.invalidate()
                }
                b.secondSeekBar -> {
                    currentSticker?.a0(progress)
                    stickerView?.invalidate()
                }
            }
        }
    }
}
