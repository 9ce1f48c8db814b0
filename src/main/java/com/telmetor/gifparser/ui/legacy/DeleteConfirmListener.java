/*
 * Handles the delete dialog's confirm button: removes the caption row matching the menu's id, and
 * drops the caption from textItems only if a row was actually removed.
 */
package com.telmetor.gifparser.ui.legacy;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final ItemMenuListener menuListener;
    DeleteConfirmListener(ItemMenuListener itemMenuListener) {
        this.menuListener = itemMenuListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (menuListener.activity.removeItemViewById(menuListener.itemId)) {
            //删除item
            menuListener.activity.textItems.remove(menuListener.item);
        }
    }
}
