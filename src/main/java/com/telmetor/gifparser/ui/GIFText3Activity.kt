package com.telmetor.gifparser.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.net.Uri
import android.text.Layout
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.setup
import com.landeza.giftools.ProcessingDialog
import com.telmetor.gifparser.R
import com.telmetor.gifparser.component.AddTextDialog
import com.telmetor.gifparser.component.ContentUriDrawable
import com.telmetor.gifparser.component.TextParams
import com.telmetor.gifparser.databinding.ActivityGifAddTexts3Binding
import com.telmetor.gifparser.ui.base.BaseActivity
import com.xiaopo.flying.sticker.BitmapStickerIcon
import com.xiaopo.flying.sticker.Sticker
import com.xiaopo.flying.sticker.TextSticker
import kotlinx.coroutines.launch

/**
 * Adds texts to a GIF: each text is a sticker placed on the preview and a row in the list below,
 * where its frame range is set. Saving draws each text only on the frames of its range.
 * textParamsList and the sticker view's stickers keep the same order.
 */
class GIFText3Activity : BaseActivity<ActivityGifAddTexts3Binding>() {

    lateinit var gifUri: Uri

    lateinit var gifDrawable: ContentUriDrawable

    val textParamsList = mutableListOf<TextParams>()

    lateinit var addedTextAdapter: BindingAdapter

    val processingDialog: ProcessingDialog by lazy {
        ProcessingDialog(this).apply {
            setTitle("保存中...")
            setMessage("")
            setCancelable(false)
        }
    }

    override fun beforeInitBinding() {
        gifUri = intent.getParcelableExtra<Uri>(EXTRA_GIF_URI) ?: return
    }

    override fun enableBackPress(): Boolean = true

    override fun menuRes(): Int = R.menu.single_save

    override fun ActivityGifAddTexts3Binding.initBinding() {
        setTitle(R.string.gif_add_text)
        addedTextAdapter = textList.divider(AddedTextDecoration)
            .setup(AddedTextAdapterSetup(this, this@GIFText3Activity))
        addedTextAdapter.models = textParamsList
        // the icon on the selected text opens the color picker
        val colorIcon = BitmapStickerIcon(
            ContextCompat.getDrawable(this@GIFText3Activity, R.drawable.ic_sticker_color),
            BitmapStickerIcon.RIGHT_BOTOM
        )
        colorIcon.iconEvent = StickerEditListener(stickerView, this@GIFText3Activity)
        stickerView.setIcons(listOf(colorIcon))
        addTextBtn.setOnClickListener {
            AddTextDialog().show(supportFragmentManager, "add_text")
        }
        lifecycleScope.launch {
            gifDrawable = loadContentUriDrawable()
            coverImage.setImageDrawable(gifDrawable)
            loadingProgress.visibility = View.GONE
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.save) {
            val job = lifecycleScope.launch {
                saveGifWork(this@GIFText3Activity)
            }
            processingDialog.setOnCancelListener {
                job.cancel()
            }
            processingDialog.show()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * A new text starts in the middle of the preview and covers every frame.
     */
    fun addTextSticker(text: String) {
        if (!::gifDrawable.isInitialized) return
        val sticker = TextSticker(this)
        sticker.setText(text)
        sticker.setTextColor(Color.WHITE)
        sticker.setTextAlign(Layout.Alignment.ALIGN_CENTER)
        sticker.resizeText()
        binding.stickerView.addSticker(sticker)
        textParamsList.add(TextParams(text = text, start = 0, end = gifDrawable.numberOfFrames - 1))
        addedTextAdapter.models = textParamsList
    }

    /**
     * Draws the sticker onto a frame of the GIF: the preview shows the GIF through the image
     * matrix, so the inverse matrix takes the sticker from view to frame coordinates.
     */
    fun drawTextOnBitmap(bitmap: Bitmap, sticker: Sticker) {
        val viewToFrame = Matrix()
        binding.coverImage.imageMatrix.invert(viewToFrame)
        val canvas = Canvas(bitmap)
        canvas.concat(viewToFrame)
        sticker.draw(canvas)
    }

    /**
     * Percent done after the frame at index, e.g. index 4 of 10 frames gives 50.
     */
    fun caculateProgress(index: Int, frameCount: Int): Int {
        return (index + 1) * 100 / frameCount
    }

    companion object {
        const val EXTRA_GIF_URI = "gif_path"

        fun newInstance(activity: Activity, uri: Uri) {
            val intent = Intent(activity, GIFText3Activity::class.java)
            intent.putExtra(EXTRA_GIF_URI, uri)
            activity.startActivity(intent)
        }
    }
}
