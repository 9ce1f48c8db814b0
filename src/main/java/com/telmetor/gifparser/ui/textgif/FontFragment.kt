/*
 * Lists the given fonts in a single-selection grid and passes each clicked font to the caller. A
 * click flips the adapter's checked state, and onChecked copies that state onto the Font and
 * refreshes its row. A font that is not yet downloaded is fetched meanwhile, with a progress bar
 * shown.
 */
package com.telmetor.gifparser.ui.textgif

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.telmetor.gifparser.R
import com.telmetor.gifparser.databinding.FragmentTextGifBinding
import com.telmetor.gifparser.model.Font
import com.telmetor.gifparser.ui.base.BaseFragment
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.divider
import com.drake.brv.utils.setup
import kotlinx.coroutines.launch

class FontFragment(private val dataList: List<Font>,val onItemClick:(font:Font)->Unit) : BaseFragment<FragmentTextGifBinding>() {
    override fun FragmentTextGifBinding.initBinding() {
        val adapter = rv.divider{
            setDivider(8, true)
            orientation = DividerOrientation.GRID
        }.setup {

            // A Font with a null name uses the placeholder layout, and both layouts share the
            // click handler below.
            addType<Font>{if (name==null) R.layout.item_text_gif_font_nothing else R.layout.item_text_gif_font}
            onClick(R.id.item_text_gif_font,R.id.item_text_gif_font_nothing){
                val font = getModel<Font>()
                // This is the inverse of the state before this click.
                val isChecked = !font.checked

                // 如果没有下载
                if (!font.downloaded) {
                    val progressBar = findView<View>(R.id.progress_bar)
                    progressBar.visibility = View.VISIBLE
                    // 下载字体，并显示进度条
                    viewLifecycleOwner.lifecycleScope.launch {
                        val downloadFont = font.download()
                        // The bar is hidden on success or failure, and notifyChange then rebinds
                        // the row.
                        progressBar.visibility = View.GONE
                        if (!downloadFont) {
                            ToastUtils.showShort("字体下载失败")
                        }
                        font.notifyChange()
                    }
                }
                setChecked(bindingAdapterPosition, isChecked)
                onItemClick(font)
            }
            onChecked { position, checked, allChecked ->
                val font = getModel<Font>(position)
                font.checked = checked
                font.notifyChange()
            }
        }
        // Old selections are cleared, and then the first item is checked.
        adapter.checkedPosition.clear()
        adapter.models = dataList
        adapter.singleMode = true
        adapter.setChecked(0, true)
    }
}
