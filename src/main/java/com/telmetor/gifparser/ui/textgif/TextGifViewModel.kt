package com.telmetor.gifparser.ui.textgif

import androidx.lifecycle.ViewModel
import com.telmetor.gifparser.model.DrawDataItem

/**
 * The text GIF view model TemplateFragment calls (in no version): holds the text effects and finds
 * the one a template draws with by its id.
 */
class TextGifViewModel(private val drawDataList: List<DrawDataItem>) : ViewModel() {

    fun findDrawDataById(id: String?): DrawDataItem? = drawDataList.firstOrNull { it.id == id }
}
