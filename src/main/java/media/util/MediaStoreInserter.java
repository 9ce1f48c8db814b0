package media.util;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * Makes a file saved outside the MediaStore known to the gallery: the media scanner indexes it.
 */
public final class MediaStoreInserter {

    private MediaStoreInserter() {
    }

    public static void insert(Context context, String path) {
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
    }
}
