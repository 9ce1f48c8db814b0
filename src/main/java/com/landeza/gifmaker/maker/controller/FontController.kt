package com.landeza.gifmaker.maker.controller

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.setup
import com.landeza.gifmaker.maker.MakeGifActivity
import com.landeza.gifmaker.maker.R
import com.landeza.gifmaker.maker.databinding.AdjustFontDialogBinding
import com.landeza.gifmaker.maker.databinding.FontPreviewItemBinding
import com.landeza.gifmaker.maker.sticker.StickerView
import com.landeza.gifmaker.maker.view.TextDrawable
import com.telmetor.api.FontManager
import com.telmetor.api.apiService
import com.telmetor.api.applicationScope
import com.telmetor.api.model.Font
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import redeem.ApiRequest

/**
 * The font picker of a text sticker. It lists the fonts of the app config; tapping one downloads
 * it when needed and draws the sticker in it at once. The font the sticker had when the picker
 * opened stays the current font, so the dialog's cancel can put it back.
 */
class FontController(private val context: Context) {

    private var currentFont: String? = null

    fun createView(view: StickerView): View {
        val sticker = view.currentSticker
        currentFont = (sticker?.drawable as? TextDrawable)?.fontPath

        val binding = AdjustFontDialogBinding.inflate(LayoutInflater.from(context))
        binding.fontRecycler.layoutManager = GridLayoutManager(context, 3)
        val adapter = binding.fontRecycler.setup(CreateViewSetup(this, view))
        loadFonts(binding, adapter)
        return binding.root
    }

    /**
     * The font the sticker had when the picker opened: a font file path, or null for the default
     * font.
     */
    fun getCurrentFont(context: Context): String? = currentFont

    private fun loadFonts(binding: AdjustFontDialogBinding, adapter: BindingAdapter) {
        binding.progressBar.visibility = View.VISIBLE
        binding.statusText.visibility = View.VISIBLE
        binding.statusText.setText(R.string.loading)
        applicationScope.launch {
            val fonts = try {
                apiService.getAppConfig(ApiRequest()).fonts
            } catch (e: Exception) {
                null
            }
            fonts?.forEach { it.isDownloaded = FontManager.getFontPath(context, it.url) != null }
            withContext(Dispatchers.Main) {
                binding.progressBar.visibility = View.GONE
                if (fonts.isNullOrEmpty()) {
                    binding.statusText.setText(R.string.font_load_failed)
                } else {
                    binding.statusText.visibility = View.GONE
                    adapter.models = fonts
                }
            }
        }
    }

    /**
     * Draws the sticker in the font, downloading the font file first when it is not on the device
     * yet. While it downloads, the item shows its progress bar.
     */
    internal fun selectFont(font: Font, view: StickerView, adapter: BindingAdapter) {
        val activity = context as? MakeGifActivity ?: return
        val url = font.url
        val path = FontManager.getFontPath(context, url)
        if (path != null) {
            activity.applyNewFont(path, view)
            return
        }
        if (url == null || font.isDownloading) {
            return
        }
        font.isDownloading = true
        font.notifyChange()
        adapter.notifyItemChanged(adapter.models?.indexOf(font) ?: 0)
        applicationScope.launch {
            val file = FontManager.downloadFont(context, url)
            withContext(Dispatchers.Main) {
                font.isDownloading = false
                font.isDownloaded = file != null
                adapter.notifyItemChanged(adapter.models?.indexOf(font) ?: 0)
                if (file == null) {
                    Toast.makeText(context, R.string.font_download_failed, Toast.LENGTH_SHORT).show()
                } else if (!activity.isFinishing) {
                    activity.applyNewFont(file.absolutePath, view)
                }
            }
        }
    }
}

/**
 * A tap on a font preview draws the sticker in that font.
 */
internal fun previewClickListener(
    controller: FontController,
    view: StickerView,
    adapter: BindingAdapter
): BindingAdapter.BindingViewHolder.(Int) -> Unit = {
    controller.selectFont(getModel(), view, adapter)
}

/**
 * Binds the item's font to its previews and shows the progress bar while the font downloads.
 */
internal fun previewBindListener(adapter: BindingAdapter): BindingAdapter.BindingViewHolder.() -> Unit = {
    val font = adapter.getModel<Font>(modelPosition)
    val binding = getBinding<FontPreviewItemBinding>()
    binding.font = font
    binding.progressBar.visibility = if (font.isDownloading) View.VISIBLE else View.GONE
}
