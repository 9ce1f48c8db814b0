/*
 * Re-encodes the GIF at the activity's gifUri into a new timestamp-named file, stamping text
 * stickers onto the frames in their range. It runs on the IO dispatcher and switches to Main only
 * to update and dismiss the progress dialog. The reader is opened first, then every frame is
 * rendered, drawn on and added to the encoder. Once the loop ends, the reader is closed and the
 * encoder finished before the stored file's uri is shared.
 */
package com.telmetor.gifparser.ui

import com.telmetor.gifparser.component.ActivityNavigator
import com.telmetor.gifparser.util.GifEncoder2
import com.telmetor.gifparser.util.GifFrameReader
import com.telmetor.gifparser.util.Logger
import com.landeza.giftools.GifFileUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import pl.droidsonroids.gif.InputSource

suspend fun  saveGifWork(activity: GIFText3Activity) = withContext(Dispatchers.IO) {
    val gifFrameReader = GifFrameReader()
    val contentResolver = activity.contentResolver
    gifFrameReader.open(InputSource.UriSource(contentResolver, activity.gifUri))
    // All output frames get one average delay, e.g. a duration of 1000 over 8 frames gives 125.
    val delay = (gifFrameReader.duration.toFloat() / gifFrameReader.frameCount).toInt()
    withContext(Dispatchers.Main) {
        activity.processingDialog.setProgress(1)
    }
    val fileName = GifFileUtils.currentTimestamp() + ".gif"
    val storageConnector = GifFileUtils.createStorageConnector(activity, fileName)
    storageConnector.prepare()
    val outputFile = storageConnector.file
    val encoder = GifEncoder2()
    encoder.setOutputPath(outputFile.absolutePath)
    encoder.setFrameDelay(delay)
    val frameCount = gifFrameReader.frameCount
    for (i in 0 until frameCount) {
        Logger.debug("index = $i")
        // Throws if the coroutine was cancelled, so cancelling stops the loop before the next
        // frame is rendered.
        ensureActive()
        val bitmap = gifFrameReader.renderFrame(i)
        // draw every text whose frame range covers this frame
        activity.textParamsList.forEachIndexed { index, textParams ->
            val startValue = textParams.startValue ?: 0
            val startValue2 = textParams.endValue ?: 0
            // The range is inclusive, e.g. start 2 and end 5 draw on frames 2 to 5. A null bound
            // counts as 0, so a text with no range appears only on frame 0.
            val add = startValue <= i && i <= startValue2
            if (add) {
                // This assumes textParamsList and the sticker list share the same order.
                val sticker = activity.binding.stickerView.getStickers()[index]
                activity.drawTextOnBitmap(bitmap, sticker)
            }
        }
        encoder.addFrame(bitmap)
        withContext(Dispatchers.Main) {
            activity.processingDialog.setProgress(activity.caculateProgress(i, frameCount))
        }
    }
    gifFrameReader.close()
    // The encoder is finished before the uri is read, so the shared file is complete.
    encoder.finish()
    val generatedUri = storageConnector.uri
    withContext(Dispatchers.Main) {
        activity.processingDialog.setProgress(100)
        activity.processingDialog.dismiss()
    }
    ActivityNavigator.shareResult(activity, generatedUri)
}
