package com.lorretec;

import android.content.ContentValues;
import android.os.Build;
import android.provider.MediaStore;

import java.io.File;

/**
 * Media store values for a saved file. From Q on the folder is a relative path such as
 * "DCIM/GIF"; before Q it is the absolute folder, and the file's full path goes into DATA.
 */
public final class ContentValuesFactory {

    private ContentValuesFactory() {
    }

    public static ContentValues create(String fileName, String mimeType, String relativePath, long size) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        values.put(MediaStore.MediaColumns.SIZE, size);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath);
        } else {
            values.put(MediaStore.MediaColumns.DATA, new File(relativePath, fileName).getAbsolutePath());
        }
        return values;
    }
}
