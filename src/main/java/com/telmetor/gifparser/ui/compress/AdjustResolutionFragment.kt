package com.telmetor.gifparser.ui.compress

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.telmetor.gifparser.R
import com.telmetor.gifparser.databinding.CompressLevelBinding
import com.google.android.material.slider.Slider
import kotlin.math.roundToInt

/**
 * 分辨率调整: the slider sets the output size in percent of the GIF's own size
 * (rawWidth x rawHeight); the label shows the resulting size. The size is kept in the arguments,
 * so the fragment that the system makes again after a rotation has it too.
 */
class AdjustResolutionFragment() : Fragment() {

    constructor(rawWidth: Int, rawHeight: Int) : this() {
        val args = Bundle()
        args.putInt("raw_width", rawWidth)
        args.putInt("raw_height", rawHeight)
        arguments = args
    }

    private val rawWidth get() = requireArguments().getInt("raw_width")
    private val rawHeight get() = requireArguments().getInt("raw_height")

    private lateinit var binding: CompressLevelBinding

    /**
     * Skipped when detached. Otherwise the host must be CompressActivity or the cast throws.
     */
    private fun adjustResolution(newScaleFactor: Float) {
        val activity = activity ?: return
        (activity as CompressActivity).adjustResolution(newScaleFactor)
    }

    @SuppressLint("SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CompressLevelBinding.inflate(inflater, container, false)
        val slider = binding.root.findViewById<Slider>(R.id.slider)!!
        val valueText = binding.root.findViewById<TextView>(R.id.value_text)!!

        slider.addOnSliderTouchListener(object : Slider.OnSliderTouchListener {
            override fun onStartTrackingTouch(slider: Slider) {
            }

            override fun onStopTrackingTouch(slider: Slider) {
                // Sent only on release, so one gesture gives one adjustment.
                adjustResolution(slider.value / 100f)
            }
        })

        // The label follows every change, e.g. 400x300 at 75% shows 300 x 225.
        slider.addOnChangeListener { _, value, _ ->
            val width = (rawWidth * value / 100f).roundToInt()
            val height = (rawHeight * value / 100f).roundToInt()
            valueText.text = "分辨率：$width x $height"
        }
        valueText.text = "分辨率：$rawWidth x $rawHeight"
        return binding.root
    }
}
