/*
 * Registers Font items on a BindingAdapter with a layout, a preview click handler and a bind
 * callback, so it can be passed wherever a function taking the adapter and its RecyclerView is
 * expected.
 */
package com.landeza.gifmaker.maker.controller

import androidx.recyclerview.widget.RecyclerView
import com.telmetor.api.model.Font
import com.drake.brv.BindingAdapter
import com.landeza.gifmaker.maker.R
import com.landeza.gifmaker.maker.sticker.StickerView

internal class CreateViewSetup(
    private val controller: FontController,
    private val view: StickerView
) : Function2<BindingAdapter, RecyclerView, Unit> {
    override fun invoke(p1: BindingAdapter, p2: RecyclerView) {
        setupAdapter(adapter = p1, recyclerView = p2)
    }

    fun setupAdapter(adapter: BindingAdapter, recyclerView: RecyclerView) {
        adapter.addType<Font>(R.layout.item_font_preview_2)
        // The click handler is built once here and captures the controller, the sticker view and
        // this same adapter.
        adapter.onClick(R.id.ic_font_preview, block = previewClickListener(controller, view, adapter))
        adapter.onBind(previewBindListener(adapter))
    }
}
