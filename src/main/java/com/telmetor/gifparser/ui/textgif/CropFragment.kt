/*
 * Shows aspect-ratio presets and the current crop size for a crop view owned by the host
 * LottieAnimationActivity. It first puts the view into fixed or free mode from its current ratio.
 * It then wires a preset list that changes the ratio and highlights the matching preset. Finally
 * it keeps a size label updated from crop changes and fills that label once at start.
 */
package com.telmetor.gifparser.ui.textgif

import com.telmetor.gifparser.databinding.FragmentCropBinding
import com.telmetor.gifparser.ui.base.BaseFragment
import com.landeza.giftools.crop.AspectRatioAdapter
import kotlin.math.roundToInt

class CropFragment: BaseFragment<FragmentCropBinding>() {
    override fun FragmentCropBinding.initBinding() {
        val cropView = (requireActivity() as LottieAnimationActivity).binding.cropView
        val ratioX = cropView.aspectRatioX
        val ratioY = cropView.aspectRatioY
        // Free cropping is used only when both sides are zero or less; if just one side is
        // non-positive, the ratio is still fixed.
        if (ratioX <= 0 && ratioY <= 0) {
            cropView.setFixedAspectRatio(false)
        } else {
            cropView.setFixedAspectRatio(true)
            cropView.setAspectRatio(ratioX, ratioY)
        }
        AspectRatioAdapter().apply {
            // Presets follow the same rule, so a preset whose two values are both at or below zero
            // unlocks the crop.
            setListener { first, second ->
                if (first <= 0 && second <= 0) {
                    cropView.setFixedAspectRatio(false)
                } else {
                    cropView.setFixedAspectRatio(true)
                    cropView.setAspectRatio(first, second)
                }
            }
            this@initBinding.presetList.adapter = this
            val currentRatio = Pair(ratioX, ratioY)
            val presetList = data.map { Pair(it.first, it.second) }
            // The current ratio is compared with the adapter's preset pairs; if none matches,
            // indexOf gives -1.
            val findIndex = presetList.indexOf(currentRatio)
            setSelectedPosition(findIndex)
        }
        cropView.setOnCropParamsChangeListener { left, top, right, bottom ->
            val width = ((right - left) * cropView.width).roundToInt()
            val height = ((bottom - top) * cropView.height).roundToInt()
            // Percent is the crop's pixel area over the view's area, so 500 x 400 on a 1000 x 800
            // view gives 25.
            val percent = (width * height * 1f / (cropView.width * cropView.height) * 100).roundToInt()
            cropInfo.text = "$width x $height ($percent%)"
        }
        // init show
        val cropRectF = cropView.getCropRectF()
        // The change listener only fires on later edits, so the label is filled here from the
        // current rect; a 0.5 x 0.5 rect gives 25%.
        val rectWidth = (cropRectF.right - cropRectF.left)
        val rectHeight = (cropRectF.bottom - cropRectF.top)
        val percent = (rectWidth * rectHeight * 100).roundToInt()
        val width = (cropView.width * rectWidth).roundToInt()
        val height = (cropView.height * rectHeight).roundToInt()
        cropInfo.text = "$width x $height ($percent%)"
    }
}
