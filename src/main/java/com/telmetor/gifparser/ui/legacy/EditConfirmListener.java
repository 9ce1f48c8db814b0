/*
 * Handles the edit dialog's confirm button. Empty input is rejected with a toast; otherwise
 * editItemContent applies the new text to the matching row and caption.
 */
package com.telmetor.gifparser.ui.legacy;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

class EditConfirmListener implements DialogInterface.OnClickListener {
    final ItemMenuListener menuListener;
    final EditText input;

    EditConfirmListener(ItemMenuListener itemMenuListener, EditText input) {
        this.menuListener = itemMenuListener;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String content = input.getText().toString();
        if (TextUtils.isEmpty(content)) {
            menuListener.activity.showToast("内容不能为空");
            return;
        }

        // Skips the edit when the caption is no longer in textItems, such as after it was deleted.
        if (menuListener.activity.textItems
                .indexOf(menuListener.item)
                != -1) {
            menuListener.activity.editItemContent(menuListener.itemId, content);
        }


    }
}
