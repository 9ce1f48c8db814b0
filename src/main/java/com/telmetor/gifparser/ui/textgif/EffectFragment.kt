/*
 * Lists DrawDataItem effects in a grid where one item at a time is checked, and reports each click
 * to the caller. A click toggles the checked state through the adapter, whose check callback
 * writes it into the model and refreshes its view. Binding draws a still preview from each item's
 * draw data.
 */
package com.telmetor.gifparser.ui.textgif

import com.telmetor.gifparser.R
import com.telmetor.gifparser.databinding.FragmentEffectBinding
import com.telmetor.gifparser.model.DrawDataItem
import com.telmetor.gifparser.ui.base.BaseFragment
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.divider
import com.drake.brv.utils.setup
import com.lltvcn.freefont.core.view.STextView

class EffectFragment(
    private val dataList: List<DrawDataItem>,
    private val onItemClick: (item: DrawDataItem) -> Unit
) : BaseFragment<FragmentEffectBinding>() {

    override fun FragmentEffectBinding.initBinding() {
        val adapter = rv.divider {
            setDivider(8, true)
            orientation = DividerOrientation.GRID
        }.setup {
            addType<DrawDataItem>(R.layout.item_text_gif_effect)
            onClick(R.id.item_text_gif_effect) {
                // Because this toggles, clicking the item that is already checked unchecks it, yet
                // onItemClick still runs with that item.
                val toggle = !(getModel<DrawDataItem>().isChecked)
                setChecked(bindingAdapterPosition, toggle)
                onItemClick(getModel<DrawDataItem>())
            }
            onChecked { position, checked, _ ->
                val model = getModel<DrawDataItem>(position)
                model.isChecked = checked
                // notifyChange pushes the new isChecked value to the bound layout.
                model.notifyChange()
            }
            onBind {
                val stv = findView<STextView>(R.id.preview)
                getModel<DrawDataItem>().drawData?.let { drawData ->
                    stv.setData(drawData)
                    // The preview's animation is stopped so the grid shows static previews.
                    stv.tAnimation?.stop()
                }
            }
        }
        // Old checked positions are cleared before the new models are set. Single mode then keeps
        // at most one item checked, and the first item starts checked, which needs the models to
        // be set first.
        adapter.checkedPosition.clear()
        adapter.models = dataList
        adapter.singleMode = true
        adapter.setChecked(0, true)
    }
}
