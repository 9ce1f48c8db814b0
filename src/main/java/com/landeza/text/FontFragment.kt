/*
 * Loads a font list in a coroutine, shows it as a single-choice list, and on a tap applies the
 * chosen font to the host activity's current text sticker. Each font is cached in fontDir() under
 * the last path segment of its URL. A cached file is applied at once. Otherwise OkHttp downloads
 * it on a background thread, writes it to that file, and applies it on the UI thread. The sticker
 * view and sticker come from a GifText2Activity host; any other host gives null, and no font is
 * applied.
 */
package com.landeza.text

import android.graphics.Typeface
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.drake.brv.utils.setup
import com.landeza.FontServiceProvider
import com.landeza.R
import com.landeza.base.BaseFragment
import com.landeza.databinding.FragmentFontBinding
import com.landeza.model.FontListResult
import com.landeza.model.FontPreviewItem
import com.xiaopo.flying.sticker.StickerView
import com.xiaopo.flying.sticker.TextSticker
import java.io.File
import java.io.IOException
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import okio.buffer
import okio.sink

class FontFragment : BaseFragment<FragmentFontBinding>() {

    /**
     * Resolved once, on first access; if the host is not a GifText2Activity at that moment, the
     * null is kept for the fragment's lifetime.
     */
    private val stickerView: StickerView? by lazy {
        val activity = activity as? GifText2Activity
        val stickerView = activity?.binding?.stickerView
        return@lazy stickerView
    }

    override fun FragmentFontBinding.initBinding() {

        lifecycleScope.launch {
            var fontListResult: FontListResult? = null
            try {
                fontListResult = FontServiceProvider.instance().fetchFonts()
            } catch (e: Exception) {
                Toast.makeText(context, "字体列表加载失败", Toast.LENGTH_SHORT).show()
            }
            val items = fontListResult?.items()
            val adapter = binding.rvFont.setup {
                addType<FontPreviewItem>(R.layout.item_font_preview)
                // Writes the new state into the model and redraws that row; with singleMode set
                // below, checking one row unchecks the previous one.
                onChecked { position, checked, _ ->
                    (getModel<Any>(position) as FontPreviewItem).apply {
                        isChecked = checked
                        notifyChange()
                    }
                }
                onClick(R.id.layout_preview) {
                    val item = getModel<FontPreviewItem>()
                    if (it == R.id.layout_preview) {
                        setChecked(adapterPosition, !item.isChecked)
                    }
                    val fontUrl = item.url() ?: return@onClick
                    val fontName = fontUrl.substringAfterLast("/")
                    val outputFile =
                        File(fontDir(), fontName)
                    // A file that exists is treated as a complete font, which is why a failed
                    // download deletes its partial file.
                    if (outputFile.exists()) {
                        // 本地页面显示
                        val typeface = Typeface.createFromFile(outputFile)
                        getCurrentSticker()?.setTypeface(typeface)
                        stickerView?.invalidate()
                    } else { // 网络请求显示
                        // The progress bar belongs to the tapped row's view, not to the fragment.
                        val progressBar =
                            findView<ProgressBar>(R.id.progress_bar)
                        progressBar.visibility = View.VISIBLE
                        val request = Request.Builder()
                            .header("User-Agent", "com.example.gifparser/3.3.0")
                            .url(fontUrl)
                            .build()
                        fontClient().newCall(request).enqueue(object : Callback {
                            override fun onFailure(call: Call, e: IOException) {
                                activity?.runOnUiThread {
                                    Toast.makeText(
                                        context,
                                        "字体下载失败",
                                        Toast.LENGTH_SHORT
                                    )
                                        .show()
                                    progressBar.visibility = View.GONE
                                }
                            }

                            // use closes the response on every return path, including the early
                            // ones.
                            override fun onResponse(call: Call, response: Response): Unit = response.use {
                                if (!response.isSuccessful) {
                                    // Sends a non-2xx reply through the same toast-and-hide path;
                                    // a 404 arrives as "HTTP 404".
                                    onFailure(call, IOException("HTTP " + response.code))
                                    return@use
                                }
                                val body = response.body ?: return@use
                                val bufferedSource = body.source()
                                val bufferedSink = outputFile.sink().buffer()
                                try {
                                    // writeAll drains the whole body into the file, and use closes
                                    // the sink even when writing throws.
                                    bufferedSink.use { it.writeAll(bufferedSource) }
                                } catch (e: IOException) {
                                    outputFile.delete()
                                    onFailure(call, e)
                                    return@use
                                }
                                // OkHttp callbacks run off the main thread, so view and sticker
                                // work is posted to it; once the fragment is detached, activity is
                                // null and nothing is applied.
                                activity?.runOnUiThread {
                                    progressBar.visibility = View.GONE // 本地页面显示
                                    val typeface = Typeface.createFromFile(outputFile)
                                    getCurrentSticker()?.setTypeface(typeface)
                                    stickerView?.invalidate()
                                }
                            }
                        })
                    }
                }
            }
            adapter.models = items
            adapter.singleMode = true
        }
    }

    /**
     * Asks the host activity for its selected sticker; returns null when the host is not a
     * GifText2Activity.
     */
    private fun getCurrentSticker(): TextSticker? {
        val activity = activity as? GifText2Activity
        return activity?.getCurrentSticker()
    }

}
