/*
 * Lets the user lay text stickers over a GIF given by URI and export the result as a new GIF. The
 * URI is read from the intent before binding. The view then shows the GIF, adds one starting text
 * sticker, and sends typed text into whichever text sticker is selected, with style and font pages
 * in a pager driven only by tabs. On export, a coroutine decodes each frame off the main thread,
 * draws every sticker onto it with the image view's scale and translation undone, and encodes it
 * with one shared delay. Progress goes back to a dialog on the main thread.
 */
package com.telmetor.gifparser.ui.legacy

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.net.Uri
import android.text.Editable
import android.text.Layout
import android.text.TextWatcher
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import com.telmetor.gifparser.R
import com.telmetor.gifparser.component.ActivityNavigator
import com.telmetor.gifparser.component.ContentUriDrawable
import com.telmetor.gifparser.databinding.ActivityGifText2Binding
import com.telmetor.gifparser.ui.base.BaseActivity
import com.telmetor.gifparser.ui.base.BaseFragment
import com.landeza.giftools.GifFileUtils
import com.landeza.giftools.ProcessingDialog
import com.waynejo.androidndkgif.GifEncoder
import com.xiaopo.flying.sticker.BitmapStickerIcon
import com.xiaopo.flying.sticker.DeleteIconEvent
import com.xiaopo.flying.sticker.Sticker
import com.xiaopo.flying.sticker.TextSticker
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pl.droidsonroids.gif.GifDecoder
import pl.droidsonroids.gif.GifImageView
import pl.droidsonroids.gif.InputSource
import tabs.TabBinder

/**
 * 给gif添加文字
 */
class GifText2Activity : BaseActivity<ActivityGifText2Binding>() {
    private lateinit var gifUri: Uri
    private val titles = listOf("样式", "字体")
    /**
     * List order sets the pager's page order.
     */
    private val fragments = listOf<BaseFragment<out ViewDataBinding>>(StyleFragment(), FontFragment())
    /**
     * Built on first export and reused afterwards; it is not cancelable, so back presses do not
     * dismiss it.
     */
    private val progressDialog: ProcessingDialog by lazy {
        ProcessingDialog(this).apply {
            setTitle("导出中...")
            setMessage("")
            setCancelable(false)
        }
    }

    /**
     * Returns null without encoding when the storage connector is invalid; otherwise returns its
     * URI only after both finally blocks have closed the encoder and recycled the decoder.
     * Progress is (i + 1) / frameCount, so with 4 frames the first call reports 0.25 and the last
     * reports 1.
     */
    private suspend fun export(onProgressUpdate: (Float) -> Unit): Uri? = withContext(Dispatchers.IO) {
        val fileName = GifFileUtils.currentTimestamp() + ".gif"
        val storage = GifFileUtils.createStorageConnector(this@GifText2Activity, fileName)
        if (!storage.isValid) return@withContext null
        val gifFile = storage.file
        val encoder = GifEncoder()
        val decoder = GifDecoder(InputSource.UriSource(contentResolver, gifUri))
        try {
            val frameCount = decoder.numberOfFrames
            val width = decoder.width
            val height = decoder.height
            val duration = decoder.duration
            // Every output frame gets the same delay, whatever the source frames used; for example
            // a duration of 1000 over 8 frames gives 125 per frame.
            val frameDur = duration * 1f / frameCount
            // Read once, so every frame places stickers at the positions they had on screen when
            // export ran.
            val matrix = binding.gifImageView.imageMatrix
            encoder.init(width, height, gifFile.absolutePath, GifEncoder.EncodingType.ENCODING_TYPE_FAST)
            try {
                for (i in 0 until frameCount) {
                    // Each frame gets a fresh GIF-sized bitmap that seekToFrame fills before
                    // stickers are drawn on top.
                    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                    decoder.seekToFrame(i, bitmap)
                    // 接下来就是绘制贴纸
                    binding.stickerView.stickers.forEach {
                        // A new Canvas per sticker matters because Sticker.draw translates and
                        // scales without restoring; reusing one canvas would stack each sticker's
                        // transform onto the next.
                        val canvas = Canvas(bitmap)
                        it.draw(canvas, matrix)
                    }
                    encoder.encodeFrame(bitmap, frameDur.roundToInt())
                    // The callback touches the dialog, so it runs on the main thread.
                    withContext(Dispatchers.Main) {
                        // report progress, scale 0~1
                        onProgressUpdate((i + 1) * 1f / frameCount)
                    }
                }
            } finally {
                // This runs once the frame loop ends, and the uri is returned only after it.
                encoder.close()
            }
        } finally {
            // Releases the decoder even when init or encoding throws.
            decoder.recycle()
        }
        return@withContext storage.uri
    }

