/*
 * Shows the fonts from the observed app config in a single-select list and applies the tapped font
 * to the current text sticker of the hosting GifText2Activity. If the font file already sits in
 * the font directory it is loaded straight away. Otherwise it is downloaded with OkHttp into that
 * directory, and the typeface is applied on the UI thread once the write finishes. The sticker
 * view and sticker are reached through the activity, so under any other host both are null and
 * nothing is applied.
 */
package com.telmetor.gifparser.ui.legacy

import android.graphics.Typeface
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.telmetor.api.model.Font
import com.telmetor.gifparser.R
import com.telmetor.gifparser.data.Repository
import com.telmetor.gifparser.databinding.FragmentFontBinding
import com.telmetor.gifparser.ui.base.BaseFragment
import com.telmetor.gifparser.util.getFontDir
import com.drake.brv.utils.setup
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
import redeem.ApiResponse

class FontFragment : BaseFragment<FragmentFontBinding>() {

    /**
     * Resolved once on first access; if the fragment is not attached to a GifText2Activity at that
     * moment, the null result stays cached.
     */
    private val stickerView by lazy { (activity as? GifText2Activity)?.binding?.stickerView }
    private fun currentSticker(): TextSticker? = (activity as? GifText2Activity)?.currentSticker()

    override fun FragmentFontBinding.initBinding() {
        lifecycleScope.launch {
            Repository.appConfig
                .observe(this@FontFragment) { bindFonts(it) }
        }
    }

    private fun bindFonts(response: ApiResponse?) {
        // A null response gives null fonts, which are then assigned as the list's models.
        val fonts = response?.fonts
        binding.rvFont.setup {
            addType<Font>(R.layout.item_font_preview)
            // Stores the checked flag on the model and notifies its observers so the bound row
            // redraws.
            onChecked { position, checked, _ ->
                val model = getModel<Font>(position)
                model.isChecked = checked
                model.notifyChange()
            }

            onClick(*intArrayOf(R.id.layout_preview)) { viewId ->
                val model = getModel<Font>()
                if (viewId == R.id.layout_preview) {
                    // Tapping the preview toggles this row's selection before the font is loaded.
                    setChecked(bindingAdapterPosition, !model.isChecked)
                }

                val fontUrl = model.url ?: return@onClick
                // The cache name is the last URL path segment, e.g. ".../fonts/a.ttf" gives
                // "a.ttf", so URLs ending in the same segment share one file.
                val fileName = fontUrl.substringAfterLast("/")
                val fontFile = File(getFontDir(), fileName)
                if (fontFile.exists()) {
                    val typeface = Typeface.createFromFile(fontFile)
                    currentSticker()?.setTypeface(typeface)
                    stickerView?.invalidate()
                    return@onClick
                }

                val progressBar =
                    findView<ProgressBar>(R.id.progress_bar)
                progressBar.visibility = View.VISIBLE
                val request: Request = Request.Builder()
                    .addHeader("User-Agent", "com.example.gifparser/3.3.0")
                    .url(fontUrl).build()
                val okHttpClient = getOkHttpClient()
                // Callbacks run off the main thread, so every view change is posted through
                // runOnUiThread.
                okHttpClient.newCall(request).enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        activity?.runOnUiThread {
                            Toast.makeText(
                                this@onClick.context, "字体下载失败",
                                Toast.LENGTH_SHORT
                            )
                                .show()
                            progressBar.visibility = View.GONE
                        }
                    }

                    @Throws(IOException::class)
                    override fun onResponse(call: Call, response: Response) {
                        response.use {
                            val body = response.body
                            if (!response.isSuccessful || body == null) {
                                // Non-2xx responses and missing bodies go through onFailure, so
                                // they get the same toast and progress reset.
                                onFailure(call, IOException("HTTP ${response.code}"))
                                return
                            }
                            try {
                                fontFile.sink().buffer().use { sink -> sink.writeAll(body.source()) }
                            } catch (e: IOException) {
                                // A partially written file is removed so the exists() check does
                                // not later treat it as a cached font.
                                fontFile.delete()
                                onFailure(call, e)
                                return
                            }
                        }
                        // Runs after response.use has closed the response, by which point the file
                        // is fully written.
                        activity?.runOnUiThread {
                            progressBar.visibility = View.GONE
                            val typeface = Typeface.createFromFile(fontFile)
                            currentSticker()?.setTypeface(typeface)
                            stickerView?.invalidate()
                        }
                    }
                })
            }
        }.apply {
            models = fonts
            singleMode = true
        }
    }
}
