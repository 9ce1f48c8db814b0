package com.telmetor.gifparser.model

import androidx.databinding.BaseObservable

/**
 * A text-GIF template: the effect it draws with (by its DrawDataItem id), the animation type it
 * applies, and whether it is the selected one.
 */
data class TextGifTemplate(
    val drawDataId: String? = null,
    val aniType: Int? = null,
    var selected: Boolean = false,
) : BaseObservable()
