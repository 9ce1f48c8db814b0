/*
 * Lists images from the external MediaStore collection, grouped into folders, with a mode that
 * keeps all images, drops GIFs or keeps only GIFs. loadFoldersByMode stores the mode and derives
 * the mimeType field, which getSelection and getSelectionArgs read. queryImages then runs the
 * query, resolves every column index once and walks the rows. Each row becomes a MediaItem, with
 * width and height from readExtras, and is added both to a running list and to the folder keyed by
 * its derived name and path. A folder named by the recently string resource and holding every kept
 * item is placed first.
 */
package com.lorretec.picker;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorretec.R;

import java.util.ArrayList;

public class ImageLoader extends MediaLoader {
    // Query mode
    public static final int MODE_ALL = 0;
    /**
     * Exclusion is done row by row in the loop, by file name, while GIF-only mode filters in the
     * query itself, by MIME type.
     */
    public static final int MODE_EXCLUDE_GIF = 1;
    public static final int MODE_GIF_ONLY = 2;

    /**
     * mode and mimeType are set by loadFoldersByMode and read later by the query hooks and the row
     * loop. They stay on the instance between calls.
     */
    private int mode;
    private String mimeType = "";

    /**
     * Returns 0 when the column was not projected, which is marked by a null index, or when
     * reading throws. In that case the exception is printed and swallowed.
     */
    private long getLongOrDefault(Cursor cursor, Integer columnIndex) {
        if (columnIndex == null) return 0;
        try {
            return cursor.getLong(columnIndex);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Nullable
    private String getStringOrNull(Cursor cursor, Integer columnIndex) {
        // A null index means the column was left out of the projection for this API level and
        // storage mode, so null is returned instead of reading.
        return columnIndex == null ? null : cursor.getString(columnIndex);
    }

    @Override
    protected void addProjection(ArrayList<String> projection) {
        projection.add(MediaStore.Images.Media.WIDTH);
        projection.add(MediaStore.Images.Media.HEIGHT);
    }

    @NonNull
    @Override
    protected Uri getContentUri() {
        return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    }

    @Override
    protected String getSelection() {
        // Empty mimeType means no filter: the selection and its arguments are both null together,
        // so the placeholder count always matches the argument count.
        if (TextUtils.isEmpty(this.mimeType)) return null;
        return MediaStore.MediaColumns.MIME_TYPE + "=?";
    }

    @Override
    protected String[] getSelectionArgs() {
        if (TextUtils.isEmpty(this.mimeType)) return null;
        return new String[]{this.mimeType};
    }

    @Override
    protected String getSortOrder() {
        return MediaStore.Images.Media.DATE_MODIFIED + " DESC";
    }

    @Override
    protected void readExtras(Cursor cursor, MediaItem item) {
        int w = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.WIDTH));
        int h = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.HEIGHT));
        item.setWidth(w);
        item.setHeight(h);
    }

    /**
     * Decides only by a case-insensitive '.gif' suffix on the display name; a null or empty name
     * counts as not a GIF. Example: 'Cat.GIF' lowercases to 'cat.gif' and matches.
     */
    protected boolean isGif(String name, String mimeType) {
        if (TextUtils.isEmpty(name)) return false;
        return name.toLowerCase().endsWith(".gif");
    }

    @Override
    public ArrayList<MediaFolder> queryFolders(Context context, String orderBy) {
        // Always loads in MODE_ALL.
        return loadFoldersByMode(context, MODE_ALL);
    }

    public ArrayList<MediaFolder> loadFoldersByMode(Context context, int mode) {
        this.mode = mode;
        // A mode outside 0 to 2 returns null before any query runs.
        if (this.mode < MODE_ALL || this.mode > MODE_GIF_ONLY)
            return null;

        // Only GIF-only mode sets a MIME filter, and both other modes clear it, so a filter from
        // an earlier GIF-only call does not carry over.
        this.mimeType = this.mode == MODE_GIF_ONLY ? "image/gif" : "";

        // mimeType must be set before this call, because queryImages builds its selection through
        // getSelection and getSelectionArgs.
        return queryImages(context);
    }

    private ArrayList<MediaFolder> queryImages(Context context) {
        if (context == null) return null;
        ContentResolver contentResolver = context.getContentResolver();
        if (contentResolver == null) return null;
        Uri contentUri = getContentUri();
        String selection = getSelection();
        String[] selectionArgs = getSelectionArgs();

        ArrayList<String> str;
        str = new ArrayList<>();
        str.add(MediaStore.MediaColumns._ID);
        str.add(MediaStore.MediaColumns.DISPLAY_NAME);
        str.add(MediaStore.MediaColumns.SIZE);
        str.add(MediaStore.MediaColumns.MIME_TYPE);
        str.add(MediaStore.MediaColumns.DATE_ADDED);
        str.add(MediaStore.MediaColumns.DATE_MODIFIED);
        // On Android 10 and later, an app still on legacy external storage reads the absolute DATA
        // path; otherwise RELATIVE_PATH is used. The same test is repeated when resolving indices
        // and again when reading rows, so all three places must agree.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (Environment.isExternalStorageLegacy()) {
                str.add(MediaStore.MediaColumns.DATA);
            } else {
                str.add(MediaStore.MediaColumns.RELATIVE_PATH);
            }
        } else {
            str.add(MediaStore.MediaColumns.DATA);
        }
        addProjection(str);
        // Passing an empty array to toArray lets the list allocate an array of the right size.
        String[] projection = str.toArray(new String[0]);

        Cursor cursor;
        // Above Android 10 the query arguments go in a Bundle; at Android 10 and below, the
        // classic five-argument query is used. Both sort by date modified, newest first, and use
        // the same selection.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            Bundle queryArgs = new Bundle();
            queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection);
            queryArgs.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectionArgs);
            cursor = contentResolver.query(contentUri, projection, queryArgs, null);
        } else {
            String sortOrder = MediaStore.Images.Media.DATE_MODIFIED + " DESC";
            cursor = contentResolver.query(
                    contentUri,
                    projection,
                    selection,
                    selectionArgs,
                    sortOrder);
        }

        if (cursor == null) {
            return null;
        }

        ArrayList<MediaFolder> folders = new ArrayList<>();
        ArrayList<MediaItem> recentItems = new ArrayList<>();

        // Indices are resolved once, before the loop. getColumnIndexOrThrow throws
        // IllegalArgumentException if a column is missing, so the projection above must include
        // each of them.
        Integer _id = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
        Integer displayName = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
        Integer mimeType = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE);
        // data and relativePath stay null when their column is not projected, and the helper
        // readers then return null for them.
        Integer data = null;
        Integer size = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE);
        Integer dateAdded = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED);
        Integer dateModified = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED);
        Integer relativePath = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (Environment.isExternalStorageLegacy()) {
                data = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            } else {
                relativePath = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.RELATIVE_PATH);
            }
        } else {
            data = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        }

        while (cursor.moveToNext()) {
            long itemId = getLongOrDefault(cursor, _id);
            String name = getStringOrNull(cursor, displayName);
            String itemMimeType = getStringOrNull(cursor, mimeType);

            Uri mediaUri = ContentUris.withAppendedId(contentUri, itemId);

            // In exclude mode, a GIF row is skipped entirely, before it reaches the recent list or
            // any folder.
            if (mode == MODE_EXCLUDE_GIF && isGif(name, itemMimeType)) continue;

            String dataPath = "";
            String relativePathStr = "";
            String folderName = "";
            String folderPath = "";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (Environment.isExternalStorageLegacy()) {
                    // getStringOrNull may return null here. TextUtils.isEmpty below treats null
                    // like an empty string, so the folder stays unnamed.
                    dataPath = getStringOrNull(cursor, data);
                } else {
                    relativePathStr = getStringOrNull(cursor, relativePath);
                }
            } else {
                dataPath = getStringOrNull(cursor, data);
            }

            if (!TextUtils.isEmpty(dataPath)) {
                String[] info = getParentInfo(dataPath);
                folderName = info[0];
                folderPath = info[1];
            }

            if (!TextUtils.isEmpty(relativePathStr)) {
                String[] info = getLastSegmentInfo(relativePathStr);
                folderName = info[0];
                folderPath = info[1];
            }

            MediaItem item = new MediaItem(mediaUri);

            // init items
            long itemSize = getLongOrDefault(cursor, size);
            long itemDateAdded = getLongOrDefault(cursor, dateAdded);
            long itemDateModified = getLongOrDefault(cursor, dateModified);

            item.setName(name);
            item.setSize(itemSize);
            item.setMimeType(itemMimeType);
            item.setDateAdded(itemDateAdded);
            item.setDateModified(itemDateModified);
            item.setPath(dataPath);
            item.setRelativePath(relativePathStr);
            readExtras(cursor, item);

            recentItems.add(item);

            MediaFolder folder = new MediaFolder();
            folder.setName(folderName);
            folder.setPath(folderPath);

            // Folder lookup uses MediaFolder.equals, which compares name and path ignoring case. A
            // new folder gets its own list, and its first item, the most recently modified,
            // becomes its cover.
            int index = folders.indexOf(folder);
            if (index == -1) {
                ArrayList<MediaItem> items = new ArrayList<>();
                items.add(item);
                folder.setItems(items);
                folders.add(folder);
            } else {
                MediaFolder mediaFolder = folders.get(index);
                mediaFolder.getItems().add(item);
            }
        }

        // In exclude mode the cursor can have rows even though every row was skipped, so
        // recentItems is checked as well; in that case no recent folder is added.
        if (cursor.getCount() > 0 && recentItems.size() > 0) {
            MediaFolder recentFolder = new MediaFolder();
            recentFolder.setName(context.getString(R.string.recently));
            recentFolder.setPath("");
            recentFolder.setItems(recentItems);
            folders.add(0, recentFolder);
        }

        cursor.close();
        return folders;
    }
}
