package com.telmetor.gifparser.model

import androidx.databinding.BaseObservable
import com.lltvcn.freefont.core.data.DrawData

/**
 * A text effect of the text-GIF effect list: its id, its drawing data, and whether it is the
 * checked one.
 */
data class DrawDataItem(
    val id: String? = null,
    val drawData: DrawData? = null,
    var isChecked: Boolean = false,
) : BaseObservable() {

    /**
     * The drawing data to preview the effect with.
     */
    fun toDrawData(): DrawData? = drawData
}
