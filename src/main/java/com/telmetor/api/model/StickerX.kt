package com.telmetor.api.model

/**
 * A sticker image.
 */
data class StickerX(
    var url: String? = null,
)
