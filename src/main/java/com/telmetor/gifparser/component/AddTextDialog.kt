/*
 * Shows a text-entry dialog and hands non-blank input to a hosting GIFText3Activity as a text
 * sticker. onCreateDialog builds an AlertDialog from the dialog_add_text layout and routes its
 * buttons to onConfirmClicked and onCancelClicked. Confirm reads the text back from the dialog's
 * own view, and blank text shows a toast instead.
 */
package com.telmetor.gifparser.component

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.blankj.utilcode.util.ToastUtils
import com.telmetor.gifparser.R
import com.telmetor.gifparser.ui.GIFText3Activity
import kotlin.LazyThreadSafetyMode

class AddTextDialog : DialogFragment() {
    /**
     * Null when another activity hosts the dialog, and confirmed text is then dropped without a
     * message.
     */
    private val parentActivity: GIFText3Activity? by lazy(mode = LazyThreadSafetyMode.NONE) {
        activity as? GIFText3Activity
    }

    private fun onConfirmClicked(dialogFragment: AddTextDialog, di: DialogInterface, i: Int) {
        // Looked up through the dialog, so a missing dialog or field gives null, which counts as
        // blank.
        val edit_text: EditText? = dialogFragment.dialog?.findViewById(R.id.edit_text)
        val text = edit_text?.text?.toString()
        if (text.isNullOrBlank()) {
            ToastUtils.showShort("文字不可以为空")
        } else {
            dialogFragment.parentActivity?.addTextSticker(text)
        }
        // Runs in both branches, so blank input closes the dialog instead of letting the user
        // retry.
        di.dismiss()
    }

    private fun onCancelClicked(di: DialogInterface, i: Int) {
        di.dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = this

        // Throws when no activity is attached.
        return activity?.let {
            // Use the Builder class for convenient dialog construction
            val builder = AlertDialog.Builder(it)
            val inflater = requireActivity().layoutInflater;
            val view = inflater.inflate(
                R.layout.dialog_add_text,
                null
            )
            builder.setView(view)
                .setTitle("添加文字")
                .setPositiveButton("确认") { dialogInterface: DialogInterface, i: Int ->
                    onConfirmClicked(dialog, dialogInterface, i)
                }
                .setNegativeButton("取消") { dialogInterface: DialogInterface, i: Int ->
                    onCancelClicked(dialogInterface, i)
                }
            // Create the AlertDialog object and return it
            builder.create()
        } ?: throw IllegalStateException("Activity cannot be null")
    }
}
