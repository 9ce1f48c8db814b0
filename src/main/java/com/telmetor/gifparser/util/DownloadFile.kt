package com.telmetor.gifparser.util

import java.io.File

/**
 * Downloads url into the font folder (see saveFont); null when url is null or the download fails.
 */
suspend fun downloadFile(url: String?): File? = saveFont(url)
