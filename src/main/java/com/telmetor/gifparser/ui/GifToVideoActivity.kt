/*
 * Gif-to-video conversion screen that shows an ad in ad_container once it is created, and routes
 * realConvert through AdHelper.runWithAd to convert.
 */
package com.telmetor.gifparser.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.FrameLayout
import com.telmetor.gifparser.R
import com.telmetor.gifparser.advertising.AdHelper
import com.landeza.giftools.AbsGifToVideoConvertActivity

class GifToVideoActivity : AbsGifToVideoConvertActivity() {

    companion object {
        fun start(activity: Activity, gifUri: Uri) {
            val intent = Intent(activity, GifToVideoActivity::class.java)
            // The gif uri is passed under the input_uri extra key.
            intent.putExtra("input_uri", gifUri)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = findViewById<FrameLayout>(R.id.ad_container)
        AdHelper.showAd(this, container)
    }

    override fun realConvert() {
        AdHelper.runWithAd(this) {
            // Calls convert rather than super.realConvert, and only inside the ad callback.
            this.convert()
        }
    }
}
