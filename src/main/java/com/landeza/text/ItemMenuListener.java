/*
 * Handles the popup menu of one caption row, holding the activity, the caption's TextBean and the
 * row id, which the two confirm listeners read back through its fields. Delete opens a dialog
 * showing the caption text, whose confirm button runs DeleteConfirmListener. Edit opens a dialog
 * with an empty padded text field, whose confirm runs EditConfirmListener with that field.
 */
package com.landeza.text;

import common.utils.DensityUtils;

import android.view.MenuItem;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;

import com.landeza.R;
import com.landeza.bean.TextBean;

class ItemMenuListener implements PopupMenu.OnMenuItemClickListener {
    final GIFTextActivity activity;
    final TextBean textBean;
    final long itemId;
    ItemMenuListener(final GIFTextActivity activity,final TextBean holder,final long itemId){
        this.activity = activity;
        this.textBean = holder;
        this.itemId = itemId;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // This local is the menu entry id and shadows the itemId field, which holds the caption
        // row id.
        final int itemId = item.getItemId();
        if (itemId == R.id.action_delete) {
            new AlertDialog.Builder(activity).setTitle(R.string.delete)
                    .setMessage(textBean.text)
                    .setPositiveButton(R.string.delete, new DeleteConfirmListener(this)).setNegativeButton(R.string.cancel, null).show();
            return true;
        } else if (itemId == R.id.action_edit) {
            FrameLayout container = new FrameLayout(activity);
            final int dp8 = DensityUtils.dp2px(activity, 8f);
            final int padding = dp8 * 2;
            container.setPadding(padding, dp8 * 3, padding, padding);
            EditText editText = new EditText(activity);
            container.addView(editText);
            new AlertDialog.Builder(activity).setTitle(R.string.edit_text)
                    .setView(container).setPositiveButton(R.string.confirm, new EditConfirmListener(this,editText)).setNegativeButton(R.string.cancel, null).show();
        }
        // Any other menu entry is also reported as handled, so the click is consumed here.
        return true;
    }
}
