/*
 * Returns the text for a URL. A non-blank CacheUtils entry is served first; otherwise the URL is
 * fetched synchronously with the shared OkHttp client. Only successful responses with non-blank
 * bodies are written back to the cache.
 */
package com.telmetor.gifparser.util

import com.blankj.utilcode.util.AppUtils
import com.telmetor.api.okHttpClient
import okhttp3.Request

object HttpCacheLoader {

    fun loadContent(url: String?): String? {
        val cachedContent = CacheUtils.get(url)
        if (!cachedContent.isNullOrBlank()) {
            return cachedContent
        }
        if (url.isNullOrBlank()) {
            return null
        }
        return try {
            val request = Request.Builder()
                .header(
                    "User-Agent",
                    "${AppUtils.getAppName()}/${AppUtils.getAppVersionName()}"
                )
                .url(url)
                .build()
            // execute() blocks the calling thread until the response arrives.
            val response = okHttpClient.newCall(request).execute()
            val content = response.body?.string()
            if (response.isSuccessful && !content.isNullOrBlank()) {
                CacheUtils.put(url, content)
            }
            // A failed response's body is still returned but not cached. Network or I/O exceptions
            // yield null.
            content
        } catch (e: Exception) {
            null
        }
    }
}
