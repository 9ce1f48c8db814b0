// Stand-in for com.drake.brv.utils.RecyclerUtils (BRV by liangjingkanji), which the registry here
// does not serve: the extensions the app uses, with upstream's names.
package com.drake.brv.utils

import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.drake.brv.DefaultDecoration
import com.drake.brv.annotaion.DividerOrientation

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

/** Adds a DefaultDecoration configured by the block. */
fun RecyclerView.divider(block: DefaultDecoration.() -> Unit): RecyclerView {
    addItemDecoration(DefaultDecoration(context).apply(block))
    return this
}

/** Adds a DefaultDecoration that paints the drawable between the items. */
fun RecyclerView.divider(
    @DrawableRes drawable: Int,
    orientation: DividerOrientation = DividerOrientation.HORIZONTAL
): RecyclerView {
    return divider {
        this.orientation = orientation
        setDrawable(drawable)
    }
}
