/*
 * Quick-edit screen whose save click hands the base save handling to AdHelper.runWithAd.
 */
package com.telmetor.gifparser.ui

import com.telmetor.gifparser.advertising.AdHelper

class GifQuickEditActivity : com.landeza.giftools.GifQuickEditActivity() {

    override fun onSaveClick() {
        AdHelper.runWithAd(this) {
            super.onSaveClick()
        }
    }
}
