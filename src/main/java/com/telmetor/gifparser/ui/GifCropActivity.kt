/*
 * Routes the crop screen's save-and-exit through AdHelper.runWithAd and runs the base behavior
 * inside its callback.
 */
package com.telmetor.gifparser.ui

import com.telmetor.gifparser.advertising.AdHelper
import com.landeza.giftools.AbsGifCropActivity

class GifCropActivity : AbsGifCropActivity() {

    override fun saveAndExit() {
        AdHelper.runWithAd(this) {
            super.saveAndExit()
        }
    }
}
