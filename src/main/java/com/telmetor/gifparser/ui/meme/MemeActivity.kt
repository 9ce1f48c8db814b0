package com.telmetor.gifparser.ui.meme

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.ad.topon.kt.RewardedVideoService
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.telmetor.api.model.Meme
import com.telmetor.gifparser.R
import com.telmetor.gifparser.component.GifActionsDialog
import com.telmetor.gifparser.data.Repository
import com.telmetor.gifparser.databinding.ActivityMemeBinding
import com.telmetor.gifparser.ui.base.BaseActivity
import com.drake.brv.utils.divider
import com.drake.brv.utils.setup
import com.lxj.xpopup.XPopup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

/**
 * The memes of one group (the "memes" extra of MemeGroupActivity): a large preview of the current
 * meme above the list. Saving, sharing and editing the current meme come after a rewarded video.
 */
class MemeActivity : BaseActivity<ActivityMemeBinding>() {

    /**
     * The meme shown in the preview; a tap in the list or a finished download posts it.
     */
    val currentMeme = MutableLiveData<Meme>()

    /**
     * True until a rewarded video has paid out once in this screen; VIP users never see one.
     */
    var showRewardedVideo = !(Repository.isPurchased() && Repository.isLoggedIn())

    private val rewardedVideoService = RewardedVideoService()

    override fun enableBackPress(): Boolean {
        return true
    }

    override fun ActivityMemeBinding.initBinding() {
        memeActivity = this@MemeActivity
        supportActionBar?.title = "表情包"
        val memes: List<Meme> = intent.getParcelableArrayListExtra<Meme>("memes") ?: emptyList()
        val adapter = memeList.divider(HorizontalDividerSetup).divider(VerticalDividerSetup).setup {
            addType<Meme>(LayoutTypeProvider(R.layout.item_meme))
            singleMode = true
            onChecked(ItemCheckedHandler(this))
            onClick(R.id.item_meme, block = ItemClickHandler(this, this@MemeActivity))
        }
        adapter.models = memes
        currentMeme.observe(this@MemeActivity) { meme -> showMeme(meme) }
        if (memes.isNotEmpty()) {
            adapter.setChecked(0, true)
            currentMeme.value = memes[0]
        }
    }

    private fun showMeme(meme: Meme) {
        Glide.with(this).load(meme.localUri ?: meme.url).into(binding.coverImage)
        binding.nameText.text = meme.url?.substringAfterLast('/')
        binding.groupText.text = meme.groupName
        binding.resolutionText.text = meme.info
    }

    fun editMeme(view: View) {
        val meme = currentMeme.value ?: return
        afterRewardedVideo(EditMemeAction(this, meme))
    }

    fun saveMeme(view: View) {
        val meme = currentMeme.value ?: return
        afterRewardedVideo(SaveMemeAction(this, meme))
    }

    fun shareMeme(view: View) {
        val meme = currentMeme.value ?: return
        afterRewardedVideo(ShareMemeAction(this, meme))
    }

    /**
     * Runs block at once while no video is due; otherwise after the video pays out, or when no
     * video can be shown.
     */
    private fun afterRewardedVideo(block: () -> Unit) {
        if (!showRewardedVideo) {
            block()
            return
        }
        val loadingView = XPopup.Builder(this).asLoading("加载中...").show()
        val rewarded = Ref.BooleanRef()
        rewardedVideoService.showRewardedVideo(
            this,
            ShowRewardedVideoCallback(loadingView, rewarded, this, block)
        )
    }

    /**
     * Downloads the meme (or takes its saved copy) off the main thread; null when that fails.
     */
    private fun withLocalUri(meme: Meme, block: (Uri) -> Unit) {
        lifecycleScope.launch {
            val uri = withContext(Dispatchers.IO) {
                runCatching { downloadMeme(meme, this@MemeActivity) }.getOrNull()
            }
            if (uri == null) {
                ToastUtils.showShort("下载失败")
            } else {
                block(uri)
            }
        }
    }

    fun edit(meme: Meme) {
        withLocalUri(meme) { uri ->
            val actionsDialog = GifActionsDialog(this)
            actionsDialog.setUri(uri)
            actionsDialog.showActionsDialog()
        }
    }

    fun save(meme: Meme) {
        withLocalUri(meme) {
            ToastUtils.showShort("已保存到相册")
        }
    }

    fun share(meme: Meme) {
        withLocalUri(meme) { uri ->
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "image/gif"
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(Intent.createChooser(intent, "分享表情"))
        }
    }
}