    /**
     * Dismisses the dialog when export finishes, then shares the file or shows a failure toast
     * when the result is null.
     */
    private fun exportGif() {
        val job = lifecycleScope.launch {
            val resultUri = export {
                progressDialog.setProgress((it * 100).roundToInt())
            }
            progressDialog.dismiss()
            if (resultUri != null) {
                ActivityNavigator.shareResult(this@GifText2Activity, resultUri)
            } else {
                Toast.makeText(this@GifText2Activity, "导出失败", Toast.LENGTH_SHORT)
                    .show()
            }
        }
        progressDialog.setOnCancelListener {
            job.cancel()
        }
        progressDialog.show()
    }

    override fun beforeInitBinding() {
        // Takes the URI that newInstance stores under "gif_path".
        gifUri = intent.getParcelableExtra<Uri>("gif_path") ?: return
    }

    /**
     * Null when nothing is selected or the selection is not a text sticker.
     */
    fun currentSticker(): TextSticker? {
        return binding.stickerView.currentSticker as? TextSticker
    }

    override fun ActivityGifText2Binding.initBinding() {
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        toolbar.inflateMenu(R.menu.compress)
        toolbar.setOnMenuItemClickListener {
            if (it.itemId == R.id.export) {
                lifecycleScope.launch {
                    exportGif()
                }
            }
            true
        }
        // The icon sits at position 2 of the sticker view and carries a DeleteIconEvent.
        val deleteIcon = BitmapStickerIcon(ContextCompat.getDrawable(this@GifText2Activity, R.drawable.ic_duplicate), 2).apply {
            iconEvent = DeleteIconEvent()
        }
        // add extra action button
        stickerView.icons.add(deleteIcon)
        gifImageView.setImageUri(gifUri)
        val sticker = TextSticker(this@GifText2Activity)
        sticker.setText("编辑字幕")
        sticker.setTextColor(Color.BLACK)
        sticker.setTextAlign(Layout.Alignment.ALIGN_CENTER)
        // 绘制文字样式
        sticker.resizeText()
        val adapter = FragmentPagerAdapter(
            activity = this@GifText2Activity,
            fragments = fragments,
        )
        viewpager.adapter = adapter
        // Pages change only through the tabs bound below.
        viewpager.isUserInputEnabled = false
        // Tapping the view with no sticker selected clears the selection.
        stickerView.setOnClickListener { view ->
            if (stickerView.currentSticker == null) {
                stickerView.unselect()
            }
        }
        stickerView.addSticker(sticker)
        TabBinder.bindViewPager2WithTabLayout(
            viewPager2 = viewpager,
            tabLayout = tabLayout,
        )
        // Each edit replaces the selected text sticker's whole text and resizes it; it does
        // nothing when no text sticker is selected.
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val content = s.toString()
                currentSticker()?.setText(content)
                currentSticker()?.resizeText()
                stickerView.invalidate()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    companion object {
        /**
         * Starts the activity directly instead of returning an instance.
         */
        fun newInstance(activity: Activity, gifUri: Uri) {
            val intent = Intent(activity, GifText2Activity::class.java)
            intent.putExtra("gif_path", gifUri)
            activity.startActivity(intent)
        }
    }
}

/**
 * Draws the sticker through the inverse of the given matrix, using only its scale and translation.
 * For example, a view matrix with scale 2 and offset (10, 20) inverts to scale 0.5 and offset (-5,
 * -10), so a sticker point at view (30, 40) lands on image pixel (10, 10). The default identity
 * matrix draws the sticker unchanged.
 */
fun Sticker.draw(canvas: Canvas, transformMatrix: Matrix = Matrix()) {
    // The values go into a new Matrix so the in-place invert below never alters the caller's
    // matrix.
    val values = FloatArray(9)
    transformMatrix.getValues(values)
    val imageMatrix = Matrix()
    imageMatrix.setValues(values)


    // inverted in place; stays unchanged if the matrix cannot be inverted
    imageMatrix.invert(imageMatrix)

    val m = FloatArray(9)
    imageMatrix.getValues(m)
    val scaleX = m[Matrix.MSCALE_X]

    imageMatrix.getValues(m)
    val scaleY = m[Matrix.MSCALE_Y]

    imageMatrix.getValues(m)
    val transX = m[Matrix.MTRANS_X]

    imageMatrix.getValues(m)
    val transY = m[Matrix.MTRANS_Y]

    canvas.translate(transX, transY)
    canvas.scale(scaleX, scaleY)
    this.draw(canvas)
}

fun GifImageView.setImageUri(uri: Uri) {
    // Shows the GIF through a ContentUriDrawable built from the view's content resolver and the
    // URI.
    this.setImageDrawable(ContentUriDrawable(this.context.contentResolver, uri))
}
