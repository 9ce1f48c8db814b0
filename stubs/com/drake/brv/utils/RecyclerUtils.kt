// Stand-in for com.drake.brv.utils.RecyclerUtils (BRV by liangjingkanji), which the registry here
// does not serve: the extensions the app uses, with upstream's names.
package com.drake.brv.utils

import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter

/** The list's BindingAdapter. */
val RecyclerView.bindingAdapter: BindingAdapter
    get() = adapter as? BindingAdapter ?: throw NullPointerException("RecyclerView without BindingAdapter")

/** Makes a BindingAdapter, lets the block configure it and sets it on the list. */
fun RecyclerView.setup(block: BindingAdapter.(RecyclerView) -> Unit): BindingAdapter {
    val adapter = BindingAdapter()
    adapter.block(this)
    this.adapter = adapter
    return adapter
}
