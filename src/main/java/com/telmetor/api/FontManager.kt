/*
 * Downloads font files into the app's font directory and records, in the "gif-helper" preferences,
 * the local path for each font URL. downloadFont fetches with the plain okHttpClient, streams the
 * body to disk, then calls saveFontPath, and getFontPath later looks the path up by the same URL
 * string.
 */
package com.telmetor.api

import android.content.Context
import android.content.SharedPreferences
import com.orhanobut.logger.Logger
import okhttp3.Request
import okio.buffer
import okio.sink
import java.io.File

object FontManager {

    /**
     * Blocks the calling thread on a synchronous request; a blank URL, a failed status, a missing
     * body or any exception all yield null, and exceptions are also logged.
     */
    fun downloadFont(context: Context, fontUrl: String?): File? {
        if (fontUrl.isNullOrBlank()) {
            return null
        }
        try {
            val fontName = fontUrl.substringAfterLast("/")
            val outputFontFile = File(getFontDir(context), fontName)
            val request = Request.Builder()
                .url(fontUrl)
                .header("User-Agent", "com.example.mediaparser/3.3.0")
                .build()
            val response = okHttpClient.newCall(request).execute()
            response.use {
                if (!response.isSuccessful) return null
                val responseBody = response.body ?: return null

                val source = responseBody.source()
                outputFontFile.sink().buffer().use {
                    it.writeAll(source)
                }
            }
            val fontPath = outputFontFile.absolutePath
            saveFontPath(context, fontUrl, fontPath)
            return outputFontFile
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.e(e.cause, "download font failed ${e.message}")
        }
        return null
    }

    private fun getFontDir(context: Context): File {
        val font = File(context.filesDir, "font")
        if (!font.exists()) {
            font.mkdir()
        }
        return font
    }

    private fun getPrefs(context: Context): SharedPreferences {
        return context.getSharedPreferences("gif-helper", Context.MODE_PRIVATE)
    }

    fun getFontPath(context: Context, fontUrl: String?): String? {
        if (fontUrl == null) {
            return null
        }
        val preferences = getPrefs(context)
        // Returns null for an unknown URL; it does not check that the stored file still exists.
        return preferences.getString(fontUrl, null)
    }

    fun saveFontPath(context: Context, fontUrl: String, fontPath: String) {
        getPrefs(context)
            .edit()
            .putString(fontUrl, fontPath)
            .apply()
    }
}
