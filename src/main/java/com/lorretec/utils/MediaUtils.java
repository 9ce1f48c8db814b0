/*
 * Gathers a media Uri's display name, path, MIME type, byte size and pixel size into a
 * MediaUriInfo. The three public entry points all delegate to queryMediaInfo. File Uris are read
 * from the file system, with the type guessed from the extension. Content Uris are read from the
 * first row of a provider query, falling back to the resolver's type and to a bounds-only decode
 * when the provider gives no usable size.
 */
package com.lorretec.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import com.lorretec.media.MediaUriInfo;

import java.io.File;
import java.io.InputStream;
import java.util.Locale;

/**
 * Reads name, path, type, size and pixel size of a media Uri. A file Uri is read from the file; a
 * content Uri from its provider's columns. Width and height the source does not give come from
 * decoding the image bounds. Null when nothing can be found.
 */
public final class MediaUtils {

    private MediaUtils() {
    }

    public static MediaUriInfo getMediaUriInfo(Context context, Uri uri) {
        return queryMediaInfo(context.getContentResolver(), uri);
    }

    public static MediaUriInfo getMediaUriInfo(ContentResolver resolver, Uri uri) {
        return queryMediaInfo(resolver, uri);
    }

    public static MediaUriInfo getUriInfo(ContentResolver resolver, Uri uri) {
        return queryMediaInfo(resolver, uri);
    }

    /**
     * Returns null for a null uri, a file Uri that is not an existing file, a null cursor or an
     * empty result. An exception thrown by query itself is not caught here.
     */
    public static MediaUriInfo queryMediaInfo(ContentResolver resolver, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            File file = new File(uri.getPath());
            if (!file.isFile()) {
                return null;
            }
            // With inJustDecodeBounds only the header is read and no pixels are allocated. For a
            // file that is not a decodable image, such as an mp4, outWidth and outHeight stay -1,
            // and Math.max turns them into 0.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            return new MediaUriInfo(file.getName(), file.getAbsolutePath(), mimeTypeOf(file.getName()),
                    file.length(), Math.max(options.outWidth, 0), Math.max(options.outHeight, 0));
        }

        String displayName;
        String path;
        String mimeType;
        long size;
        int width;
        int height;
        // A null projection asks for all columns, so the lookups below work by name whatever
        // columns the provider offers.
        Cursor cursor = resolver.query(uri, null, null, null, null);
        if (cursor == null) {
            return null;
        }
        // The values are copied to locals so that the cursor can be closed before the stream is
        // opened for decoding.
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            displayName = getString(cursor, OpenableColumns.DISPLAY_NAME);
            path = getString(cursor, MediaStore.MediaColumns.DATA);
            mimeType = getString(cursor, MediaStore.MediaColumns.MIME_TYPE);
            size = getLong(cursor, OpenableColumns.SIZE);
            width = (int) getLong(cursor, MediaStore.MediaColumns.WIDTH);
            height = (int) getLong(cursor, MediaStore.MediaColumns.HEIGHT);
        } finally {
            cursor.close();
        }
        if (mimeType == null) {
            mimeType = resolver.getType(uri);
        }
        // Both sizes are replaced even when only one is missing. For example, width 100 with
        // height 0 becomes the decoded pair, or 0 and 0 if decoding fails.
        if (width <= 0 || height <= 0) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = resolver.openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            } catch (Exception e) {
                // A failed open or decode is only printed; the -1 outputs then clamp to 0 below.
                e.printStackTrace();
            }
            width = Math.max(options.outWidth, 0);
            height = Math.max(options.outHeight, 0);
        }
        return new MediaUriInfo(displayName, path, mimeType, size, width, height);
    }

    private static String getString(Cursor cursor, String column) {
        // getColumnIndex returns -1 for a column the provider lacks, which is read as null here
        // and as 0 in getLong.
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? null : cursor.getString(index);
    }

    private static long getLong(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? 0 : cursor.getLong(index);
    }

    private static String mimeTypeOf(String fileName) {
        // The name is never null here, since it comes from File.getName. Locale.ROOT keeps the
        // lowercasing independent of the device language, so "A.GIF" gives "image/gif"; any other
        // extension gives null.
        String name = fileName.toLowerCase(Locale.ROOT);
        if (name.endsWith(".gif")) {
            return "image/gif";
        } else if (name.endsWith(".png")) {
            return "image/png";
        } else if (name.endsWith(".jpg") || name.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (name.endsWith(".mp4")) {
            return "video/mp4";
        }
        return null;
    }
}
