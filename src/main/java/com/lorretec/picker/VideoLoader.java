/*
 * Lists MP4 videos from the external MediaStore collection, newest added first, grouped into
 * folders for the picker. queryFolders projects the base columns, one path column chosen by API
 * level, and the width, height and duration columns from addProjection. It then filters on the
 * MIME type video/mp4. Each row becomes a MediaItem that goes both into a running list and into
 * the folder matching its derived name and path, and readExtras fills in width, height and
 * duration. A folder named by the recently string resource and holding every item is then placed
 * first.
 */
package com.lorretec.picker;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lorretec.R;

import java.util.ArrayList;

public class VideoLoader extends MediaLoader {

    /**
     * These three columns are read back by name in readExtras, so the two methods must stay in
     * step.
     */
    protected void addProjection(ArrayList<String> projection) {
        projection.add(MediaStore.Video.Media.WIDTH);
        projection.add(MediaStore.Video.Media.HEIGHT);
        projection.add(MediaStore.Video.Media.DURATION);
    }

    @NonNull
    @Override
    protected Uri getContentUri() {
        return MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    }

    @Override
    protected String getSelection() {
        // Only rows whose MIME type equals video/mp4 are returned; other container types are left
        // out.
        return MediaStore.MediaColumns.MIME_TYPE + "=?";
    }

    @Override
    protected String[] getSelectionArgs() {
        // Supplies the single argument for the one placeholder in getSelection.
        return new String[]{"video/mp4"};
    }

    @Override
    protected String getSortOrder() {
        return MediaStore.Video.Media.DATE_ADDED + " DESC";
    }

    @Override
    protected void readExtras(Cursor cursor, MediaItem item) {
        int w = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.WIDTH));
        int h = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.HEIGHT));
        long duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
        item.setWidth(w);
        item.setHeight(h);
        // A duration of -1 is skipped, which leaves the item's duration as it was before this
        // call.
        if (duration != -1) item.setDuration(duration);
    }

    @Override
    public ArrayList<MediaFolder> queryFolders(Context context, String orderBy) {
        // Null, not an empty list, signals a missing context, resolver or cursor.
        if (context == null) return null;
        ContentResolver contentResolver = context.getContentResolver();
        if (contentResolver == null) return null;
        Uri contentUri = getContentUri();
        String sortOrder = getSortOrder();
        String selection = getSelection();
        String[] selectionArgs = getSelectionArgs();

        ArrayList<String> projection;
        projection = new ArrayList<>();
        projection.add(MediaStore.Video.Media._ID);
        projection.add(MediaStore.Video.Media.DISPLAY_NAME);
        projection.add(MediaStore.Video.Media.SIZE);
        projection.add(MediaStore.Video.Media.MIME_TYPE);
        projection.add(MediaStore.Video.Media.DATE_ADDED);
        projection.add(MediaStore.Video.Media.DATE_MODIFIED);
        // Android 10 and later project RELATIVE_PATH, and older versions project the absolute DATA
        // path. The loop reads whichever column was projected, using the same test.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            projection.add(MediaStore.Video.Media.RELATIVE_PATH);
        } else {
            projection.add(MediaStore.Video.Media.DATA);
        }
        addProjection(projection);

        Cursor cursor = contentResolver.query(
                contentUri,
                projection.toArray(new String[projection.size()]),
                selection,
                selectionArgs,
                sortOrder);
        if (cursor == null) {
            return null;
        }

        ArrayList<MediaFolder> folders = new ArrayList<>();
        ArrayList<MediaItem> recentItems = new ArrayList<>();

        while (cursor.moveToNext()) {
            String id = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
            String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
            // The string id is parsed so it can be appended to the collection URI; a non-numeric
            // id would throw NumberFormatException.
            Uri mediaUri = ContentUris.withAppendedId(contentUri, Long.parseLong(id));

            String data = "";
            String relativePath = "";
            String folderName = "";
            String folderPath = "";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                relativePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.RELATIVE_PATH));
            } else {
                data = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
            }

            // At most one of these blocks runs on a given API level. DATA gives the parent
            // directory only if the file exists and is non-empty; otherwise the item falls into
            // the folder with an empty name and path.
            if (!TextUtils.isEmpty(data)) {
                String[] info = getParentInfo(data);
                folderName = info[0];
                folderPath = info[1];
            }

            if (!TextUtils.isEmpty(relativePath)) {
                String[] info = getLastSegmentInfo(relativePath);
                folderName = info[0];
                folderPath = info[1];
            }

            long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
            String mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE));
            long dateAdded = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED));
            long dateModified = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED));

            MediaItem item = new MediaItem(mediaUri);

            item.setName(name);
            item.setSize(size);
            item.setMimeType(mimeType);
            item.setDateAdded(dateAdded);
            item.setDateModified(dateModified);
            item.setPath(data);
            item.setRelativePath(relativePath);
            readExtras(cursor, item);
            recentItems.add(item);

            MediaFolder folder = new MediaFolder();
            folder.setName(folderName);
            folder.setPath(folderPath);

            // Folders match by name and path, ignoring case. A new folder gets its own list, and
            // its first item, the newest added, becomes the cover. Example: rows in Movies/, then
            // Camera/, then Movies/ give a Movies folder with two items and a Camera folder with
            // one, in first-seen order.
            if (folders.contains(folder)) {
                MediaFolder mediaFolder = folders.get(folders.indexOf(folder));
                mediaFolder.getItems().add(item);
            } else {
                ArrayList<MediaItem> items = new ArrayList<>();
                items.add(item);
                folder.setItems(items);
                folders.add(folder);
            }
        }

        // The recent folder holds every item in query order and goes to index 0 with an empty
        // path.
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
