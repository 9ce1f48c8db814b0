/*
 * Confirm action of the delete dialog: removes the caption row view by its id, and drops the
 * caption's TextBean from the activity's list only when that row was found.
 */
package com.landeza.text;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final ItemMenuListener itemMenuListener;
    DeleteConfirmListener(final ItemMenuListener itemMenuListener){
        this.itemMenuListener = itemMenuListener;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (itemMenuListener.activity.removeItemView(itemMenuListener.itemId)) {
            itemMenuListener.activity.textBeans.remove(itemMenuListener.textBean);
        }
    }
}
