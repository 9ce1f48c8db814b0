/*
 * Mirrors a list item's checked state into its Meme model, then calls notifyChange so data-bound
 * views refresh; allChecked is not consulted.
 */
package com.telmetor.gifparser.ui.meme

import com.telmetor.api.model.Meme
import com.drake.brv.BindingAdapter

class ItemCheckedHandler(private val adapter: BindingAdapter) :
    (Int, Boolean, Boolean) -> Unit {

    override fun invoke(position: Int, checked: Boolean, allChecked: Boolean) {
        val meme = adapter.getModel<Meme>(position)
        meme.checked = checked
        meme.notifyChange()
    }

}
