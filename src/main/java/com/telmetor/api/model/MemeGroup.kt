package com.telmetor.api.model

/**
 * A meme collection of meme/data.
 */
data class MemeGroup(
    var name: String? = null,
    var coverUrl: String? = null,
    var memes: List<Meme>? = null,
)
