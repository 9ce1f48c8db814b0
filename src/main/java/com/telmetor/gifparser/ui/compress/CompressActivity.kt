/*
 * Previews GIF compression by running the bundled gifsicle executable on the original GIF with the
 * current lossy level, color count and scale, each run writing a fresh cache file. The three pager
 * fragments call adjustLossy, adjustColorNum and adjustResolution; each stores one setting and
 * calls compress, whose asynchronous callback hands the new file to updateUi for the preview and
 * size text. Settings are shared fields, so every run combines the latest three values.
 * latestOutputPath keeps a stale run from replacing a newer preview, and outputFiles lists the
 * cache files removed in onDestroy. Export copies the previewed file into the device's image
 * collection and opens the share screen.
 */
package com.telmetor.gifparser.ui.compress

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.format.Formatter
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ShellUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.CleanUtils
import com.telmetor.gifparser.R
import com.telmetor.gifparser.advertising.AdHelper
import com.telmetor.gifparser.databinding.ActivityCompress2Binding
import com.telmetor.gifparser.ui.ResultShareActivity
import com.google.android.material.tabs.TabLayoutMediator
import pl.droidsonroids.gif.GifAnimationMetaData
import pl.droidsonroids.gif.GifDrawable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.Locale
import java.util.UUID
import kotlin.math.min
import kotlin.math.roundToInt

private const val TAG = "CompressActivity"

class CompressActivity : AppCompatActivity() {
    private lateinit var binding: ActivityCompress2Binding
    /**
     * Source for every compression run; each setting change recompresses this original, never an
     * earlier output.
     */
    private lateinit var rawGifPath: String
    /**
     * The file shown in the preview, set by updateUi; export copies this file.
     */
    private lateinit var currentFilePath: String
    /**
     * Null when the file cannot be read as a GIF, which leaves both raw dimensions at 0.
     */
    private var gifMetaData: GifAnimationMetaData? = null

    /**
     * 0 leaves out --lossy, and a colorNum of 256 leaves out --colors, when compress builds the
     * command.
     */
    private var lossy: Int = 0
    private var colorNum: Int = 256

    private var rawWidth: Int = 0
    private var rawHeight: Int = 0

    private var currentWidth: Int = 0
    private var currentHeight: Int = 0

    /**
     * 1 keeps the original size; every run passes it to --scale, so a lossy or color change keeps
     * the last chosen resolution.
     */
    private var currentScaleFactor: Float = 1f

    /**
     * Output path of the newest run; results whose path differs are discarded.
     */
    private var latestOutputPath: String? = null
    /**
     * Every output path, deleted in onDestroy whether or not its run succeeded.
     */
    private val outputFiles = mutableListOf<String>()

    private var dialog: AlertDialog? = null

