package com.telmetor.gifparser.util

import android.content.Context
import android.content.SharedPreferences
import com.telmetor.gifparser.AppGlobals

/**
 * User settings of the app.
 */
object AppPreferences {
    private const val KEY_FILE_SORT_ORDER = "file_sort_order"
    private const val KEY_VIDEO_TO_GIF_EDITABLE = "video_to_gif_editable"

    private val preferences: SharedPreferences
        get() = AppGlobals.appContext.getSharedPreferences("app_preferences", Context.MODE_PRIVATE)

    /**
     * Sort order of the media pickers: a column and a direction, e.g. "date_modified DESC"
     * (the default, newest first).
     */
    fun getFileSortOrder(): String {
        return preferences.getString(KEY_FILE_SORT_ORDER, null) ?: "date_modified DESC"
    }

    fun setFileSortOrder(sortOrder: String) {
        preferences.edit().putString(KEY_FILE_SORT_ORDER, sortOrder).apply()
    }

    /**
     * Whether a trimmed video opens in the editable GIF maker (true, the default) or is converted
     * straight away.
     */
    @JvmStatic
    fun isVideoToGifEditable(): Boolean {
        return preferences.getBoolean(KEY_VIDEO_TO_GIF_EDITABLE, true)
    }
}
