package com.telmetor.gifparser.ui.legacy

import android.view.View
import com.jaredrummler.android.colorpicker.ColorPickerDialog
import com.telmetor.gifparser.R
import com.telmetor.gifparser.databinding.FragmentTextBinding
import com.telmetor.gifparser.ui.StickerColorListener
import com.telmetor.gifparser.ui.base.BaseFragment

/**
 * The style page of GifText2Activity: the color button opens a color picker on the selected
 * text's color, and the picked color goes to the text that is selected then.
 */
class StyleFragment : BaseFragment<FragmentTextBinding>() {

    override fun FragmentTextBinding.initBinding() {
        root.findViewById<View>(R.id.color_button)?.setOnClickListener {
            val host = activity as? GifText2Activity ?: return@setOnClickListener
            // Without a selected text there is nothing to color.
            val currentSticker = host.currentSticker() ?: return@setOnClickListener
            val colorPickerDialog = ColorPickerDialog.newBuilder()
                .setColor(currentSticker.textColor)
                .create()
            colorPickerDialog.setColorPickerDialogListener(
                StickerColorListener(host.binding.stickerView, host.binding.stickerView)
            )
            colorPickerDialog.show(host.supportFragmentManager, "color")
        }
    }
}
