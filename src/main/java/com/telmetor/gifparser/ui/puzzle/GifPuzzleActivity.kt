/*
 * Lets the user arrange several picked images or GIFs into one puzzle grid, restyle pieces, and
 * export the result as an animated GIF. initBinding reads the media list from the intent and fills
 * two parallel layout lists, then wires the seek bar, puzzle view, tool row and layout picker.
 * Tool clicks and seek-bar moves share controlMode, borderSize and cornerSize. Choosing a layout
 * or replacing a piece rebuilds the view's pieces from localMediaList, and the save menu runs
 * export off the main thread to render every frame into a GIF file.
 */
package com.telmetor.gifparser.ui.puzzle

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.MenuItem
import android.view.View
import android.widget.SeekBar
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.telmetor.gifparser.R
import com.telmetor.gifparser.data.Repository
import com.telmetor.gifparser.databinding.ActivityGifPuzzleBinding
import com.telmetor.gifparser.ui.ResultShareActivity
import com.telmetor.gifparser.ui.base.BaseActivity
import com.telmetor.gifparser.ui.textgif.VipConfirmDialog
import com.telmetor.gifparser.util.GifEncoder2
import com.telmetor.gifparser.util.MediaPicker.pickGif
import com.telmetor.gifparser.util.copyToMediaStore
import com.drake.brv.utils.divider
import com.drake.brv.utils.setup
import com.luck.picture.lib.entity.LocalMedia
import com.lxj.xpopup.XPopup
import com.xiaopo.flying.puzzle.PuzzleLayout
import com.xiaopo.flying.puzzle.PuzzlePiece
import com.xiaopo.flying.puzzle.PuzzleView
import com.xiaopo.flying.puzzle.PuzzleUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.media.GifTextItem
import app.media.PuzzleItem
import pl.droidsonroids.gif.GifDrawable
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.UUID
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * The base class supplies binding and calls initBinding, enableBackPress and menuRes.
 */
class GifPuzzleActivity : BaseActivity<ActivityGifPuzzleBinding>() {

    /**
     * Holds one entry per piece, in the order addPieces added them, so handlingPiecePosition
     * indexes it directly.
     */
    private lateinit var localMediaList: MutableList<LocalMedia>
    /**
     * The label strings are matched literally in the tool click handler, and two of them are also
     * used as controlMode values, so all of these copies must stay identical.
     */
    private val tools = listOf(
            GifTextItem(
                R.drawable.ic_content_copy,
                "替换"
            ),
            GifTextItem(
                R.drawable.ic_rotate_right,
                "旋转"
            ),
            GifTextItem(R.drawable.ic_flip, "镜像"),
            GifTextItem(R.drawable.ic_flip_vertical, "翻转"),
            GifTextItem(
                R.drawable.ic_border,
                "边框"
            ),
            GifTextItem(R.drawable.ic_rounded_corner, "圆角"),
    )
    /**
     * Empty until the "边框" or "圆角" tool is tapped, so seek-bar moves before that change nothing.
     */
    private var controlMode = ""
    /**
     * Both values outlive tool switches and are used to reset the seek bar's progress when their
     * tool is reopened.
     */
    private var borderSize = 0
    private var cornerSize = 0f
    /**
     * 预备的样式,根据图片多少加载
     */
    private val previewLayouts = mutableListOf<PuzzleLayout>()
    /**
     * Backs the picker rows and is only used to find an index, and the layout at that same index
     * in previewLayouts is applied to the view. Both lists come from the same call with the same
     * count, so their indexes line up.
     */
    private val templateLayouts = mutableListOf<PuzzleLayout>()

    override fun ActivityGifPuzzleBinding.initBinding() {
        supportActionBar?.title = "GIF拼图"
        // If the extra is missing, setup stops here and localMediaList stays uninitialized.
        val mediaList = intent.getParcelableArrayListExtra<LocalMedia>("local_media_list") ?: return
        localMediaList = mediaList

        // Clearing first stops a repeated initBinding from doubling the layouts.
        previewLayouts.clear()
        templateLayouts.clear()
        previewLayouts.addAll(PuzzleUtils.getPuzzleLayouts(localMediaList.size))
        templateLayouts.addAll(PuzzleUtils.getPuzzleLayouts(localMediaList.size))

        // Order matters: initPuzzleView needs previewLayouts and localMediaList filled.
        // previewLayouts.first() throws on an empty list.
        initView(this)
        initPuzzleView(this)
        initTools(this)
        initPuzzleLayouts(this)
        // A non-null purchase state closes the VIP prompt that export opens for users who are not
        // logged in.
        Repository.purchaseState.observe(this@GifPuzzleActivity) {
            if (it != null) {
                vipConfirmDialog.dismiss()
            }
        }

    }

