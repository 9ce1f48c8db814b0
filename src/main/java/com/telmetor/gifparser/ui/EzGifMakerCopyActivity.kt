/*
 * Extends the gif maker screen so that making a gif runs behind an ad and a finished result opens
 * the share screen. The companion starters each launch it with one kind of input (a list of
 * images, a video with an optional extra, or a gif), each under its own intent extra key.
 */
package com.telmetor.gifparser.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.lorretec.AppLog
import com.telmetor.gifparser.R
import com.telmetor.gifparser.advertising.AdHelper
import com.telmetor.gifparser.component.GifMakerFactory
import com.landeza.gifmaker.maker.GifMakeTask
import com.landeza.gifmaker.maker.MakeGifActivity
import com.landeza.gifmaker.maker.model.MakeResult
import com.landeza.gifmaker.maker.model.ProjectConfig
import com.landeza.gifmaker.maker.model.VideoExtra

class EzGifMakerCopyActivity : MakeGifActivity() {

    override fun handleMakeGifResult(result: MakeResult?) {
        // A result that arrives while the activity is closing is dropped, so no toast or new
        // screen starts from it.
        if (isFinishing) {
            return
        }

        // A null result is reported to the user and logged, and no share screen opens.
        if (result == null) {
            Toast.makeText(this, R.string.exception_unknown_error, Toast.LENGTH_SHORT).show()
            AppLog.error("handleMakeGifResult failed.")
            return
        }

        AppLog.info("handleMakeGifResult: $result")
        val uri = result.uri
        ResultShareActivity.newInstance(this, uri)

    }

    override fun makeGif(params: ProjectConfig) {
        AdHelper.runWithAd(this) {
            // The task gets this activity, a new GifMakerFactory and the config, and is built only
            // inside the callback handed to runWithAd.
            val task = GifMakeTask(this@EzGifMakerCopyActivity, GifMakerFactory(), params)
            task.execute()
        }
    }

    companion object {
        @JvmStatic
        fun startWithImages(activity: Activity, imageUris: ArrayList<Uri>) {
            val intent = Intent(activity, EzGifMakerCopyActivity::class.java)
            intent.putParcelableArrayListExtra("images", imageUris)
            activity.startActivity(intent)
        }

        @JvmStatic
        fun startWithVideo(activity: Activity, uri: Uri?, videoExtra: VideoExtra?) {
            val intent = Intent(activity, EzGifMakerCopyActivity::class.java)
            intent.putExtra("video", uri)
            intent.putExtra("video_extra", videoExtra)
            activity.startActivity(intent)
        }

        fun startWithGif(activity: Activity, gifUri: Uri?) {
            val intent = Intent(activity, EzGifMakerCopyActivity::class.java)
            intent.putExtra("gif", gifUri)
            activity.startActivity(intent)
        }
    }
}
