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
    /**
     * start, end and text under the names the item binding and the save work read.
     */
    val startValue: Int?
        get() = start

    val endValue: Int?
        get() = end

    val textValue: String?
        get() = text

    /**
     * checked as Java's isChecked(), which the item binding calls.
     */
    fun isChecked(): Boolean = checked

    /**
     * checked as isCheckedValue/setCheckedValue, which the added-text list toggles.
     */
    var isCheckedValue: Boolean
        get() = checked
        set(value) {
            checked = value
        }
}
