package com.telmetor.api.model

import androidx.databinding.BaseObservable

/**
 * A font offered by the app config. The flags marked @Transient are list state kept on the item
 * and redrawn through notifyChange(); they are not part of the JSON.
 */
data class Font(
    // the font file
    var url: String? = null,
    var fontUrl: String? = null,
    var previewUrl: String? = null,
    var isNetwork: Boolean = false,
    var isUnlocked: Boolean = false,
    @Transient
    var isChecked: Boolean = false,
    @Transient
    var isSelected: Boolean = false,
    @Transient
    var isLast: Boolean = false,
    @Transient
    var isDownloading: Boolean = false,
    @Transient
    var isDownloaded: Boolean = false,
) : BaseObservable() {

    /**
     * Whether the item shows as chosen in item_font_preview: the checked state.
     */
    fun tryDecrypt(): Boolean = isChecked
}