    /**
     * @param colorNum 颜色数量
     */
    private fun compress(
        context: Context,
        inputFilePath: String,
        outputFilePath: String,
        lossy: Int = 0,
        colorNum: Int = 256,
        scaleFactor: Float,
        callback: Utils.Consumer<ShellUtils.CommandResult>
    ) {
        // Set before the run starts, so a slower earlier run that finishes later no longer matches
        // and cannot overwrite the preview.
        latestOutputPath = outputFilePath
        outputFiles.add(outputFilePath)
        try {
            // gifsicle ships as a native library file and is run by its path in the app's native
            // library directory.
            val gifsicle = File(context.applicationInfo.nativeLibraryDir, "libgifsicle.so")
            // Only logged; the command is still attempted.
            if (!gifsicle.canExecute()) {
                Log.e(TAG, "libgifsicle.so can't excute")
            }
            val envp = arrayOf("LD_LIBRARY_PATH=" + File(context.applicationInfo.nativeLibraryDir))
            // Default values drop their flag: lossy 0 with 128 colors gives "--colors 128 --scale
            // 1.0", lossy 30 with 256 colors gives "--lossy=30 --scale 1.0", both defaults give
            // only --scale, and anything else passes both flags. The numbers are inserted by
            // string templates, so Locale.US only governs the %s paths.
            val cmd = if (lossy == 0 && colorNum != 256) {
                String.format(
                    Locale.US,
                    "%s -V %s --colors $colorNum --scale $scaleFactor -Okeep-empty -o %s", shellQuote(gifsicle.path),
                    shellQuote(File(inputFilePath).toString()), shellQuote(File(outputFilePath).toString())
                )
            } else if (colorNum == 256 && lossy != 0) {
                String.format(
                    Locale.US,
                    "%s -V %s --lossy=$lossy --scale $scaleFactor -Okeep-empty -o %s", shellQuote(gifsicle.path),
                    shellQuote(File(inputFilePath).toString()), shellQuote(File(outputFilePath).toString())
                )
            } else if (lossy == 0 && colorNum == 256) {
                String.format(
                    Locale.US,
                    "%s -V %s --scale $scaleFactor -Okeep-empty -o %s", shellQuote(gifsicle.path),
                    shellQuote(File(inputFilePath).toString()), shellQuote(File(outputFilePath).toString())
                )
            } else {
                String.format(
                    Locale.US,
                    "%s -V %s --lossy=$lossy --colors $colorNum -Okeep-empty --scale $scaleFactor -o %s",
                    shellQuote(gifsicle.path),
                    shellQuote(File(inputFilePath).toString()),
                    shellQuote(File(outputFilePath).toString())
                )
            }
            // Callers ignore the result, so a failed run still reaches updateUi, whose catch
            // handles the missing output.
            ShellUtils.execCmdAsync(cmd, false, Utils.Consumer<ShellUtils.CommandResult> { result ->
                // Only the most recently started run updates the preview.
                if (outputFilePath == latestOutputPath) callback.accept(result)
            })
            Log.i(TAG, "startCustomizeCompress: envp=${envp[0]}" + "\ncmd=" + cmd)
        } catch (e: Exception) {
            // Any exception here ends the run without calling the callback.
            Log.e(TAG, "compress error = " + e.message)
        }
    }

    /**
     * 为shell命令参数加单引号，避免路径中的空格或特殊字符被shell解析
     */
    private fun shellQuote(arg: String): String = "'" + arg.replace("'", "'\\''") + "'"

