/*
 * Handles taps on a caption row's popup menu. Delete opens a confirm dialog that shows the
 * caption's text and uses DeleteConfirmListener for its delete button. Edit opens a padded
 * text-input dialog whose confirm goes to EditConfirmListener. Both listeners read the activity,
 * caption and id from this object's fields.
 */
package com.telmetor.gifparser.ui.legacy;

import android.view.MenuItem;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;

import app.media.TimestampedData;

import com.common.DisplayUtils;
import com.telmetor.gifparser.R;

/**
 * The fields are package-visible so the confirm listeners can reach the activity, the caption and
 * its id.
 */
class ItemMenuListener implements PopupMenu.OnMenuItemClickListener {
    final GIFTextActivity activity;
    final TimestampedData item;
    final long itemId;
    ItemMenuListener(GIFTextActivity activity, TimestampedData item, long itemId) {
        this.activity = activity;
        this.item = item;
        this.itemId = itemId;
    }
    @Override
    public boolean onMenuItemClick(MenuItem item3) {
        int menuId = item3.getItemId();
        if (menuId == R.id.action_delete) {
            //remove item
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(R.string.delete)
                    .setMessage(item.name)
                    .setPositiveButton(R.string.delete, new DeleteConfirmListener(ItemMenuListener.this))
                    .setNegativeButton(R.string.cancel, null).show();
        } else if (menuId == R.id.action_edit) {
            //update item
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);

            FrameLayout container = new FrameLayout(activity);
            int p8 = DisplayUtils.dpToPx(activity, 8.0F);
            container.setPadding(p8 * 2, p8 * 3, p8 * 2, p8 * 2);
            // The field starts empty; it is not prefilled with the current caption.
            final EditText input = new EditText(activity);
            container.addView(input);

            builder.setTitle(R.string.edit_text)
                    .setView(container)
                    .setPositiveButton(R.string.confirm, new EditConfirmListener(ItemMenuListener.this, input))
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        }
        // Returns true for every menu id, so the tap counts as handled even when neither branch
        // matched.
        return true;
    }
}
