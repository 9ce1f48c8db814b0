/*
 * Packages the activity's edit call for one meme as a no-argument function.
 */
package com.telmetor.gifparser.ui.meme

import com.telmetor.api.model.Meme

class EditMemeAction(private val activity: MemeActivity, private val meme: Meme) :
    () -> Unit {

    override fun invoke() {
        activity.edit(meme)
    }

}