    companion object {
        /**
         * The path travels as the "gif_path" extra that onCreate reads.
         */
        fun start(activity: Activity, gifPath: String) {
            val intent = Intent(activity, CompressActivity::class.java)
            intent.putExtra("gif_path", gifPath)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCompress2Binding.inflate(layoutInflater)
        Log.d(TAG, "onCreate: ")
        supportActionBar?.let {
            it.setTitle("GIF压缩")
            it.setDisplayHomeAsUpEnabled(true)
        }
        setContentView(binding.root)
        // Without the extra, setup stops here, with no preview, pager or warning.
        rawGifPath = intent.getStringExtra("gif_path") ?: return

        // 分辨率调整
        gifMetaData = try {
            GifAnimationMetaData(rawGifPath)
        } catch (e: Exception) {
            ToastUtils.showShort("该文件不是GIF图片")
            null
        }
        // A non-GIF leaves 0×0, which the resolution fragment receives as the original size.
        rawWidth = gifMetaData?.width ?: 0
        rawHeight = gifMetaData?.height ?: 0

        val adjustResolutionFragment = AdjustResolutionFragment(rawWidth, rawHeight)

        // The order must match the tab titles in setupPager: lossy, color count, resolution.
        val fragments = listOf(
            AdjustLossyFragment.newInstance(),
            AdjustColorCountFragment.newInstance(),
            adjustResolutionFragment
        )

        currentWidth = rawWidth
        currentHeight = rawHeight

        // Showing the original first also sets currentFilePath, so export works before any
        // adjustment and then copies the original.
        updateUi(rawGifPath)
        setupPager(AdjustAdapter(fragments, this))

        showWarningDialog()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.compress, menu)
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // cleanInternalCache does not reach externalCacheDir, where the outputs live, so they are
        // deleted one by one.
        Log.d(TAG, "onDestroy: clean " + CleanUtils.cleanInternalCache())
        outputFiles.forEach { File(it).delete() }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.export) {
            AdHelper.showAd(this) { export() }
        } else if (item.itemId == android.R.id.home) {
            try {
                CleanUtils.cleanInternalCache()
            } catch (e: Exception) {

            }
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * 导出压缩完成的gif文件到相册
     */
    private fun export() {
        val gifCollection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val gifDetails = ContentValues()
        gifDetails.put(MediaStore.Images.Media.DISPLAY_NAME, "${UUID.randomUUID()}.gif")
        gifDetails.put(MediaStore.Images.Media.MIME_TYPE, "image/gif")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Marks the new entry pending so other apps don't see a half-written file; it is
            // cleared once the copy is done.
            gifDetails.put(MediaStore.Images.Media.IS_PENDING, 1)
        }

        val contentResolver = contentResolver
        // If the insert fails, export ends silently.
        val gifContentUri = contentResolver.insert(gifCollection, gifDetails) ?: return
        contentResolver.openFileDescriptor(gifContentUri, "w", null)?.use { pfd ->
            FileOutputStream(pfd.fileDescriptor).use { out ->
                val inputImage = File(currentFilePath)
                if (inputImage.exists()) {
                    FileInputStream(inputImage).use {
                        it.copyTo(out)
                    }
                } else {
                    ToastUtils.showLong("文件导出失败")
                    // Because use is inline, the return leaves export itself: the empty entry is
                    // removed and no share screen opens.
                    contentResolver.delete(gifContentUri, null, null)
                    return
                }
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            gifDetails.clear()
            gifDetails.put(MediaStore.Images.Media.IS_PENDING, 0)
            contentResolver.update(gifContentUri, gifDetails, null, null)
        }
        // The clean result is only logged; finish keeps the back button from returning here.
        val cleanSuccess = CleanUtils.cleanInternalCache()
        val intent = Intent(this, ResultShareActivity::class.java)
        intent.putExtra("media_uri", gifContentUri)
        intent.putExtra("compress", true)
        startActivity(intent)
        finish()
        Log.d("GifCompress", "cleanSuccess = $cleanSuccess")
    }

    private fun formatFileSize(path: String): String {
        val f = File(path)
        val fileSize = f.length()
        // Scales to the fitting unit with one decimal, e.g. 1536 bytes gives 1.5KB.
        return ConvertUtils.byte2FitMemorySize(fileSize, 1)
    }

    /**
     * 判断当前文件是不是一个太大的gif文件
     * 判断标准：
     * 1. 帧数>=80
     * 2. 最小的尺寸>300
     */
    private fun isLargeGif(): Boolean {
        // 1. 帧数
        val num = gifMetaData?.numberOfFrames ?: 0
        // 2. 最小的分辨率
        return num >= 80 || min(rawWidth, rawHeight) > 300
    }

    private fun setupPager(adapter: FragmentStateAdapter) {
        binding.adjustPager.adapter = adapter
        // With swiping off, pages change only through the tabs.
        binding.adjustPager.isUserInputEnabled = false
        TabLayoutMediator(binding.adjusterTabs, binding.adjustPager) { tab, position ->
            tab.text = when (position) {
                0 -> "有损压缩"
                1 -> "颜色压缩"
                else -> "分辨率压缩"
            }
        }.attach()
    }

    private fun showWarningDialog() {
        // Unreadable files count as 0 frames and 0×0, so they never get the warning; a 100×400,
        // 50-frame GIF doesn't either, since min(100, 400) is not above 300.
        if (!isLargeGif()) {
            return
        }
        val builder = AlertDialog.Builder(this)
        builder.setMessage("当前GIF文件较大，快速调整参数，预览会产生明显卡顿")
        builder.setPositiveButton("知道了") { _: DialogInterface, _: Int ->
            dialog?.dismiss()
        }
        dialog = builder.create()
        dialog?.show()
    }

    private fun updateUi(currentFilePath: String) {
        try {
            // Stored before decoding, so a file that fails to load is still what export copies.
            this.currentFilePath = currentFilePath
            val gifDrawable = GifDrawable(currentFilePath)
            val originalSize = File(rawGifPath).length()
            val currentSize = File(this.currentFilePath).length()
            // Share of the original's size, e.g. 512000 of 2048000 bytes gives 25.00; an empty
            // original gives Infinity or NaN instead of an error.
            val percent = String.format("%.2f", currentSize * 100f / originalSize)
            Formatter.formatShortFileSize(this, originalSize)

            val text =
                "当前文件大小: ${Formatter.formatShortFileSize(this, currentSize)}($percent%)"
            binding.gifPreview.setImageDrawable(gifDrawable)
            binding.compressInfo.text = text
            // The loader is hidden on both the success and the error path.
            binding.loadingView.visibility = View.GONE
        } catch (e: Exception) {
            val params = HashMap<String, String>()
            params["current_gif_path"] = this.currentFilePath
            params["error_message"] = e.message.toString()
            binding.loadingView.visibility = View.GONE
            ToastUtils.showShort("找不到这个GIF")
        }
    }

    fun adjustLossy(newLossy: Float) {
        binding.loadingView.visibility = View.VISIBLE
        // Rounded to a whole level, e.g. 29.6 becomes 30; the color count and scale stay as last
        // set.
        lossy = newLossy.roundToInt()
        // A fresh UUID name means no two runs write the same file.
        val cacheFile =
            File(externalCacheDir, "${UUID.randomUUID()}" + ".gif")
        val outputFilePath = cacheFile.absolutePath
        compress(this, rawGifPath, outputFilePath, lossy, colorNum, currentScaleFactor) {
            updateUi(outputFilePath)
        }
    }

    fun adjustResolution(newScaleFactor: Float) {
        binding.loadingView.visibility = View.VISIBLE
        // E.g. 480×270 at 0.5 gives 240×135.
        currentWidth = (rawWidth * newScaleFactor).roundToInt()
        currentHeight = (rawHeight * newScaleFactor).roundToInt()

        currentScaleFactor = newScaleFactor
        val cacheFile =
            File(externalCacheDir, "${UUID.randomUUID()}" + ".gif")
        val outputFilePath = cacheFile.absolutePath
        compress(
            this,
            rawGifPath,
            outputFilePath,
            lossy,
            colorNum,
            currentScaleFactor
        ) {
            updateUi(outputFilePath)
        }
    }

    fun adjustColorNum(newColor: Float) {
        // Rounded, e.g. 127.6 becomes 128; exactly 256 drops --colors from the command.
        colorNum = newColor.roundToInt()
        binding.loadingView.visibility = View.VISIBLE
        val cacheFile =
            File(externalCacheDir, "${UUID.randomUUID()}" + ".gif")
        val outputFilePath = cacheFile.absolutePath
        compress(
            this,
            rawGifPath,
            outputFilePath,
            lossy,
            colorNum,
            currentScaleFactor
        ) {
            updateUi(outputFilePath)
        }
    }

    class AdjustAdapter(
        private val fragments: List<Fragment>,
        activity: AppCompatActivity
    ) : FragmentStateAdapter(activity) {
        override fun getItemCount(): Int = fragments.size

        /**
         * Hands out the instances built in onCreate rather than creating new ones.
         */
        override fun createFragment(position: Int): Fragment = fragments[position]
    }
}
