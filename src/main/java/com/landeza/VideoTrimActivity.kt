/*
 * Lets the user pick a span of a selected video, and optionally a crop area, then shows an
 * estimated GIF size before routing on to conversion. onCreate registers two result launchers,
 * reads the video from the intent and fills a strip of one-second thumbnails on a background
 * coroutine; scrolling that strip seeks the player. Start, end and duration live in fields that
 * updateVideoTime recomputes and displays, and the save menu item turns them into a
 * VideoToGifModel. The player is set up in onStart and stopped in onStop, and the temporary GIF
 * folder path is handed off in onDestroy.
 */
package com.landeza

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.UriUtils
import com.blankj.utilcode.util.n
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.setup
import com.landeza.app.AppRouter
import com.landeza.databinding.ActivityVideoTrim2Binding
import com.landeza.giftools.crop.CropBundle
import com.landeza.video.VideoToGifModel
import com.luck.picture.lib.entity.LocalMedia
import com.lxj.xpopup.XPopup
import com.zj.video.trim.CropAreaView
import gif.size.spec.OutputSize
import java.io.File
import java.util.Formatter
import java.util.Locale
import java.util.UUID
import kotlin.math.min
import kotlin.math.round
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VideoTrimActivity : AppCompatActivity() {

  companion object {
    private const val ARG_SELECTED_VIDEO = "selected_video"

    /**
     * Callers must pass a LocalMedia; without the extra, onCreate returns early without loading
     * frames or times.
     */
    fun start(activity: Activity, selectedVideo: LocalMedia) {
      val intent = Intent(activity, VideoTrimActivity::class.java)
      intent.putExtra(ARG_SELECTED_VIDEO, selectedVideo)
      activity.startActivity(intent)
    }
  }

  private lateinit var binding: ActivityVideoTrim2Binding
  private lateinit var adjustVideoTime: ActivityResultLauncher<Intent>
  private lateinit var cropVideo: ActivityResultLauncher<Intent>
  private var cropBundle: CropBundle? = null
  /**
   * Lazy so it is read only after onCreate has assigned binding; touching it earlier throws.
   */
  private val cropView: CropAreaView by lazy { binding.cropAreaView }

  /**
   * Created on first access only, and mkdir makes just this one folder.
   */
  private val tmpGifDir by lazy {
    File(externalCacheDir, "tmp_gif").also {
      if (!it.exists()) {
        it.mkdir()
      }
    }
  }

  private lateinit var selectedVideo: LocalMedia

  // 用户选择的视频开始时间
  private var currentStartTime = 0L

  // 用户选择的视频结束时间
  private var currentEndTime = 0L

  //用户选择的视频持续时间
  private var currentDuration = 0L

  /**
   * In updateVideoTime only the value 1, or a default call, shows the end time; any other value
   * shows "???".
   */
  private var setupFlag: Int = 0

  // 是否抛过视频长度过长的警告
  private var isWaringAlerted = false

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ActivityVideoTrim2Binding.inflate(layoutInflater)
    supportActionBar?.title = getString(R.string.video_to_gif)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)

    setContentView(binding.root)

    // Both launchers are registered in onCreate because result launchers must be registered before
    // the activity reaches STARTED.
    adjustVideoTime =
      registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val startTime = result.data?.getIntExtra("start_time", 0)?.toLong()
        val endTime = result.data?.getIntExtra("endTime", 0)?.toLong()
        if (startTime != null) {
          currentStartTime = startTime
          launchAdjustVideoTimeActivity(1)
        }
        if (endTime != null) {
          currentEndTime = endTime
        }
        // Runs even when the result had no data, so the labels are refreshed with the unchanged
        // times.
        updateVideoTime()

      }
    cropVideo =
      registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK && result.data != null) {
          cropBundle = result.data?.getParcelableExtra("CropBundle")
          if (cropBundle == null) {
            cropView.visibility = View.GONE
          } else {
            cropView.visibility = View.VISIBLE
            cropView.setCropRectF(cropBundle!!.cropRect)
          }
        }
      }

    val parcelableExtra = intent.getParcelableExtra<LocalMedia>(ARG_SELECTED_VIDEO) ?: return
    selectedVideo = parcelableExtra
    // Defaults the span to the first three seconds, or the whole video if shorter: a 10000 ms
    // video gives 3000, a 2000 ms one gives 2000.
    currentEndTime = min((3 * 1000).toLong(), selectedVideo.duration);
    updateVideoTime(true)
    initView()
  }

  private fun launchAdjustVideoTimeActivity(actionType: Int) {
  }

  /**
   * 暂时不处理crop和最大尺寸
   */
  private fun predictGifFileSize(delay: Int, bitmap: Bitmap): Long {
    val outFile = File(tmpGifDir, "${UUID.randomUUID()}")
    return outFile.length()
  }

  private fun updateVideoTime(isDefault: Boolean = false) {
    // The duration covers the start and end pair that was just set.
    currentDuration = currentEndTime - currentStartTime
    // The save action refuses to continue while the end time reads -1, and formatVideoTime shows
    // it as "00:00".
    binding.tvStartTime.text = formatVideoTime(currentStartTime)
    // The default call from onCreate always shows the real end time; later calls depend on
    // setupFlag.
    val endTime = when {
      isDefault -> formatVideoTime(currentEndTime)
      setupFlag == 1 -> formatVideoTime(currentEndTime)
      else -> "???"
    }
    binding.tvEndTime.text = endTime
    // The flag flips on each call: a span over 8000 ms shows the dialog and sets it to true, and
    // the next call sets it back to false whatever the span, so with 9000 ms spans on three calls
    // the dialog shows on the first and third.
    isWaringAlerted = if (currentDuration > 8 * 1000 && !isWaringAlerted) {
      XPopup.Builder(this).asConfirm(
        getString(R.string.warning_title),
        getString(R.string.warning_video_duration_too_long)
      ) {}
        .show()
      true
    } else {
      false
    }
  }

  /**
   * Maps the frame strip's scroll position to a video timestamp and seeks to it
   */
  private fun computeScrolledTimstamp(): Long {
    val offsetX: Int = binding.rvVideoFrame.computeHorizontalScrollOffset()
    val extentX: Int = binding.rvVideoFrame.computeHorizontalScrollRange()
    val ranged: Int = extentX - binding.rvVideoFrame.computeHorizontalScrollExtent()
    // Scroll position as a percentage of the scrollable width: offset 300 with range 1300 and
    // extent 300 gives 300*100/1000 = 30, so a 20000 ms video seeks to 6000 ms.
    val currentScroll: Float = offsetX * 100f / ranged
    val target = (selectedVideo.duration * currentScroll / 100f).toLong()
    // VideoView.seekTo takes an Int, so the millisecond value is narrowed.
    binding.videoView.seekTo(target.toInt())
    return target
  }

  private fun formatVideoTime(timeMs: Long): String {
    // Zero, negative values such as the -1 end, and spans of a day or more all show as "00:00".
    if (timeMs <= 0 || timeMs >= 24 * 60 * 60 * 1000) {
      return "00:00"
    }
    // Rounds to the nearest second, so 59600 ms gives 60 and prints "01:00", while 3723400 ms
    // gives 3723 and prints "1:02:03".
    val totalSeconds = round(timeMs / 1000.0).toInt()
    Log.d("TrimTag", "totalSeconds = ${totalSeconds}")
    val seconds = totalSeconds % 60
    val minutes = totalSeconds / 60 % 60
    val hours = totalSeconds / 3600
    val stringBuilder = StringBuilder()
    val formatter = Formatter(stringBuilder, Locale.getDefault())
    return if (hours > 0) {
      formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
    } else {
      formatter.format("%02d:%02d", minutes, seconds).toString()
    }
  }

  private fun initView() {
    // The same list is given to the adapter below and appended to by the loader, and it is only
    // mutated on the main thread.
    val data = mutableListOf<Bitmap?>()
    lifecycleScope.launch(Dispatchers.IO) {
      val retriever = MediaMetadataRetriever()
      try {
        retriever.setDataSource(selectedVideo.realPath)
        // The range below is inclusive, so a 5500 ms video yields frames at 0 through 5 seconds,
        // six thumbnails.
        val frameCount = selectedVideo.duration / 1000
        // One thumbnail per second of video
        for (i in 0L..frameCount) {
          // getFrameAtTime expects microseconds
          val frame = retriever.getFrameAtTime(i * 1000 * 1000, MediaMetadataRetriever.OPTION_CLOSEST)
          val thumb = ImageUtils.I0(frame, SizeUtils.dp2px(56f), SizeUtils.dp2px(56f))
          // Switches to the main thread because the list is shared with the adapter and views may
          // only be touched there; reassigning models refreshes the strip after every frame.
          withContext(Dispatchers.Main) {
            data.add(thumb)
            binding.rvVideoFrame.bindingAdapter.models = data
          }
        }
      } finally {
        // Released in finally so a failing setDataSource or frame grab still frees the retriever.
        retriever.release()
      }
    }
    // This setup runs before any frame arrives, since the loader's main-thread blocks cannot run
    // until onCreate returns.
    binding.rvVideoFrame.setup {
      addType<Bitmap>(R.layout.item_video_frame)
    }.models = data
    binding.rvVideoFrame.addOnScrollListener(object : RecyclerView.OnScrollListener() {
      override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Skips callbacks with no horizontal movement, such as the one RecyclerView sends after
        // layout.
        if (dx == 0) {
          return
        }
        computeScrolledTimstamp()
      }
    })
    binding.layoutStartTime.setOnClickListener {
      launchAdjustVideoTimeActivity(0)
    }
  }

  private fun initializePlayer() {

    binding.videoView.apply {
      // onStart can run after onCreate returned early without a video, so this check keeps the
      // unset property from being read.
      if (::selectedVideo.isInitialized) {
        setVideoPath(selectedVideo.realPath)
      } else {
        return
      }
      setOnPreparedListener { mediaPlayer ->
        mediaPlayer.isLooping = true
        mediaPlayer.seekTo(0)
      }
      // start() followed by pause() leaves the player paused; once prepared, the listener turns on
      // looping and seeks to 0.
      start()
      pause()
    }
    binding.videoPlaceholder.visibility = View.GONE
  }

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    // Inflate the menu; this adds items to the action bar if it is present.
    menuInflater.inflate(R.menu.activity_video_to_gif, menu)
    return true
  }

  override fun onDestroy() {
    super.onDestroy()
    // Reading tmpGifDir here runs its lazy initializer, creating the folder, if nothing used it
    // earlier.
    n.a(tmpGifDir.absolutePath)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      android.R.id.home -> {
        onBackPressed()
      }
      R.id.save -> {
        // A -1 end time means no end time is set. It asks for a start time instead of
        // building a model with a negative duration.
        if (currentEndTime == -1L) {
          XPopup.Builder(this@VideoTrimActivity).asConfirm(
            "",
            getString(R.string.set_video_start_time)
          ) {}
            .show()
          return true
        }
        // For example, start 2000 and end 5000 give a model covering 3000 ms from 2000.
        val start = currentStartTime
        val duration = currentEndTime - start
        val model = VideoToGifModel(start, duration)

        val size = OutputSize()
        size.setWidth(selectedVideo.width)
        size.setHeight(selectedVideo.height)
        model.videoUri = UriUtils.file2Uri(File(selectedVideo.realPath))
        // Without a crop result the model gets no crop rectangle.
        cropBundle?.apply {
          model.crop = this.cropRect
        }

        val task = GifSizePredictTask(this@VideoTrimActivity, size, model)
        // The callback grabs the video's first frame scaled to the task's reported width and
        // height, estimates the size, and only the user's confirmation opens the conversion
        // screen.
        task.setCallback {
          val retriever = MediaMetadataRetriever()
          retriever.setDataSource(this, it.videoUri)
          val bitmap = ImageUtils.I0(retriever.getFrameAtTime(0), it.width, it.height)
          retriever.release()
          val predictSize = predictGifFileSize(it.delay, bitmap)
          XPopup.Builder(this@VideoTrimActivity).asConfirm(
            "",
            String.format(
              getString(R.string.predict_gif_size),
              predictSize
            )
          ) {
            AppRouter.startVideoToGif(this@VideoTrimActivity, model)
          }.show()
        }
        task.execute()
      }
      else -> {
        // The crop screen answers through cropVideo, which reads its "CropBundle".
        cropVideo.launch(
          Intent(this, CropUIActivity::class.java)
            .putExtra("uri", UriUtils.file2Uri(File(selectedVideo.realPath)))
            .putExtra("CropBundle", cropBundle)
        )
      }
    }
    // Every branch, save included unless the -1 check returned early, falls through to the default
    // handling.
    return super.onOptionsItemSelected(item)
  }

  override fun onPause() {
    super.onPause()
    // Before API 24 there is no multi-window mode, so pausing here suffices; from API 24 a paused
    // activity may stay visible, and playback is stopped in onStop instead.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
      binding.videoView.pause()
    }
  }

  override fun onStart() {
    super.onStart()
    // Paired with stopPlayback in onStop, so the video path is set again each time the screen
    // returns to the foreground.
    initializePlayer()
  }

  override fun onStop() {
    super.onStop()
    binding.videoView.stopPlayback()
  }
}
