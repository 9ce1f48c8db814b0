/*
 * Re-encodes a GIF, passed in by path, by running a bundled gifsicle executable with lossy,
 * color-count and scale settings, then previews each result and can export the chosen one to the
 * shared image collection. onCreate reads the path and metadata, shows the original file and wires
 * up three tabbed fragments. Each public adjust method stores one setting and calls compress,
 * which always starts from the original file with all three current settings and writes a new,
 * uniquely named file into the external cache. When a run finishes, updateUi shows that file and
 * its size as a percentage of the original, and export copies whatever currentFilePath points at.
 * The settings live in activity fields shared by every run, and pendingOutputPath lets only the
 * newest run update the preview.
 */
package com.landeza.func.compress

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
import com.blankj.utilcode.util.n
import com.landeza.R
import com.landeza.ResultShareActivity
import com.landeza.databinding.ActivityCompress2Binding
import com.google.android.material.tabs.TabLayoutMediator
import pl.droidsonroids.gif.GifAnimationMetaData
import pl.droidsonroids.gif.GifDrawable
import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import java.util.UUID
import kotlin.math.roundToInt

class CompressActivity2 : AppCompatActivity() {
    /**
     * The three fragment instances are created once, along with the activity, and passed to the
     * adapter as they are. Their order matches the tab titles in setupPager: 0 lossy, 1 colors, 2
     * resolution.
     */
    private val fragments = listOf(
        LossyAdjustFragment.newInstance(),
        ColorAdjustFragment.newInstance(),
        ResolutionAdjustFragment.newInstance()
    )
    private lateinit var binding: ActivityCompress2Binding
    /**
     * Current lossy level. A value of 0 leaves the --lossy option out of the command.
     */
    private var lossy: Int = 0
    private var dialog: AlertDialog? = null
    /**
     * Path of the file that is currently previewed and exported. It starts as the original and is
     * replaced after each finished run.
     */
    private lateinit var currentFilePath: String
    /**
     * Every compression reads from this original file, so settings never stack on output that is
     * already compressed.
     */
    private lateinit var rawGifPath: String

    private var gifMetaData: GifAnimationMetaData? = null
    private var rawWidth: Int = 0
    private var rawHeight: Int = 0

    /**
     * Target width after scaling. For example, rawWidth 400 at factor 0.5 gives 200.
     */
    private var currentWidth: Int = 0

    /**
     * A value of 256 means no color reduction and leaves --colors out of the command.
     */
    private var colorNum: Int = 256


    companion object {
        /**
         * Passes the path under the "gif_path" extra, which onCreate reads back.
         */
        fun start(activity: Activity, gifPath: String) {
            val intent = Intent(activity, CompressActivity2::class.java)
            intent.putExtra("gif_path", gifPath)
            activity.startActivity(intent)
        }
    }


    @Suppress("MemberVisibilityCanBePrivate")
    private var currentHeight: Int = 0

    /**
     * Returns the pre-built fragments by index instead of creating new ones for each position.
     */
    class AdjustAdapter(
        private val fragments: List<Fragment>, activity: AppCompatActivity
    ) :
        FragmentStateAdapter(activity) {
        override fun getItemCount() = fragments.size
        override fun createFragment(position: Int): Fragment {
            return fragments[position]
        }
    }

    private fun isLargeGif(): Boolean {
        // The GIF counts as large when gifMetaData?.m() is at least 80 (0 without metadata) or the
        // smaller side exceeds 300 pixels. For example, 320x280 has a minimum of 280, so only the
        // first test can apply.
        return (gifMetaData?.m() ?: 0) >= 80 || Math.min(rawWidth, rawHeight) > 300
    }

    private val pagerAdapter by lazy { AdjustAdapter(fragments, this) }

