package com.common;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

/**
 * MIME type and file path of a uri handed in by another app.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * The content provider's type for content uris, otherwise the type of the file extension;
     * null when unknown.
     */
    public static String getMimeType(Context context, Uri uri) {
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return context.getContentResolver().getType(uri);
        }
        String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        if (extension == null || extension.isEmpty()) {
            return null;
        }
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
    }

    public static String getRealPath(Context context, Uri uri) {
        return UriPathResolver.getPath(context, uri);
    }
}
