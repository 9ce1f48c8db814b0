/*
 * Supplies the edit action for the media preview screen: a GIF opens the GIF actions dialog on its
 * Uri, while any other MIME type is handed to an ACTION_VIEW intent shown through a chooser titled
 * with the open_with string.
 */
package com.telmetor.gifparser.ui;

import android.content.Intent;
import android.net.Uri;

import com.telmetor.gifparser.R;
import com.telmetor.gifparser.component.GifActionsDialog;
import com.landeza.giftools.AbsMediaPreviewActivity;

public class MediaPreviewActivity extends AbsMediaPreviewActivity {

    @Override
    protected void onEdit(Uri mediaUri, String mimeType) {
        if ("image/gif".equalsIgnoreCase(mimeType)) {
            GifActionsDialog actionsDialog = new GifActionsDialog(this);
            actionsDialog.setUri(mediaUri);
            actionsDialog.showActionsDialog();
        } else {
            //use to three part app to open.
            Intent intent = new Intent();
            intent.setAction(android.content.Intent.ACTION_VIEW);
            intent.setDataAndType(mediaUri, mimeType);
            startActivity(Intent.createChooser(intent, getString(R.string.open_with)));
        }
    }
}
