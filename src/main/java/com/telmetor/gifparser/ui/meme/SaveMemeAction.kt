/*
 * Packages the activity's save call for one meme as a no-argument function.
 */
package com.telmetor.gifparser.ui.meme

import com.telmetor.api.model.Meme

class SaveMemeAction(private val activity: MemeActivity, private val meme: Meme) :
    () -> Unit {

    override fun invoke() {
        activity.save(meme)
    }
}
