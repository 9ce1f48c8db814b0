/*
 * Turns a Gson-parsed font entry into an Android Typeface, caching font files in a "font" folder
 * under the app's files directory, named after the font's name. A null name means the default
 * typeface. downloaded checks that cache, while typeface() loads the cached file or fetches url
 * with OkHttp, writes it to the cache and then loads it. typeface() runs on Dispatchers.IO and
 * falls back to Typeface.DEFAULT on any failure.
 */
package com.telmetor.gifparser.model

import android.content.Context
import android.graphics.Typeface
import androidx.databinding.BaseObservable
import com.telmetor.gifparser.AppContext
import com.telmetor.gifparser.ui.legacy.getOkHttpClient
import com.telmetor.gifparser.util.downloadFile
import com.google.gson.annotations.SerializedName
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okio.BufferedSource
import okio.buffer
import okio.sink

data class Font(
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("preview")
    var preview: String? = null,
    @SerializedName("url")
    var url: String? = null,
    @Transient
    var checked: Boolean = false
) : BaseObservable() {

    /**
     * listFiles() returns null when the path is not a readable directory, and the empty array
     * makes that count as nothing cached.
     */
    private fun File.listFilesOrEmpty(): Array<File> {
        return listFiles() ?: arrayOf()
    }

    /**
     * Success means only that downloadFile returned a non-null file for url.
     */
    suspend fun download(): Boolean = withContext(Dispatchers.IO) {
        val file = downloadFile(url)
        file != null
    }

    val downloaded: Boolean
        get() {
            if (name == null) return true // 等于系统默认的字体
            val context = AppContext.get()
            val dir = File(context.filesDir, "font")
            if (!dir.exists()) {
                dir.mkdir()
            }
            // name is a mutable property, so the compiler cannot smart-cast it after the null
            // check and needs this elvis.
            val fileName = name ?: return false
            // File equality compares paths, so this matches only a cached file whose name equals
            // name exactly.
            return dir.listFilesOrEmpty().contains(File(dir, fileName))
        }

    suspend fun typeface(context: Context): Typeface = withContext(Dispatchers.IO) {
        return@withContext if (name == null) {
            Typeface.DEFAULT
        } else try {
            val dir = File(context.filesDir, "font")
            if (!dir.exists()) {
                dir.mkdir()
            }
            val fileName = name ?: return@withContext Typeface.DEFAULT
            val contains = dir.listFilesOrEmpty()
                .contains(
                    File(
                        dir,
                        fileName
                    )
                )
            return@withContext if (contains) {
                Typeface.createFromFile(
                    File(
                        dir,
                        fileName
                    )
                )
            } else {
                val fontUrl = url ?: return@withContext Typeface.DEFAULT
                val file = File(
                    dir,
                    fileName
                )
                val client: OkHttpClient = getOkHttpClient()
                val request: Request = Request.Builder()
                    .url(fontUrl)
                    .header("User-Agent", "com.example.gifparser/3.3.0")
                    .get()
                    .build()
                // Without a successful response body nothing is written and the default typeface is returned.
                client.newCall(request).execute().use { response ->
                    val source: BufferedSource =
                        (if (response.isSuccessful) response.body?.source() else null)
                            ?: return@withContext Typeface.DEFAULT
                    try {
                        file.sink().buffer().use { sink ->
                            sink.writeAll(source)
                        }
                    } catch (e: Exception) {
                        // Deleting the partly written file stops a later call from loading it as a
                        // cached font. The rethrow reaches the outer catch, which returns the
                        // default.
                        file.delete()
                        throw e
                    }
                }
                return@withContext Typeface.createFromFile(file)
            }
        } catch (e: Exception) {
            // Any failure, such as a network error or an unreadable font file, returns the default
            // typeface instead of throwing.
            Typeface.DEFAULT
        }
    }

}
