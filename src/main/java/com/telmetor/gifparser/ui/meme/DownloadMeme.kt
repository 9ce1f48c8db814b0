/*
 * Resolves a meme to a local Uri: a Uri stored for its url wins; otherwise Glide downloads the
 * file with a custom User-Agent, copies it to the media store, updates the current meme and
 * records the url.
 */
package com.telmetor.gifparser.ui.meme

import android.net.Uri
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.telmetor.api.model.Meme
import com.telmetor.gifparser.data.SharedPreferencesHelper
import com.telmetor.gifparser.util.copyToMediaStore

/**
 * Returns the cached local Uri of the meme, or downloads it, stores it and caches the result.
 */
suspend fun downloadMeme(meme: Meme, activity: MemeActivity): Uri? {
    val url = meme.url
    val saved = SharedPreferencesHelper.getSavedUri(url)
    if (!saved.isNullOrBlank()) {
        return Uri.parse(saved)
    }
    if (url.isNullOrBlank()) {
        return null
    }
    val header = LazyHeaders.Builder().addHeader("User-Agent", "com.example.gifparser/3.3.0").build()
    val glideUrl = GlideUrl(url, header)
    // File extension taken from the url
    val name = url.split(".").last()
    // get blocks this thread until the download finishes; a failed download throws here rather
    // than returning null.
    val gifFile = Glide.with(activity).downloadOnly().load(glideUrl).submit().get()
    val uri = gifFile.copyToMediaStore(activity, name)
    if (uri != null) {
        activity.currentMeme.value?.apply {
            localUri = uri.toString()
            activity.currentMeme.postValue(this)
        }
        SharedPreferencesHelper.redeem(url, uri)
    }
    return uri
}
