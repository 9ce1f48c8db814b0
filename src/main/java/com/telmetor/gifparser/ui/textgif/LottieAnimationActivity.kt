/*
 * Lets the user pick a Lottie animation from a list loaded from the server, overlay typed text on
 * it, crop it and export it as a GIF. initData loads the list into the grid, and choosing an item
 * loads its URL into the large preview view; the first item is chosen automatically after loading.
 * Text typed into editText goes into the preview's TextDelegate and into every grid model. On
 * export, each composition frame is drawn on the main thread, scaled down to at most 480 px,
 * cropped by cropView's fractional rectangle and passed to GifEncoder2 on the IO dispatcher, one
 * frame at a time. The finished file is then copied to the media store and opened in
 * ResultShareActivity.
 */
package com.telmetor.gifparser.ui.textgif

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import androidx.core.content.ContextCompat
import androidx.core.view.doOnPreDraw
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.FontAssetDelegate
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.TextDelegate
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SizeUtils
import com.telmetor.api.getApiService
import com.telmetor.gifparser.R
import com.telmetor.gifparser.data.Repository
import com.telmetor.gifparser.databinding.ActivityLottieAnimationBinding
import com.telmetor.gifparser.ui.ResultShareActivity
import com.telmetor.gifparser.ui.base.BaseActivity
import com.telmetor.gifparser.util.GifEncoder2
import com.telmetor.gifparser.util.copyToMediaStore
import com.drake.brv.BindingAdapter
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.divider
import com.drake.brv.utils.setup
import com.lxj.xpopup.XPopup
import app.media.AnimationItem
import java.io.File
import java.util.UUID
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import redeem.ApiRequest

class LottieAnimationActivity : BaseActivity<ActivityLottieAnimationBinding>() {
    override fun enableBackPress() = true
    /**
     * One dialog instance serves every export attempt, so the purchaseState observer in initView
     * dismisses the same object that export shows.
     */
    private val vipConfirmDialog = VipConfirmDialog()
    /**
     * Assigned only in initRv, after the animation list loads successfully; updateAnimationText
     * checks isInitialized because typing can happen before that, or after a failed load.
     */
    private lateinit var adapter: BindingAdapter

