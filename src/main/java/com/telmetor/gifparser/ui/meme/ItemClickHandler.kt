/*
 * Handles an item click by marking it checked through the adapter and posting its Meme to
 * currentMeme, the same LiveData that downloadMeme fills with a local Uri.
 */
package com.telmetor.gifparser.ui.meme

import com.telmetor.api.model.Meme
import com.drake.brv.BindingAdapter

class ItemClickHandler(
    private val adapter: BindingAdapter,
    private val activity: MemeActivity
) : (BindingAdapter.BindingViewHolder, Int) -> Unit {

    override fun invoke(holder: BindingAdapter.BindingViewHolder, position: Int) {
        val meme = holder.getModel<Meme>()
        val wasChecked = meme.checked
        // A click always selects the item; an already selected item stays selected
        val checked = if (!wasChecked) !wasChecked else wasChecked
        // Uses the holder's bindingAdapterPosition rather than the position argument.
        adapter.setChecked(holder.bindingAdapterPosition, checked)
        activity.currentMeme.postValue(meme)
    }
}
