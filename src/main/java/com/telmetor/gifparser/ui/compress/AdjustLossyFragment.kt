/*
 * Lets the user pick gifsicle's lossy level on a slider and reports it to CompressActivity when
 * the drag ends, which recompresses the original GIF. The label follows every value change.
 */
package com.telmetor.gifparser.ui.compress

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.telmetor.gifparser.databinding.LossyAdjustBinding
import com.google.android.material.slider.Slider
import kotlin.jvm.JvmStatic
import kotlin.math.roundToInt

/**
 * Lossy 调整
 */
class AdjustLossyFragment : Fragment() {

    private lateinit var binding: LossyAdjustBinding

    companion object {
        @JvmStatic
        fun newInstance() =
            AdjustLossyFragment()
    }

    private fun adjustLossy(newLossy: Float) {
        // Nothing happens when detached; any host other than CompressActivity makes the cast
        // throw.
        val activity = activity ?: return
        (activity as CompressActivity).adjustLossy(newLossy)
    }

    @SuppressLint("RestrictedApi")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = LossyAdjustBinding.inflate(inflater, container, false)

        binding.slider.addOnSliderTouchListener(object : Slider.OnSliderTouchListener {
            override fun onStartTrackingTouch(slider: Slider) {

            }

            @SuppressLint("SetTextI18n")
            override fun onStopTrackingTouch(slider: Slider) {
                // One compression per completed drag, not one per slider step.
                adjustLossy(slider.value)
            }
        })

        // Unlike the color slider, the label also updates for programmatic changes; the value is
        // rounded, so 12.5 shows as 13.
        binding.slider.addOnChangeListener { slider, value, fromUser ->
            binding.valueText.text = "压缩级别：" + value.roundToInt()
        }

        return binding.root
    }

}
