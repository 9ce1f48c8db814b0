package com.telmetor.gifparser.util;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * Holds a connection to the media scanner while a screen is open, so saved files can be made
 * known to the gallery; release disconnects it.
 */
public class GalleryNotifyHelper {

    private final MediaScannerConnection connection;

    public GalleryNotifyHelper(Context context) {
        connection = new MediaScannerConnection(context.getApplicationContext(), null);
        connection.connect();
    }

    public void release() {
        connection.disconnect();
    }
}