    override fun enableBackPress(): Boolean = true

    override fun menuRes(): Int? {
        return R.menu.save
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_save) {
            // export renders every frame, so it runs on the IO dispatcher. Its popup calls go
            // through runOnUiThread.
            lifecycleScope.launch(Dispatchers.IO) {
                export()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun initView(binding: ActivityGifPuzzleBinding) {

        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Only drags by the user count, so setting max and progress in the tool handler
                // does not reapply a value.
                if (!fromUser) return
                when (controlMode) {
                    "圆角" -> {
                        cornerSize = progress.toFloat()
                        binding.puzzleView.setPieceRadian(cornerSize)
                    }
                    "边框" -> {
                        borderSize = progress
                        binding.puzzleView.setPiecePadding(borderSize)
                    }
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }

        })
    }

    private fun initPuzzleView(binding: ActivityGifPuzzleBinding) {
        binding.puzzleView.setTouchEnable(true)
        // Applies the view's current padding again through the setter.
        binding.puzzleView.setPiecePadding(binding.puzzleView.piecePadding)
        binding.puzzleView.setPuzzleLayout(previewLayouts.first())
        addPieces(binding.puzzleView, localMediaList)
    }

    private fun initTools(binding: ActivityGifPuzzleBinding) {
        binding.rvTools.apply {
            hasFixedSize()
            divider {
                setDivider(8, true)
            }
            setup {
                addType<GifTextItem>(R.layout.item_tool)
                R.id.item_tool.onClick {
                    when (getModel<GifTextItem>().content) {
                        "替换" -> {
                            contentReplace()
                        }
                        "旋转" -> {
                            // handlingPiecePosition is -1 when no piece is selected. Rotation adds
                            // 90 degrees per tap.
                            if (binding.puzzleView.handlingPiecePosition == -1) {
                                ToastUtils.showShort("请选择要替换的图片")
                                return@onClick
                            }
                            binding.puzzleView.rotate(binding.puzzleView.handlingPiecePosition, 90f)
                        }
                        "镜像" -> {
                            if (binding.puzzleView.handlingPiecePosition == -1) {
                                ToastUtils.showShort("请选择要替换的图片")
                                return@onClick
                            }
                            binding.puzzleView.flipHorizontally(binding.puzzleView.handlingPiecePosition)
                        }
                        "翻转" -> {
                            if (binding.puzzleView.handlingPiecePosition == -1) {
                                ToastUtils.showShort("请选择要替换的图片")
                                return@onClick
                            }
                            binding.puzzleView.flipVertically(binding.puzzleView.handlingPiecePosition)
                        }
                        "边框" -> {
                            if (binding.puzzleView.handlingPiecePosition == -1) {
                                ToastUtils.showShort("请选择要替换的图片")
                                return@onClick
                            }
                            // Besides opening the slider, this reapplies the current padding. The
                            // slider then replaces the layout picker, with a range of 0 to 30.
                            binding.puzzleView.setPiecePadding(binding.puzzleView.piecePadding)
                            controlMode = "边框"
                            binding.seekBar.max = 30
                            binding.seekBar.progress = borderSize
                            binding.seekBar.visibility = View.VISIBLE
                            binding.rvPuzzleLayout.visibility = View.GONE
                        }
                        "圆角" -> {
                            if (binding.puzzleView.handlingPiecePosition == -1) {
                                ToastUtils.showShort("请选择要替换的图片")
                                return@onClick
                            }
                            binding.puzzleView.setPieceRadian(cornerSize)
                            controlMode = "圆角"
                            // Corner radius uses a 0 to 100 range. The float is truncated for the
                            // slider, for example 42.0 becomes 42.
                            binding.seekBar.max = 100

                            binding.seekBar.progress = cornerSize.toInt()
                            binding.seekBar.visibility = View.VISIBLE
                            binding.rvPuzzleLayout.visibility = View.GONE
                        }
                    }
                }
            }.models = tools
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun initPuzzleLayouts(binding: ActivityGifPuzzleBinding) {
        binding.rvPuzzleLayout.run {
            setHasFixedSize(true)
            // Rows wrap templateLayouts. A click checks the row, and the layout's index in
            // templateLayouts picks the matching previewLayouts entry.
            val bindingAdapter = setup {
                addType<PuzzleItem>(R.layout.item_puzzle)
                R.id.item_puzzle.onClick {
                    setChecked(modelPosition, true)
                    onPuzzleLayoutClick(getModel())
                }
                // Keeps the model's checked flag in step and redraws the row so onBind shows the
                // new selected state.
                onChecked { position, checked, _ ->
                    getModel<PuzzleItem>(position).checked = checked
                    notifyItemChanged(position)
                }
                onBind {
                    itemView.isSelected = getModel<PuzzleItem>().checked
                }
            }
            val list = mutableListOf<PuzzleItem>()
            templateLayouts.forEach {
                list.add(PuzzleItem(it))
            }
            bindingAdapter.models = list
            bindingAdapter.singleMode = true
            // 默认选中第一个样式
            try {
                // Exceptions from checking the first row are swallowed, so an empty list simply
                // leaves nothing checked.
                bindingAdapter.setChecked(0, true)
            } catch (e: Exception) { }
        }
    }

    private fun onPuzzleLayoutClick(puzzleItem: PuzzleItem) {
        val index = templateLayouts.indexOf(puzzleItem.puzzleLayout)
        // The old drawables are captured before setPuzzleLayout, because GIF ones are recycled
        // only after the view has moved to the new layout.
        val oldDrawables = binding.puzzleView.puzzlePieces.map { it.drawable }
        binding.puzzleView.setPuzzleLayout(previewLayouts[index])
        oldDrawables.forEach { if (it is GifDrawable) it.recycle() }
        // Rebuilds every piece from localMediaList, so replacements made earlier carry over to the
        // new layout.
        addPieces(binding.puzzleView, localMediaList)
    }

    private val vipConfirmDialog = VipConfirmDialog()

    private fun export() {
        // Users who are not logged in only see the VIP dialog, and nothing is encoded.
        if (!Repository.isLoggedIn()) {
            vipConfirmDialog.showAllowingStateLoss(supportFragmentManager, null)
            return
        }
        val loadingPopup = XPopup.Builder(this)
                // 设置 XPopup 的内容
                .asLoading("导出中...")
        runOnUiThread {
            loadingPopup.show()
        }
        // A random UUID name gives each export its own file in app storage. It is later copied to
        // the media store.
        val file = File(filesDir, "${UUID.randomUUID()}.gif")

        // The encoder is driven in order: start with the path, set the delay once, add each frame,
        // then finish.
        val gifEncoder = GifEncoder2()
        gifEncoder.start(file.absolutePath)
        val puzzlePieces = binding.puzzleView.puzzlePieces
        //获取最大帧数,非 Gif 当成一帧计算
        val maxFrames = puzzlePieces.map {
            val drawable = it.drawable
            if (drawable is GifDrawable) drawable.numberOfFrames else 1
        }.maxOrNull() ?: 1

        // Uses the fastest piece's per-frame delay for the whole GIF. For example, 2000 ms over 20
        // frames gives 100 ms, which beats the 1000 ms used for bitmaps.
        val minDelay: Int = delay(puzzlePieces.minByOrNull { delay(it.drawable) }?.drawable)
        gifEncoder.setDelay(minDelay)
        val puzzleWidth: Int = binding.puzzleView.width
        val puzzleHeight: Int = binding.puzzleView.height
        var bitmap: Bitmap
        var canvas: Canvas
        // Each frame is drawn onto a fresh bitmap the size of the puzzle view.
        for (index in 0 until maxFrames) {
            bitmap = Bitmap.createBitmap(puzzleWidth, puzzleHeight, Bitmap.Config.ARGB_8888)
            canvas = Canvas(bitmap)
            puzzlePieces.forEach {
                if (isAnimated(it)) {
                    val drawable = gifDrawable(it)
                    //当前帧
                    val frame = index % drawable.numberOfFrames
                    val bitmap: Bitmap = drawable.seekToFrameAndGet(frame)
                    //使用Gif需要重新绘制
                    val bitmapDrawable = BitmapDrawable(resources, bitmap)
                    canvas.save()
                    // Reproduces the piece's on-screen drawing by hand: clip to its area, apply
                    // its matrix, and draw the chosen frame within its drawable bounds.
                    canvas.clipPath(it.area.areaPath)
                    canvas.concat(it.matrix)
                    bitmapDrawable.bounds = it.drawableBounds
                    bitmapDrawable.alpha = 255
                    bitmapDrawable.draw(canvas)
                    canvas.restore()

                } else {
                    it.draw(canvas, false)
                }
            }

            // The longer side is scaled to 350 px. For example, a 700×500 view gives a factor of
            // 0.5 and a 350×250 frame.
            val gifSize = 350.0f
            val scaleFactor = gifSize / max(bitmap.width, bitmap.height)
            Bitmap.createScaledBitmap(
                    bitmap,
                    (bitmap.width * scaleFactor).roundToInt(),
                    (bitmap.height * scaleFactor).roundToInt(),
                    true
            ).let { newBitmap ->
                gifEncoder.addFrame(newBitmap)
            }
        }

        // The file is complete only after finish, so the media-store copy and the share screen
        // come after it.
        gifEncoder.finish()
        val uri = file.copyToMediaStore(this, "gif")
        runOnUiThread {
            loadingPopup.dismiss()
        }
        ResultShareActivity.newInstance(this, uri)
    }

    private fun contentReplace() {
        if (binding.puzzleView.handlingPiecePosition == -1) {
            ToastUtils.showShort("请选择要替换的图片")
            return
        }
        pickGif { localMedia ->
            val gif = isGifImage(localMedia.realPath)
            // Updating the list keeps the replacement when a later layout change rebuilds pieces.
            localMediaList[binding.puzzleView.handlingPiecePosition] = localMedia
            if (gif) {
                val gifDrawable = GifDrawable(localMedia.realPath)
                // Invalidating the puzzle view on each GIF frame change makes the animation
                // visible. The scheduling callbacks do nothing.
                gifDrawable.callback = object : Drawable.Callback {
                    override fun invalidateDrawable(who: Drawable) {
                        binding.puzzleView.invalidate()
                    }

                    override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) {
                    }

                    override fun unscheduleDrawable(who: Drawable, what: Runnable) {
                    }
                }
                gifDrawable.start()
                binding.puzzleView.replace(gifDrawable, "")
            } else {
                binding.puzzleView.replace(BitmapFactory.decodeFile(localMedia.realPath), "")
            }
        }

    }

    private fun isGifImage(path: String): Boolean {
        try {
            FileInputStream(path).run {
                // Reads the first 6 bytes. GIF files begin with the signature "GIF", followed by a
                // 3-character version.
                val firm = ByteArray(6)
                val result = read(firm)
                close()
                // Files shorter than 6 bytes fail the length check. Any IOException also yields
                // false.
                return result == 6 && String(firm).startsWith("GIF")
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Returns milliseconds per frame: a GIF's total duration divided by its frame count, rounded,
     * and 1000 for null or non-GIF drawables.
     */
    private fun delay(drawable: Drawable?): Int {
        return if (drawable == null) {
            1000
        } else if (drawable is GifDrawable) {
            (drawable.duration.toFloat() / drawable.numberOfFrames).roundToInt()
        } else {
            1000
        }
    }

    /**
     * Picks the drawable type from the file's header bytes, not its extension. GIFs are started
     * and redraw the view on each frame.
     */
    private fun addPiece(puzzleView: PuzzleView, media: LocalMedia) {
        if (isGifImage(media.realPath)) {
            val gifDrawable = GifDrawable(media.realPath)
            gifDrawable.callback = object : Drawable.Callback {
                override fun invalidateDrawable(who: Drawable) {
                    puzzleView.invalidate()
                }

                override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) {
                }

                override fun unscheduleDrawable(who: Drawable, what: Runnable) {
                }
            }
            gifDrawable.start()
            puzzleView.addPiece(gifDrawable)
        } else {
            puzzleView.addPiece(BitmapFactory.decodeFile(media.realPath))
        }
    }

    /**
     * Export uses this to decide between drawing a seeked GIF frame and calling the piece's own
     * draw.
     */
    private fun isAnimated(piece: PuzzlePiece) = piece.drawable is GifDrawable

    /**
     * Callers check isAnimated first, because the cast throws for non-GIF drawables.
     */
    private fun gifDrawable(piece: PuzzlePiece): GifDrawable {
        val drawable = piece.drawable
        return drawable as GifDrawable
    }

    /**
     * Pieces are added in list order, which keeps view positions aligned with localMediaList
     * indexes.
     */
    private fun addPieces(puzzleView: PuzzleView, paths: List<LocalMedia>) {
        for (path in paths) {
            addPiece(puzzleView, path)
        }
    }
}
