/*
 * Shows a slider for the GIF's color count inside CompressActivity's pager. While the user drags,
 * the label shows the rounded value; only when the finger lifts is the value sent to the host
 * activity, which starts a new compression run.
 */
package com.telmetor.gifparser.ui.compress

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.telmetor.gifparser.databinding.AdjustColorCountBinding
import com.google.android.material.slider.Slider
import kotlin.jvm.JvmStatic
import kotlin.math.roundToInt

class AdjustColorCountFragment : Fragment() {

    private lateinit var binding: AdjustColorCountBinding

    companion object {
        @JvmStatic
        fun newInstance() =
            AdjustColorCountFragment()
    }

    private fun adjustColorNum(newColor: Float) {
        // Returns silently when detached; the cast throws if any other activity hosts this
        // fragment.
        val activity = activity ?: return
        (activity as CompressActivity).adjustColorNum(newColor)
    }

    @SuppressLint("RestrictedApi")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = AdjustColorCountBinding.inflate(inflater, container, false)

        // Compressing on release starts one run per drag instead of one per slider step.
        binding.slider.addOnSliderTouchListener(object : Slider.OnSliderTouchListener{
            override fun onStartTrackingTouch(slider: Slider) {

            }

            @SuppressLint("SetTextI18n")
            override fun onStopTrackingTouch(slider: Slider) {
                adjustColorNum(slider.value)
            }
        })

        binding.slider.addOnChangeListener { _, value, fromUser ->
            if (fromUser) {
                // Only user drags update the label, e.g. 127.6 shows as 128; programmatic changes
                // leave it unchanged.
                binding.colorCountText.text = "颜色数量：" + value.roundToInt()
            }
        }
        return binding.root
    }
}
