/*
 * Shows a Lottie animation preview under a crop frame, with tabs for animation and font pages and
 * a text field whose edits go to the view model, which drives the preview through
 * currentLottieAnimationModel. Export is gated: without user info a login prompt appears, a
 * logged-in user gets a loading dialog and a coroutine export, and anyone else sees the VIP
 * dialog. drawFrame renders one animation frame to a bitmap, scales it, crops it to the crop
 * view's fractional rectangle and hands it to a GIF encoder.
 */
package com.telmetor.gifparser.ui.animation

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.airbnb.lottie.LottieDrawable
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.v
import com.telmetor.gifparser.bindAnimation
import com.telmetor.gifparser.R
import com.telmetor.gifparser.data.Repository
import com.telmetor.gifparser.databinding.ActivityLottieAnimation2Binding
import com.telmetor.gifparser.ui.LoadingDialog
import com.telmetor.gifparser.ui.LoginActivity
import com.telmetor.gifparser.ui.base.BaseActivity
import com.telmetor.gifparser.ui.base.BaseFragment
import com.telmetor.gifparser.ui.textgif.VipConfirmDialog
import com.telmetor.gifparser.util.GifEncoder2
import com.google.android.material.tabs.TabLayoutMediator
import com.lxj.xpopup.XPopup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

class LottieAnimationActivity2 : BaseActivity<ActivityLottieAnimation2Binding>() {
    private val viewModel: LottieAnimationViewModel by viewModels()
    /**
     * Kept as one instance so the purchase observer in initBinding can dismiss the same dialog
     * that export shows.
     */
    private val vipConfirmDialog = VipConfirmDialog()


