/*
 * Shows a GIF under a sticker canvas with an editable caption, then re-encodes the GIF with the
 * stickers drawn into every frame. The GIF Uri arrives as an intent extra read in
 * beforeInitBinding, and initBinding relies on it when it loads the image and builds the caption
 * sticker. Text typed into editText is copied into the selected TextSticker. Export runs on the IO
 * dispatcher: it decodes each frame, paints the stickers over it using the image view's matrix and
 * encodes it, while progress is posted back to the main thread for the dialog.
 */
package com.landeza.text

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.text.Editable
import android.text.Layout
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope

import com.angcyo.tablayout.delegate2.ViewPager2Delegate
import com.landeza.R
import com.landeza.app.AppRouter
import com.landeza.base.BaseActivity
import com.landeza.base.BaseFragment
import com.landeza.databinding.GifText2Binding
import com.landeza.giftools.ProcessingDialog
import com.landeza.giftools.StorageUtils
import com.waynejo.androidndkgif.GifEncoder
import com.xiaopo.flying.sticker.BitmapStickerIcon
import com.xiaopo.flying.sticker.TextSticker
import com.xiaopo.flying.sticker.f

import kotlin.math.roundToInt

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import pl.droidsonroids.gif.GifDecoder
import pl.droidsonroids.gif.InputSource

class GifText2Activity : BaseActivity<GifText2Binding>() {

    private lateinit var gifUri: Uri

    private val titles = listOf("样式", "字体")

    /**
     * Pages of the ViewPager2, handed to FragmentsAdapter in this order.
     */
    private val fragments: List<BaseFragment<out ViewDataBinding>> = listOf(TextStyle(), FontFragment())

    /**
     * Built lazily on the first export; progress values set on it are percentages from 0 to 100.
     */
    private val progressDialog by lazy {
        ProcessingDialog(this).apply {
            setTitle("导出中...")
            setMessage("")
            setCancelable(false)
        }
    }

    companion object {
        /**
         * The Uri travels under the "gif_path" key, which beforeInitBinding reads back.
         */
        fun newInstance(activity: Activity, gifUri: Uri) {
            val intent = Intent(activity, GifText2Activity::class.java)
            intent.putExtra("gif_path", gifUri)
            activity.startActivity(intent)
        }
    }



    override fun beforeInitBinding() {

        // When the extra is absent, the method returns without assigning gifUri.
        val path = intent.getParcelableExtra<Uri>("gif_path") ?: return

        this.gifUri = path

    }

    override fun GifText2Binding.initBinding() {

        toolbar.setNavigationOnClickListener(::onNavigationClick)
        toolbar.inflateMenu(R.menu.compress)
        toolbar.setOnMenuItemClickListener(::onMenuItemClick)

        val deleteIcon = BitmapStickerIcon(ContextCompat.getDrawable(this@GifText2Activity, R.drawable.ic_duplicate), 2)
            .apply {
                iconEvent = f()
            }
        stickerView.icons.add(deleteIcon)


        val imageView = gifImageView

        GifUtils.loadGif(imageView, gifUri)

        // Starts as one centred black caption; resizeText follows setText so the sticker's size
        // fits the new text, and afterTextChanged repeats that pair for the same reason.
        val textSticker = TextSticker(this@GifText2Activity).apply {
            setText("编辑字幕")
            setTextColor(Color.BLACK)
            setTextAlign(Layout.Alignment.ALIGN_CENTER)
            resizeText()
        }

        val fragmentsAdapter = FragmentsAdapter(this@GifText2Activity, fragments)

        viewpager.adapter = fragmentsAdapter
        // Swiping is off, so pages change only through the tab layout installed below.
        viewpager.isUserInputEnabled = false


        stickerView.setOnClickListener {
            if (stickerView.q() == null) {
                stickerView.w()
            }
        }

        stickerView.addSticker(textSticker)

        ViewPager2Delegate.install(viewpager, tabLayout)

        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Only the currently selected sticker receives the text; when nothing is selected, or
            // the selection is not a TextSticker, the text is dropped, and invalidate redraws the
            // view either way.
            override fun afterTextChanged(s: Editable?) {

                val text = s.toString()

                currentSticker()?.setText(text)
                currentSticker()?.resizeText()
                stickerView.invalidate()
            }

        })

    }

    /**
     * Returns null both when nothing is selected and when the selection is not a TextSticker.
     */
    fun currentSticker(): TextSticker? =
        (binding.stickerView.currentSticker as? TextSticker)

    private fun onNavigationClick(view: View) {

        onBackPressed()
    }

    private fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId == R.id.export) {
            lifecycleScope.launch {
                exportGif()
            }
        }
        return true
    }

    /**
     * Returns the output Uri, or null when the storage connector reports that its target does not
     * exist; progress fractions run up to 1 and are delivered on the main thread.
     */
    private suspend fun export(onProgressUpdate: (Float) -> Unit): Uri? = withContext(Dispatchers.IO) {

        // 结果出口文件
        val fileName = StorageUtils.generateFileName() + ".gif"
        val connector = StorageUtils.createStorageConnector(this@GifText2Activity, fileName)

        if (!connector.exists()) {
            return@withContext null
        }

        val outputFile = connector.getFile()


        val encoder = GifEncoder()

        // 解析GIF
        val contentResolver = contentResolver
        val gifDecoder = GifDecoder(InputSource.UriSource(contentResolver, gifUri))
        try {
        val frames = gifDecoder.numberOfFrames
        val width = gifDecoder.width
        val height = gifDecoder.height
        val duration = gifDecoder.duration
        // Every frame gets an equal share of the total: a duration of 1000 over 12 frames gives
        // 83.33, encoded as 83 per frame.
        val frameDuration = duration * 1f / frames
        // Read once, so every frame draws the stickers with the same mapping as the on-screen
        // image.
        val imageMatrix = binding.gifImageView.imageMatrix

        encoder.init(width, height, outputFile.absolutePath, GifEncoder.EncodingType.ENCODING_TYPE_FAST)
        // The nested finally blocks close the encoder and then recycle the decoder, even when a
        // frame throws.
        try {


        for (frame in 0 until frames) {

            // Each frame gets a fresh ARGB_8888 bitmap that receives the decoded pixels before the
            // stickers are painted over them.
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

            gifDecoder.seekToFrame(frame, bitmap)

            binding.stickerView.stickers.forEach { sticker ->
                val canvas = Canvas(bitmap)
                GifUtils.drawSticker(sticker, canvas, imageMatrix)
            }

            encoder.encodeFrame(bitmap, frameDuration.roundToInt())

            withContext(Dispatchers.Main) {
                // For frame index 5 of 12, this reports (5 + 1) / 12 = 0.5, which the caller turns
                // into 50.
                onProgressUpdate((frame + 1f) / frames)
            }
        }

        } finally {
        encoder.close()
        }
        } finally {
            gifDecoder.recycle()
        }

        connector.getUri()

    }

    private fun exportGif() {

        // The dialog is dismissed before the result is checked, so it closes both on success and
        // on failure; a null result leads to a toast.
        val job = lifecycleScope.launch {
            val uri = export { progress ->
                progressDialog.setProgress((progress * 100).roundToInt())
            }

            progressDialog.dismiss()
            if (uri != null) {
                AppRouter.openExportedGif(this@GifText2Activity, uri)
            } else {
                Toast.makeText(this@GifText2Activity, "导出失败", Toast.LENGTH_SHORT).show()
            }

        }

        // Cancelling the dialog cancels the export job.
        progressDialog.setOnCancelListener { job.cancel() }

        progressDialog.show()
    }

}
