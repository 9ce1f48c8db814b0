/*
 * Wraps the library's gif connect screen so that connecting runs through AdHelper.runWithAd, and
 * shows an ad in ad_container after the base onCreate.
 */
package com.telmetor.gifparser.ui

import android.os.Bundle
import android.widget.FrameLayout
import com.telmetor.gifparser.R
import com.telmetor.gifparser.advertising.AdHelper

class GifConnectActivity : com.landeza.giftools.connect.GifConnectActivity() {

    override fun connect() {
        AdHelper.runWithAd(this) {
            super.connect()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = findViewById<FrameLayout>(R.id.ad_container)
        AdHelper.showAd(this, container)
    }

}