    private fun disableSideBackGesture() {
        // exclude the left and right edges from the system back gesture on android 10 and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val view = binding.lottieAnimationView
            // Waits until the view is laid out so its width and height are real; both rects span
            // the full height, one starting at the left edge and one ending at the right edge.
            view.doOnPreDraw {
                val width = v.w(40f)
                val left = Rect(0, 0, width, view.height)
                val right = Rect(view.width - width, 0, view.width, view.height)
                binding.lottieAnimationView.systemGestureExclusionRects = listOf(left, right)
            }
        }
    }

    /**
     * Renders the frame at frameProgress out of frames on the main thread, then encodes it on the
     * IO dispatcher; frames must be nonzero because progress is a float division by it.
     */
    private suspend fun drawFrame(
        frameProgress: Int,
        frames: Int,
        lottieDrawable: LottieDrawable,
        bitmapWidth: Int,
        bitmapHeight: Int,
        gifEncoder: GifEncoder2
    ) {
        return withContext(Dispatchers.Main) {
            // For example, frame 15 of 30 gives a progress of 0.5.
            val progress = frameProgress.toFloat() / frames
            lottieDrawable.m1(progress)
            // draw bitmap
            val bitmap: Bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888)
            val canvas = android.graphics.Canvas(bitmap)
            lottieDrawable.draw(canvas)
            // scale to max size
            val maxSize = 480
            val originSize = max(bitmapWidth, bitmapHeight)
            // Scaling only ever shrinks: a 960x540 bitmap has an originSize of 960, so scale is
            // 0.5 and the scaled size is 480x270, while a 400x300 bitmap keeps a scale of 1.
            val scale = if (maxSize < originSize) {
                maxSize * 1.0f / originSize
            } else {
                1f
            }
            val scaledWidth = (bitmapWidth * scale).roundToInt()
            val scaledHeight = (bitmapHeight * scale).roundToInt()
            val scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true)

            // The crop rectangle is read as fractions of the scaled size, so with a 480x270 bitmap
            // and a left of 0.1, cropLeft is 48.
            val cropRectF = binding.cropView.getCropRectF()
            val cropLeft = (scaledWidth * cropRectF.left).roundToInt()
            val cropTop = (scaledHeight * cropRectF.top).roundToInt()
            val cropWidth = scaledWidth * cropRectF.width()
            val cropHeight = scaledHeight * cropRectF.height()
            // When the rounded crop width or height would run past the bitmap edge, the min calls
            // use the space left after the crop offset instead, so createBitmap stays inside the
            // scaled bitmap.
            val cropBitmap = Bitmap.createBitmap(
                scaledBitmap, cropLeft, cropTop,
                min(cropWidth.roundToInt(), scaledBitmap.width - cropLeft),
                min(cropHeight.roundToInt(), scaledBitmap.height - cropTop)
            )

            // withContext suspends until addFrame returns, so the recycle calls below run only
            // after the encoder has finished with cropBitmap.
            withContext(Dispatchers.IO) {
                // encode frame
                gifEncoder.addFrame(cropBitmap)
            }
            bitmap.recycle()
            scaledBitmap.recycle()
            cropBitmap.recycle()
        }
    }

    override fun enableBackPress(): Boolean {
        return true
    }

    override fun menuRes(): Int {
        return R.menu.compress
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.export -> {
                export()
                return true
            }

            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * A null userInfo only shows a login prompt whose confirm button opens LoginActivity;
     * otherwise isLoggedIn decides between exporting and showing the VIP dialog.
     */
    private fun export() {
        if (Repository.userInfo.value == null) {
            XPopup.Builder(this)
                .asConfirm("", "请先登录", "取消", "登录", {
                    startActivity(Intent(this@LottieAnimationActivity2, LoginActivity::class.java))
                }, {}, false)
                .show()
            return
        }
        if (Repository.isLoggedIn()) {
            exportLottieAnimationAsGif()
        } else {
            vipConfirmDialog.showAllowingStateLoss(supportFragmentManager, null)
        }
    }

    private fun exportLottieAnimationAsGif() {
        val loadingDialog = LoadingDialog()
        // The loading dialog is shown before the coroutine starts and is passed to exportAsGif;
        // lifecycleScope cancels the coroutine if the activity is destroyed.
        loadingDialog.show(supportFragmentManager, null)
        lifecycleScope.launch {
            exportAsGif(loadingDialog, this@LottieAnimationActivity2)
        }
    }


    override fun ActivityLottieAnimation2Binding.initBinding() {
        supportActionBar?.title = "文字GIF"
        viewModel.currentLottieAnimationModel.observe(this@LottieAnimationActivity2) { animation ->
            // set animation
            binding.lottieAnimationView.bindAnimation(animation)
        }

        // The adapter hands out these same two instances by position, and the tab titles below
        // follow the same order.
        val fragments = listOf<BaseFragment>(LottieAnimationFragment(), FontFragment2())
        viewPager.adapter = object : FragmentStateAdapter(this@LottieAnimationActivity2) {
            override fun getItemCount(): Int {
                return fragments.size
            }

            override fun createFragment(position: Int): Fragment {
                return fragments[position]
            }
        }
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.text = if (position == 0) "动画" else "字体"
        }.attach()
        val editText = this.editText
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun afterTextChanged(p0: Editable?) {
                // Each edit sends the whole current text to the view model, not just the changed
                // part.
                viewModel.updateText(p0.toString())
            }
        })
        disableSideBackGesture()
        cropView.setGuidelines(1)
        val uiColor = ContextCompat.getColor(this@LottieAnimationActivity2, R.color.colorAccent)
        cropView.setBorderColor(uiColor)
        cropView.setGuideLineColor(uiColor)
        cropView.setCornerColor(uiColor)
        cropView.reset()
        checkIcon.setOnClickListener {
            KeyboardUtils.j(this@LottieAnimationActivity2)
        }

        // Any non-null purchase record dismisses the VIP dialog, so it closes once a purchase is
        // recorded while it is open.
        Repository.purchaseState.observe(this@LottieAnimationActivity2) { purchaseRecord ->
            if (purchaseRecord != null) {
                vipConfirmDialog.dismiss()
            }
        }

        viewModel.loadData(this@LottieAnimationActivity2)
    }

}
