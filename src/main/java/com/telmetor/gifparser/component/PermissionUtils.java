package com.telmetor.gifparser.component;

import android.Manifest;
import android.os.Build;

/**
 * Runtime permissions the app asks for before reading the user's media.
 */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    /**
     * Returns no permission when storage is not needed, for example because the app already
     * manages all files. Otherwise Android 13 and later get the image and video read permissions,
     * and older versions the external storage read and write permissions.
     */
    public static String[] getStoragePermissions(boolean needStorage) {
        if (!needStorage) {
            return new String[0];
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }
}
