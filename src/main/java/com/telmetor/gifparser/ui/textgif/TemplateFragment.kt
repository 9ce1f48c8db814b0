/*
 * Shows text GIF templates in a grid, each previewed as an animated STextView built from the view
 * model's draw data, and keeps one selected. Clicks and setup call setChecked, onChecked writes
 * the state into the template, and onItemClick reports the chosen template.
 */
package com.telmetor.gifparser.ui.textgif

import android.view.View
import com.blankj.utilcode.util.GsonUtils
import com.telmetor.gifparser.R
import com.telmetor.gifparser.databinding.FragmentTextGifBinding2
import com.telmetor.gifparser.model.TextGifTemplate
import com.telmetor.gifparser.ui.base.BaseFragment
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.divider
import com.drake.brv.utils.setup
import com.lltvcn.freefont.core.view.STextView
import com.orhanobut.logger.Logger

class TemplateFragment(
    private val dataList: List<TextGifTemplate>,
    private val viewModel: TextGifViewModel,
    private val onItemClick: (TextGifTemplate) -> Unit
) : BaseFragment<FragmentTextGifBinding2>() {
    override fun FragmentTextGifBinding2.initBinding() {
        val adapter = binding.rv
            .divider {
                setDivider(8, true)
                orientation = DividerOrientation.GRID
            }
            .setup {
                addType<TextGifTemplate>(R.layout.item_text_gif_template)
                // Copies the checked state into the template and calls notifyChange so its bound
                // views refresh.
                onChecked { position, checked, _ ->
                    val template = getModel<TextGifTemplate>(position)
                    template.selected = checked
                    template.notifyChange()
                }
                onClick(R.id.item_text_gif_template) {
                    val template = getModel<TextGifTemplate>()
                    // Both branches give true, so a click always checks the item and never
                    // unchecks it.
                    val selected =
                        if (template.selected.not()) {
                            template.selected.not()
                        } else {
                            template.selected
                        }
                    setChecked(bindingAdapterPosition, selected)
                    onItemClick.invoke(template)
                }
                onBind {
                    val textView = findView<STextView>(R.id.preview)
                    val template = getModel<TextGifTemplate>()
                    // Stops and hides a possibly recycled view; it reappears only if draw data is
                    // found and converts.
                    textView.tAnimation?.stop()
                    textView.visibility = View.INVISIBLE
                    val drawDataItem = viewModel.findDrawDataById(template.drawDataId)
                    if (drawDataItem != null) {
                        val drawData = drawDataItem.toDrawData()
                        if (drawData != null) {
                            // The template's animation type replaces the one in the draw data.
                            drawData.aniType = template.aniType
                            textView.tAnimation?.stop()
                            textView.setData(drawData)
                            textView.visibility = View.VISIBLE
                            textView.tAnimation?.start()
                        }
                    }
                }
            }
        // Drops stale checked positions before new models are set.
        adapter.checkedPosition.clear()
        adapter.models = dataList

        Logger.d("data = ${GsonUtils.toJson(dataList)}")
        // Single mode unchecks the previous item when another is checked; an empty dataList makes
        // dataList[0] throw.
        adapter.singleMode = true
        adapter.setChecked(0, true)
        // onChecked does not call onItemClick, so the default selection is reported here.
        onItemClick.invoke(dataList[0])
    }
}
