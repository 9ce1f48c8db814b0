package com.telmetor.gifparser.component

import android.graphics.Point
import androidx.databinding.BaseObservable

/**
 * These setters send no change notifications, because none calls notifyPropertyChanged.
 */
data class TextParams(
    var text: String? = null,
    var textColor: Int? = null,
    var textSize: Int? = null,
    var position: Point? = null,
    var start: Int? = null,// 起始位置
    var end: Int? = null,// 结束位置
    var checked: Boolean = false
) : BaseObservable() {
}
