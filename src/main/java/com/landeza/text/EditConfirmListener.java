/*
 * Confirm action of the edit dialog: reads the typed text, rejects an empty entry with a message,
 * and otherwise hands it to the activity, which writes it into both the caption row and its
 * TextBean.
 */
package com.landeza.text;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

class EditConfirmListener implements DialogInterface.OnClickListener {
    final ItemMenuListener itemMenuListener;
    final EditText editText;
    EditConfirmListener(final ItemMenuListener itemMenuListener,final EditText editText){
        this.itemMenuListener = itemMenuListener;
        this.editText = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final String content = editText.getText().toString();
        if (TextUtils.isEmpty(content)) {
            itemMenuListener.activity.showMessage("内容不能为空");
        } else {
            // Returns quietly when the caption's bean is no longer in the list, for example after
            // the caption was deleted, so no row or bean is updated.
            if (itemMenuListener.activity.textBeans.indexOf(itemMenuListener.textBean) == -1) {
                return;
            }
            itemMenuListener.activity.updateItemText(itemMenuListener.itemId, content);
        }
    }
}
