/*
 * Sets up a BRV list of added text items. Each TextParams row can be tapped to select its sticker
 * and toggle a checked flag, deleted after a confirmation dialog, or given a frame range with a
 * two-thumb seek bar. Row position doubles as the sticker index in stickerView, so the stickers
 * and activity.textParamsList must stay in the same order.
 */
package com.telmetor.gifparser.ui

import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.telmetor.gifparser.R
import com.telmetor.gifparser.component.TextParams
import com.telmetor.gifparser.databinding.ActivityGifAddTexts3Binding
import com.drake.brv.BindingAdapter
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar
import java.lang.reflect.Modifier

class AddedTextAdapterSetup(
    private val binding: ActivityGifAddTexts3Binding,
    private val activity: GIFText3Activity
) : (BindingAdapter, RecyclerView) -> Unit {

    override fun invoke(adapter: BindingAdapter, rv: RecyclerView) {
        // Register the item layout for TextParams models
        if (TextParams::class.java.modifiers and Modifier.INTERFACE != 0) {
            with(adapter) {
                TextParams::class.java.addInterfaceType { R.layout.item_added_text }
            }
        } else {
            adapter.typePool[TextParams::class.java] =
                { R.layout.item_added_text }
        }

        // Tapping a card scrolls to it, selects the sticker at the same index and flips its
        // checked state; setChecked then fires onChecked below, which stores the state on the
        // model.
        adapter.onClick(R.id.card_added_text) {
            binding.textList.smoothScrollToPosition(bindingAdapterPosition)
            val model = getModel() as TextParams
            binding.stickerView.select(bindingAdapterPosition)
            adapter.setChecked(bindingAdapterPosition, !model.isCheckedValue);
        }

        adapter.onChecked { position, checked, _ ->
            val textItem = adapter.getModel(position) as TextParams
            textItem.isCheckedValue = checked
            textItem.notifyChange()
        }

        adapter.onBind {
            val model1 = getModel() as TextParams
            (findView(R.id.delete) as ImageView).setOnClickListener { btn ->
                AlertDialog.Builder(activity)
                    .setMessage("确定要删除这条字幕吗？")
                    .setPositiveButton("确定") { currentDialog, _ ->
                        binding.stickerView.remove(bindingAdapterPosition)
                        // The item is removed from both the sticker view and the list, then models
                        // is reassigned, so sticker indices keep matching row positions.
                        activity.textParamsList.remove(model1)
                        activity.addedTextAdapter.models = activity.textParamsList
                        currentDialog.dismiss()
                    }
                    .setNegativeButton("取消") { currentDialog, _ ->
                        currentDialog.dismiss()
                    }
                    .show()
            }
            val seekBar = findView(R.id.range_seekBar) as RangeSeekBar
            val gifDrawable = activity.gifDrawable
            // Progress is measured in frame indices, so a 10-frame GIF gives a range of 0 to 9.
            seekBar.setRange(0f, (gifDrawable.numberOfFrames - 1).toFloat())
            // An unset start or end falls back to frame 0.
            val start = model1.startValue?.toFloat() ?: 0f
            val end = model1.endValue?.toFloat() ?: 0f
            seekBar.setProgress(start, end)
            seekBar.setOnRangeChangedListener(object :
                OnRangeChangedListener {
                override fun onRangeChanged(
                    view: RangeSeekBar?,
                    leftValue: Float,
                    rightValue: Float,
                    isFromUser: Boolean
                ) {
                    // The setProgress call during binding also fires this callback, and skipping
                    // changes not made by the user stops binding from writing back into the model.
                    if (!isFromUser) {
                        return
                    }
                    // toInt truncates, so a thumb at 3.7 stores frame 3.
                    model1.start = leftValue.toInt()
                    model1.end = rightValue.toInt()
                    model1.notifyChange()

                }

                override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {

                }

                override fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {

                }

            })
        }

    }


}
