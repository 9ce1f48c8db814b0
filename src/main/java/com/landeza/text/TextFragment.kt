/*
 * Connects the text-editing panel's controls to the current text sticker of the hosting
 * GifText2Activity. Each button click or seek-bar change looks up that sticker, passes it the
 * color, progress value or action, then invalidates the sticker view so it redraws. The color
 * picker dialog is built on the first color-button click and reused afterwards. If the host is not
 * a GifText2Activity or has no sticker, the sticker calls are skipped.
 */
package com.landeza.text

import android.view.View
import android.widget.SeekBar
import com.landeza.base.BaseFragment
import com.landeza.databinding.FragmentTextBinding
import com.jaredrummler.android.colorpicker.ColorPickerDialog
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener
import com.xiaopo.flying.sticker.StickerView
import com.xiaopo.flying.sticker.TextSticker

class TextFragment : BaseFragment<FragmentTextBinding>(), View.OnClickListener {

    // Sticker view of the hosting GifText2Activity, resolved on first use
    val stickerView: StickerView? by lazy {
        (activity as? GifText2Activity)?.binding?.stickerView
    }

    /**
     * Looked up on every call rather than cached, so edits go to whichever sticker the activity
     * holds at that moment.
     */
    private fun currentSticker(): TextSticker? {
        return (activity as? GifText2Activity)?.textSticker
    }

    lateinit var colorPickerDialog: ColorPickerDialog
    private fun FragmentTextBinding.initColorPickerDialogIfNeed() {
        // The guard creates the dialog and its listener only once; later clicks reuse the same
        // instance.
        if (!this@TextFragment::colorPickerDialog.isInitialized) {
            colorPickerDialog = ColorPickerDialog.newBuilder().create()
            colorPickerDialog.setColorPickerDialogListener(object : ColorPickerDialogListener {
                override fun onColorSelected(dialogId: Int, color: Int) {
                    this@TextFragment.binding.colorButton.setBackgroundColor(color)
                    currentSticker()?.q0(color)
                    stickerView?.invalidate()
                }

                override fun onDialogDismissed(dialogId: Int) {}
            })
        }
    }

    override fun FragmentTextBinding.initBinding() {
        colorButton.setOnClickListener(this@TextFragment)

        // Every progress change, whether from the user or from code, is forwarded to the sticker
        // unchanged.
        seekBar.setOnSeekBarChangeListener(object : SeekBarChangeListener() {

            //シークバー操作時
            override fun onProgressChanged(bar: SeekBar?, progress: Int, fromUser: Boolean) {
                currentSticker()?.r0(progress)
                stickerView?.invalidate()
            }
        })

        flipHorizontalButton.setOnClickListener(this@TextFragment)
        flipVerticalButton.setOnClickListener(this@TextFragment)
        removeButton.setOnClickListener(this@TextFragment)
        rotateButton.setOnClickListener(this@TextFragment)
    }

    override fun onClick(view: View?) {
        val binding = binding
        when (view) {
            binding.colorButton -> {
                binding.initColorPickerDialogIfNeed()
                colorPickerDialog.show(activity?.fragmentManager, null)
            }
            binding.flipHorizontalButton -> currentSticker()?.t0()
            binding.flipVerticalButton -> currentSticker()?.u0()
            binding.removeButton -> currentSticker()?.w0()
            binding.rotateButton -> currentSticker()?.v0()
        }
        // Runs after every click, even when no sticker exists or the view matched no branch.
        stickerView?.invalidate()
    }
}
