package com.telmetor.gifparser.data

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import com.telmetor.gifparser.AppGlobals

/**
 * Remembers where each downloaded meme was saved: its url maps to the media store Uri of the copy.
 */
object SharedPreferencesHelper {
    private val preferences: SharedPreferences
        get() = AppGlobals.appContext.getSharedPreferences("saved_memes", Context.MODE_PRIVATE)

    /**
     * The saved Uri of the meme at url as text, or null when it was never saved.
     */
    fun getSavedUri(url: String?): String? {
        if (url == null) return null
        return preferences.getString(url, null)
    }

    /**
     * The local copy of the meme at url (its saved Uri), or null when there is none.
     */
    fun getLocalPath(url: String?): String? = getSavedUri(url)

    /**
     * Stores uri as the saved copy of the meme at url.
     */
    fun redeem(url: String, uri: Uri) {
        preferences.edit().putString(url, uri.toString()).apply()
    }
}
