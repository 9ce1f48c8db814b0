package com.telmetor.gifparser.util

import com.telmetor.gifparser.AppGlobals
import java.io.File
import java.security.MessageDigest

/**
 * Text cache on disk: one file per key under cache/http, named by the key's MD5.
 */
object CacheUtils {

    private fun cacheFile(key: String): File {
        val dir = File(AppGlobals.appContext.cacheDir, "http")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        val digest = MessageDigest.getInstance("MD5").digest(key.toByteArray())
        return File(dir, digest.joinToString("") { "%02x".format(it) })
    }

    /**
     * The cached text of key, or null when the key is null or nothing is cached.
     */
    fun get(key: String?): String? {
        if (key == null) return null
        val file = cacheFile(key)
        return if (file.exists()) file.readText() else null
    }

    fun put(key: String, value: String) {
        cacheFile(key).writeText(value)
    }
}