    private fun disableSideBackGesture() {
        // Android 10 及以上，排除视图左右两侧的系统返回手势区域
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // doOnPreDraw waits until layout has given the view a size, because the right-hand
            // rect is computed from it.width; each excluded strip is 40 dp wide and spans the full
            // height.
            binding.lottieAnimationView.doOnPreDraw {
                val width = SizeUtils.dp2px(40.0f)
                val leftRect = Rect(0, 0, width, it.height)
                val rightRect = Rect(it.width - width, 0, it.width, it.height)
                binding.lottieAnimationView.systemGestureExclusionRects = listOf(leftRect, rightRect)
            }
        }
    }

    override fun menuRes(): Int = R.menu.compress

    /**
     * Only the export item is consumed here; every other item falls through to the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.export -> {
                export()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun export() {
        // Export is offered only to logged-in users; others get the confirm dialog, which the
        // purchaseState observer dismisses once a status arrives.
        if (Repository.isLoggedIn()) {
            exportLottieAnimationAsGif()
        } else {
            vipConfirmDialog.showAllowingStateLoss(supportFragmentManager, null)
        }
    }

    private fun exportLottieAnimationAsGif() {
        lifecycleScope.launch {
            val loadingPopup = XPopup.Builder(this@LottieAnimationActivity)
                .asLoading("导出中").show()
            // All frame rendering and file writing happen inside this block, so the loading popup
            // stays up until the media-store URI is returned; that URI is then passed to
            // ResultShareActivity under "media_uri".
            val uri = withContext(Dispatchers.IO) {
                val lottieDrawable = binding.lottieAnimationView.drawable as LottieDrawable

                val lottieComposition = lottieDrawable.composition
                val frameCount = lottieComposition.durationFrames.toInt()
                val animationWidth = lottieComposition.bounds.width()
                val animationHeight = lottieComposition.bounds.height()
                // Delay in milliseconds per composition frame: 30 fps gives 1000 / 30 = 33.3,
                // rounded to 33.
                val frameDelay = (1000.0f / lottieComposition.frameRate).roundToInt()
                val gifFile = File(cacheDir, "${UUID.randomUUID()}.gif")

                val gifEncoder = GifEncoder2()
                gifEncoder.setOutputPath(gifFile.absolutePath)
                gifEncoder.setFrameDelay(frameDelay)
                // Frames are handled strictly in order, because drawFrame suspends until its frame
                // has been encoded, so the single encoder and the shared drawable are used by one
                // frame at a time.
                for (index in 0 until frameCount) {
                    drawFrame(
                        index,
                        frameCount,
                        lottieDrawable,
                        animationWidth,
                        animationHeight,
                        gifEncoder
                    )
                }
                // finish is called only after the last frame, so the file is complete before it is
                // copied to the media store.
                gifEncoder.finish()
                File(gifFile.absolutePath).copyToMediaStore(this@LottieAnimationActivity, "gif")
            }
            loadingPopup.dismiss()

            val intent = Intent(this@LottieAnimationActivity, ResultShareActivity::class.java)
            intent.putExtra("media_uri", uri)
            startActivity(intent)
        }
    }

    // 在主线程绘制当前帧，再在 IO 线程写入 GIF
    private suspend fun drawFrame(
        frameIndex: Int,
        frameCount: Int,
        lottieDrawable: LottieDrawable,
        animationWidth: Int,
        animationHeight: Int,
        gifEncoder: GifEncoder2
    ) {
        withContext(Dispatchers.Main) {
            // Progress runs from 0 up to, but never reaching, 1; with 60 frames the last one is
            // drawn at 59 / 60 ≈ 0.983.
            val progress = frameIndex.toFloat() / frameCount
            // This sets progress on the preview's own drawable, so the on-screen animation also
            // moves to this frame during export.
            lottieDrawable.progress = progress

            val animationBitmap =
                Bitmap.createBitmap(animationWidth, animationHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(animationBitmap)
            lottieDrawable.draw(canvas)
            // 缩减图片，确保不超过 480 像素
            val maxEdge = max(animationWidth, animationHeight)
            // Example: a 1080 × 720 composition gives maxEdge 1080 and a factor of 480 / 1080 ≈
            // 0.444, so the frame becomes 480 × 320; a 400 × 300 composition keeps a factor of 1.
            val scaleFactor = if (480 < maxEdge) {
                480 * 1f / maxEdge
            } else {
                1f
            }
            val width = (animationWidth * scaleFactor).roundToInt()
            val height = (animationHeight * scaleFactor).roundToInt()
            val scaledAnimationBitmap = Bitmap.createScaledBitmap(
                animationBitmap,
                width,
                height,
                true
            )

            // cropRectF is read as fractions of the image, since each edge is multiplied by the
            // scaled size; a left of 0.25 on a 480-wide frame starts the crop at x = 120.
            val rectF = binding.cropView.cropRectF
            val left = (rectF.left * width).roundToInt()
            val top = (rectF.top * height).roundToInt()

            // Example: left 120 with a rounded width of 361 on a 480-wide frame is clamped to 480
            // − 120 = 360.
            val realWidth = min((width * rectF.width()).roundToInt(), scaledAnimationBitmap.width - left)
            val realHeight = min((height * rectF.height()).roundToInt(), scaledAnimationBitmap.height - top)

            // 裁剪区域的宽高可能超出缩放后图片的范围，这里取较小值
            val croppedBitmap = Bitmap.createBitmap(
                scaledAnimationBitmap,
                left,
                top,
                realWidth,
                realHeight,
            )

            // Switching to IO here suspends the main-thread block until addFrame returns, so the
            // bitmaps are still intact until they are recycled below.
            withContext(Dispatchers.IO) {
                gifEncoder.addFrame(croppedBitmap)
            }

            animationBitmap.recycle()
            scaledAnimationBitmap.recycle()
            croppedBitmap.recycle()
        }
    }

    @SuppressLint("RestrictedApi")
    private fun initData() {
        lifecycleScope.launch {
            // Any exception from the request is caught, and a failure switches the state layout to
            // its error view; a null animations list gives an empty grid.
            runCatching { getApiService().getAnimationData(ApiRequest()) }
                .onSuccess { initRv(binding, it.animations.orEmpty()) }
                .onFailure { binding.state.showError() }
        }
    }

    private fun initRv(
        binding: ActivityLottieAnimationBinding,
        list: List<AnimationItem>
    ) {
        adapter = binding.rvAnimation.divider {
            setDivider(8, true)
            orientation = DividerOrientation.GRID
        }.setup {
            addType<AnimationItem>(R.layout.list_item_lottie_animation)
            onClick(R.id.item_lottie_animation) {
                val item = getModel<AnimationItem>()
                val checked = item.isChecked
                val isChecked = if (!checked) !checked else checked
                setChecked(bindingAdapterPosition, isChecked)
                onAnimationClick(item)
            }
            // The checked flag is stored on the model, and notifyChange refreshes the views bound
            // to it.
            onChecked { position, checked, _ ->
                val item = getModel<AnimationItem>(position)
                item.isChecked = checked
                item.notifyChange()
            }
            onBind {
                val lottieAnimationView = findView<LottieAnimationView>(R.id.lottie_animation_view)
                val item = getModel<AnimationItem>()
                // Grid thumbnails load their font from the item's fontPath file when one is set
                // and otherwise use the default typeface; the large preview always uses the
                // default.
                lottieAnimationView.setFontAssetDelegate(object : FontAssetDelegate() {
                    override fun fetchFont(fontFamily: String?): Typeface {
                        val fontPath = item.fontPath
                        return if (fontPath == null) {
                            Typeface.DEFAULT
                        } else {
                            Typeface.createFromFile(fontPath)
                        }
                    }
                })
                val text = item.info?.text.orEmpty()
                if (text.isNotBlank()) {
                    lottieAnimationView.setTextDelegate(object : TextDelegate(lottieAnimationView) {
                        override fun getText(input: String?): String {
                            return text
                        }
                    })
                }
                lottieAnimationView.run {
                    // A repeat count of -1 loops the thumbnail animation indefinitely.
                    repeatCount = -1
                    item.info?.url?.let { setAnimationFromUrl(it) }
                    playAnimation()
                }
            }
        }
        // Checks are cleared before the models are replaced; then the first item is checked and
        // also loaded into the preview, so the screen starts with the first animation selected and
        // shown.
        adapter.checkedPosition.clear()
        adapter.models = list
        adapter.singleMode = true
        adapter.setChecked(0, true)
        list.firstOrNull()?.let {
            onAnimationClick(it)
        }
    }

    /**
     * Loads the item's URL into the large preview and, when the item has non-blank text, shows
     * that text through a TextDelegate; blank text leaves the preview's current delegate in place.
     */
    private fun onAnimationClick(item: AnimationItem) {
        binding.lottieAnimationView.run {
            item.info?.url?.let { setAnimationFromUrl(it) }
            val text = item.info?.text.orEmpty()
            if (text.isNotBlank()) {
                setTextDelegate(object : TextDelegate(this) {
                    override fun getText(input: String?): String {
                        return text
                    }
                })
            }
            repeatCount = -1
            playAnimation()
        }
    }

    private fun initView() {
        // Content is shown at once; initData switches to the error view later if loading fails.
        binding.state.showContent()
        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val text = s.toString()
                updateAnimationText(text)
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // cropView is set up and reset here, and drawFrame reads its rectangle at export time, so
        // the crop the user has dragged by then decides the GIF's area.
        binding.cropView.setGuidelines(1)
        val color = ContextCompat.getColor(this, R.color.colorAccent)
        binding.cropView.setBorderColor(color)
        binding.cropView.setGuideLineColor(color)
        binding.cropView.setCornerColor(color)
        binding.cropView.reset()
        binding.icCheck.setOnClickListener {
            KeyboardUtils.hideSoftInput(this)
        }
        binding.lottieAnimationView.setFontAssetDelegate(object : FontAssetDelegate() {
            override fun fetchFont(fontFamily: String?): Typeface {
                // 使用系统默认字体
                return Typeface.DEFAULT
            }
        })
        disableSideBackGesture()
        // Any non-null purchase state dismisses the confirm dialog that export opens.
        Repository.purchaseState.observe(this) {
            if (it != null) {
                vipConfirmDialog.dismiss()
            }
        }
    }

    /**
     * Updates the preview at once, then rebuilds the grid models so that every thumbnail shows the
     * same text.
     */
    private fun updateAnimationText(text: String) {
        binding.lottieAnimationView.run {
            setTextDelegate(object : TextDelegate(this) {
                override fun getText(input: String?): String {
                    return text
                }
            })
        }
        if (!::adapter.isInitialized) return
        // The checked position is saved first because every rebuilt model has isChecked = false;
        // checking it again afterwards restores the selection, so if item 2 was checked it stays
        // checked after the text changes.
        val firstChecked = adapter.checkedPosition.firstOrNull()
        // 重新赋值，更新 text 并清除选中状态
        val newData = (adapter.models as? List<AnimationItem?>)?.map { animationItem ->
            animationItem?.copy(
                info = animationItem.info?.copy(text = text),
                isChecked = false
            )
        }
        adapter.models = newData
        if (firstChecked != null) {
            adapter.setChecked(firstChecked, true)
        }
    }

    /**
     * initView runs before initData, so the text watcher, crop view and purchase observer are set
     * up before the asynchronous list load can finish.
     */
    override fun ActivityLottieAnimationBinding.initBinding() {
        supportActionBar?.title = "文字GIF"
        initView()
        initData()
    }
}