    private fun setupPager() {
        binding.viewPager.adapter = pagerAdapter
        // Swiping is disabled, so the tabs are the only way to change pages.
        binding.viewPager.isUserInputEnabled = false
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = when (position) {
                0 -> "有损压缩"
                1 -> "颜色压缩"
                else -> "分辨率压缩"
            }
        }.attach()
    }

    private fun showWarningDialog() {
        // The warning that fast parameter changes make the preview stutter appears only when
        // isLargeGif accepts the file.
        if (!isLargeGif()) return
        val builder = AlertDialog.Builder(this)
        builder.setMessage("当前GIF文件较大，快速调整参数，预览会产生明显卡顿")
        // The method reference matches the DialogInterface.OnClickListener signature.
        builder.setPositiveButton("知道了", this::dismissDialog)
        dialog = builder.create()
        dialog?.show()
    }

    private fun dismissDialog(dialog: DialogInterface, which: Int) {
        // Dismisses the stored dialog field. The parameters are not used.
        this.dialog?.dismiss()
    }

    private fun updateUi(outputPath: String) {
        try {
            // This is set before decoding, so export uses the new path even if decoding below
            // fails.
            currentFilePath = outputPath
            val gif = GifDrawable(outputPath)
            val rawFileSize = File(rawGifPath).length()
            val fileSize = File(currentFilePath).length()
            // Percentage of the original size with two decimals, in the default locale. For
            // example, 500 of 2000 bytes gives "25.00".
            val sizeRatio = String.format("%.2f", fileSize * 100f / rawFileSize)
            val rawFileSizeReadable = Formatter.formatShortFileSize(this, rawFileSize)
            val fileSizeReadable = Formatter.formatShortFileSize(this, fileSize)
            val fileSizeString = "当前文件大小: $fileSizeReadable($sizeRatio%)"
            binding.gifImage.setImageDrawable(gif)
            binding.fileSizeText.text = fileSizeString
            // Hides the spinner that the adjust methods show before they start a run.
            binding.loading.visibility = View.GONE
        } catch (e: Exception) {
            val customKeys = HashMap<String, String>()
            customKeys["current_gif_path"] = currentFilePath
            customKeys["error_message"] = e.message.toString()
            binding.loading.visibility = View.GONE
            ToastUtils.S("找不到这个GIF")
        }
    }

    /**
     * All three done handlers ignore the command result and only refresh the preview from the
     * output path.
     */
    private fun onLossyCompressDone(outputFilePath: String, result: ShellUtils.CommandResult) {
        updateUi(outputFilePath)
    }

    private fun onColorCompressDone(outputFilePath: String, result: ShellUtils.CommandResult) {
        updateUi(outputFilePath)
    }

    private fun onResolutionCompressDone(outputFilePath: String, result: ShellUtils.CommandResult) {
        updateUi(outputFilePath)
    }

    // Wraps an argument in single quotes for the shell, escaping quotes inside it
    private fun shellQuote(arg: String): String = "'" + arg.replace("'", "'\\''") + "'"

    private fun compress(
        context: Context,
        inputFilePath: String,
        outputFilePath: String,
        lossy: Int = 0,
        colorNum: Int = 256,
        scaleFactor: Float,
        callback: Utils.Consumer<ShellUtils.CommandResult>
    ) {
        try {
            // gifsicle is shipped as libgifsicle.so in the app's native library directory, where
            // it can be executed.
            val libPath = File(context.applicationInfo.nativeLibraryDir)
            val gifSicle = File(libPath, "libgifsicle.so")
            // If the file is not executable, this only logs a message. The command is still built
            // and run.
            if (!gifSicle.canExecute()) {
                Log.e("CompressActivity", "libgifsicle.so can't excute")
            }
            val envp = arrayOf("LD_LIBRARY_PATH=${libPath}")
            // The paths are quoted so that spaces or quotes in them reach gifsicle as a single
            // argument.
            val input = shellQuote(File(inputFilePath).toString())
            val output = shellQuote(File(outputFilePath).toString())
            /*
            支持如下规则：
            -V: 冗余模式
            --lossy: 有损压缩
            --colors: 颜色位数
            --scale: 缩放
            -Okeep-empty: 保留空帧
            -o: 输出
             */
            val cmd: String = if (lossy == 0 && colorNum != 256) { // 无损、颜色压缩
                // The command takes one of four shapes. Lossy 0 with 64 colors gives --colors
                // only. Lossy 30 with 256 colors gives --lossy only. Both at default gives just
                // --scale. Lossy 30 with 64 colors takes the last branch. colorNum and scaleFactor
                // are inserted by string templates before String.format runs, so Locale.US affects
                // only the %s paths.
                String.format(
                    Locale.US,
                    "%s -V %s --colors $colorNum --scale $scaleFactor -Okeep-empty -o %s",
                    gifSicle.path,
                    input,
                    output
                )
            } else if (colorNum == 256 && lossy != 0) { // 有损、颜色无压缩
                String.format(
                    Locale.US,
                    "%s -V %s --lossy=$lossy --scale $scaleFactor -Okeep-empty -o %s",
                    gifSicle.path,
                    input,
                    output
                )
            } else if (lossy == 0 && colorNum == 256) { // 无损、颜色无压缩
                String.format(
                    Locale.US,
                    "%s -V %s --scale $scaleFactor -Okeep-empty -o %s",
                    gifSicle.path,
                    input,
                    output
                )
            } else String.format(
                Locale.US,
                "%s -V %s --lossy=$lossy --colors $colorNum -Okeep-empty --scale $scaleFactor -o %s",
                gifSicle.path,
                input,
                output

            )
            // This marks the run as the newest before it starts, and a later call overwrites the
            // mark. For example, after adjustLossy and then adjustColorNum, only the second output
            // is previewed, even if the first finishes later.
            pendingOutputPath = outputFilePath
            // The false argument runs the command without root.
            ShellUtils.execCmdAsync(cmd, false, Utils.Consumer<ShellUtils.CommandResult> { result ->
                // Only the most recently started run updates the preview.
                if (outputFilePath == pendingOutputPath) callback.accept(result)
            })
            Log.i(
                "CompressActivity",
                "startCustomizeCompress: envp=" + envp[0] + "\n" + "cmd=" + cmd
            )
        } catch (e: Exception) {
            // Errors while building or launching the command are only logged, and no callback
            // runs.
            Log.e("CompressActivity", "compress error = " + e.message)
        }
    }

    private fun export() {
        // The previewed file is checked first, so no MediaStore row is inserted for a missing
        // file.
        if (!File(currentFilePath).exists()) {
            ToastUtils.W("文件导出失败")
            return
        }
        val outputUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val values = ContentValues().apply {
            // A random name avoids clashing with earlier exports.
            put(MediaStore.Images.Media.DISPLAY_NAME, "${UUID.randomUUID()}.gif")
            put(MediaStore.Images.Media.MIME_TYPE, "image/gif")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // On Android 10 and later, the row stays pending and hidden from other apps until
                // the copy is done.
                put(MediaStore.Images.Media.IS_PENDING, 1)
            }
        }
        // If the insert fails, export returns without a message and the activity stays open.
        val uri = contentResolver.insert(
            outputUri,
            values
        ) ?: return
        // "w" opens the new item for writing. The file is checked again, then its bytes are
        // streamed into the descriptor.
        contentResolver.openFileDescriptor(uri, "w", null)?.use { dest ->
            FileOutputStream(dest.fileDescriptor).use { fos ->
                val file = File(currentFilePath)
                if (!file.exists()) {
                    ToastUtils.W("文件导出失败")
                } else {
                    file.inputStream().use { inputStream -> inputStream.copyTo(fos) }
                }
            }
        }

        // Clearing IS_PENDING publishes the item once the write has finished.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.clear()
            values.put(MediaStore.Images.Media.IS_PENDING, 0)
            contentResolver.update(uri, values, null, null)
        }
        val cleanup = n.b()
        val starter = Intent(this@CompressActivity2, ResultShareActivity::class.java)
        // ResultShareActivity receives the new item's Uri and the "compress" flag, and then this
        // activity finishes.
        starter.putExtra("media_uri", uri)
        starter.putExtra("compress", true)
        this@CompressActivity2.startActivity(starter)
        this@CompressActivity2.finish()
        Log.d("GifCompress", "cleanSuccess = $cleanup")
    }

    private fun formatFileSize(path: String): String {
        // Size with one decimal, in a unit that ConvertUtils picks from the byte count.
        return ConvertUtils.byte2FitMemorySize(File(path).length(), 1)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.compress, menu)
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        val cleanup = n.b()
        Log.d("CompressActivity", "onDestroy: clean $cleanup")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        when (item.itemId) {
            R.id.export -> {
                export()
            }
            android.R.id.home -> {
                try {
                    // Exceptions from this call are swallowed, so the back navigation below still
                    // happens.
                    n.b()
                } catch (e: Exception) {
                }
                onBackPressed()
            }
        }
        // Both handled items still return the superclass result.
        return super.onOptionsItemSelected(item)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCompress2Binding.inflate(layoutInflater)
        Log.d("CompressActivity", "onCreate: ")
        supportActionBar?.apply {
            title = "GIF压缩"
            setDisplayHomeAsUpEnabled(true)
        }
        setContentView(binding.root)
        // Without the extra, onCreate returns here: the layout is set, but the preview, pager and
        // dialog are not set up.
        rawGifPath = intent.getStringExtra("gif_path") ?: return
        // A file that can't be read as GIF metadata leaves gifMetaData null, so the raw sizes
        // become 0. The preview is still attempted.
        gifMetaData = try {
            GifAnimationMetaData(rawGifPath)
        } catch (e: Exception) {
            ToastUtils.S("该文件不是GIF图片")
            null
        }
        rawWidth = gifMetaData?.n() ?: 0
        rawHeight = gifMetaData?.i() ?: 0
        currentWidth = rawWidth
        currentHeight = rawHeight
        // Shows the original first, so currentFilePath starts as rawGifPath and the ratio reads
        // 100.00.
        updateUi(rawGifPath)
        setupPager()
        showWarningDialog()
    }

    /**
     * Like the other adjust methods, this reruns the compression from the original with all stored
     * settings.
     */
    fun adjustResolution(newScaleFactor: Float) {
        binding.loading.visibility = View.VISIBLE
        // For example, a raw size of 480x360 at 0.5 gives 240x180.
        currentWidth = (rawWidth * newScaleFactor).roundToInt()
        currentHeight = (rawHeight * newScaleFactor).roundToInt()
        currentScaleFactor = newScaleFactor
        // Each run writes a new UUID-named file. The same path also identifies the run for
        // pendingOutputPath.
        val outputFilePath = File(externalCacheDir, "${UUID.randomUUID()}.gif").absolutePath
        compress(
            this,
            rawGifPath,
            outputFilePath,
            lossy,
            colorNum,
            currentScaleFactor
        ) { onResolutionCompressDone(outputFilePath, it) }
    }

    /**
     * Scale passed to every run. A value of 1 keeps the original size.
     */
    private var currentScaleFactor: Float = 1f

    /**
     * Output path of the most recently started run. It is null until the first run.
     */
    private var pendingOutputPath: String? = null

    fun adjustLossy(newLossy: Float) {
        binding.loading.visibility = View.VISIBLE
        // The float is rounded, so 29.6 becomes 30.
        lossy = newLossy.roundToInt()
        val outputFilePath = File(externalCacheDir, "${UUID.randomUUID()}.gif").absolutePath
        compress(
            this,
            rawGifPath,
            outputFilePath,
            lossy,
            colorNum,
            currentScaleFactor
        ) { onLossyCompressDone(outputFilePath, it) }
    }

    fun adjustColorNum(newColor: Float) {
        // A rounded value of 256 switches the command back to no color reduction.
        colorNum = newColor.roundToInt()
        binding.loading.visibility = View.VISIBLE
        val outputFilePath = File(externalCacheDir, "${UUID.randomUUID()}.gif").absolutePath
        compress(
            this,
            rawGifPath,
            outputFilePath,
            lossy,
            colorNum,
            currentScaleFactor
        ) { onColorCompressDone(outputFilePath, it) }
    }
}
