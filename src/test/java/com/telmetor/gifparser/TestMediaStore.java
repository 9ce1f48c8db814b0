/*
 * Registers a content provider under the media store authority so that code saving through
 * MediaStore works in tests. An insert creates an empty cache file and returns the collection Uri
 * with a numeric id appended; openFile opens that file in the requested mode, and delete drops the
 * Uri. query returns null and getType answers image/gif whatever the Uri.
 */
package com.telmetor.gifparser;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The device's media store, which Robolectric lacks: an insert makes an empty file in the cache
 * directory under a new content Uri, which can then be opened for writing and reading.
 */
public class TestMediaStore extends ContentProvider {

    /**
     * Each issued item Uri mapped to its backing file, in insertion order.
     */
    private final Map<Uri, File> files = new LinkedHashMap<>();

    public static void install() {
        // Registers this class for MediaStore.AUTHORITY; it has to run before the code under test
        // resolves media Uris.
        Robolectric.setupContentProvider(TestMediaStore.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Ids start at 1 and follow the number of items held; the file name joins id and display
        // name, e.g. media-1-out.gif, and a missing display name gives media-1-null.
        int id = files.size() + 1;
        File file = new File(getContext().getCacheDir(), "media-" + id + "-" + values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        try {
            file.createNewFile();
        } catch (IOException e) {
            // A file that cannot be created makes the insert return null, which a caller sees as a
            // failed insert.
            return null;
        }
        Uri item = ContentUris.withAppendedId(uri, id);
        files.put(item, file);
        return item;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = files.get(uri);
        if (file == null) {
            throw new FileNotFoundException(uri.toString());
        }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Nothing is stored: the answer is one row for an item that is held, zero otherwise.
        return files.containsKey(uri) ? 1 : 0;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return files.remove(uri) != null ? 1 : 0;
    }

    @Override
    public String getType(Uri uri) {
        return "image/gif";
    }
}
