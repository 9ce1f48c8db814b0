package com.telmetor.gifparser.util

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.provider.MediaStore

import com.telmetor.gifparser.AppGlobals
import com.telmetor.gifparser.ui.legacy.getOkHttpClient

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.Request
import okhttp3.Response

import okio.BufferedSink
import okio.BufferedSource
import okio.buffer
import okio.sink

/**
 * Saves a File to media store. 将此文件保存到媒体库
 *
 * @param context used to access Context#getContentResolver
 * @param fileFormat file extension. e.g. "gif"
 *
 * @return the new Uri, if successful. Otherwise, null
 */
fun File.copyToMediaStore(
    context: Context, fileFormat: String
): Uri? {
    val contentResolver = context.contentResolver
    val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    val values = ContentValues()
    // A random UUID name keeps repeated saves from colliding. fileFormat is used as given for the
    // extension.
    values.put(MediaStore.Images.Media.DISPLAY_NAME, UUID.randomUUID().toString() + "." + fileFormat)

    // save types if it is a gif
    if (fileFormat == "gif") values.put(MediaStore.Images.Media.MIME_TYPE, "image/gif")

    // mark as pending
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) values.put(
        MediaStore.Images.Media.IS_PENDING, 1
    )

    // If the insert fails, this returns null and the source file is not deleted.
    val outputUri =
        contentResolver.insert(uri, values) ?: return null

    // write to the file. using the try-with-resources syntax so
    // outputStream will be closed when we're done.
    contentResolver.openFileDescriptor(outputUri, "w", null)?.use {
        FileOutputStream(it.fileDescriptor).use { output ->
            FileInputStream(this).use { input ->
                // write to file
                input.copyTo(output)
            }
        }
    }

    // clear pending so visible to user
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        // Cleared so the update changes only IS_PENDING and does not write the display name again.
        values.clear()
        values.put(MediaStore.Images.Media.IS_PENDING, 0)
        contentResolver.update(outputUri, values, null, null)
    }

    // delete local file copy
    this.delete()

    return outputUri
}

fun getConfigDir(): File {
    // filesDir already exists, so a single-level mkdir is enough.
    val configDir = File(AppGlobals.appContext.filesDir, "config")
    if (!configDir.exists()) {
        configDir.mkdir()
    }
    return configDir
}

fun getFontDir(): File {
    val fontDir = File(AppGlobals.appContext.filesDir, "font")
    if (!fontDir.exists()) {
        fontDir.mkdir()
    }
    return fontDir
}

/**
 * A null url returns null without any network call.
 */
suspend fun saveFont(url: String?): File? {
    return withContext(Dispatchers.IO) {
        return@withContext saveToFile(url, getFontDir())
    }
}

suspend fun saveToFile(url: String?, targetDir: File): File? {
    return withContext(Dispatchers.IO) {
        try {
            if (url == null) return@withContext null
            val request: Request =
                Request.Builder().url(url).header("User-Agent", "com.example.gifparser/3.3.0")
                    .build()
            val response: Response = getOkHttpClient().newCall(request).execute()
            response.use {
                if (!response.isSuccessful) return@withContext null
                val responseBody = response.body ?: return@withContext null
                val source: BufferedSource = responseBody.source() ?: return@withContext null
                // The name is the text after the last slash, including any query string. An existing
                // file with that name is overwritten.
                val filename = url.substringAfterLast("/")
                val targetFile = File(targetDir, filename)
                val sink: BufferedSink = targetFile.sink().buffer()
                sink.use {
                    sink.writeAll(source)
                }
                return@withContext targetFile
            }
        } catch (e: Exception) {
            // download or write failed; fall through to null
        }
        null
    }
}
