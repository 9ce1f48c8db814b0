/*
 * Lists audio from the shared external MediaStore collection and groups it into folders for the
 * picker. queryFolders builds a projection from the base columns, one path column chosen by API
 * level and the duration column added by addProjection. It then queries with no filter, newest
 * added first. Each row becomes a MediaItem that goes both into a running list and into the folder
 * matching its derived name and path, and readExtras fills in the duration. After the loop, a
 * folder named by the recently string resource and holding every item is put at the front of the
 * result.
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

public class AudioLoader extends MediaLoader {

    @Override
    protected void addProjection(ArrayList<String> projection) {
        // Duration is the only audio-specific column, and readExtras reads it back by name, so the
        // two must stay in step.
        projection.add(MediaStore.Audio.Media.DURATION);
    }

    @NonNull
    @Override
    protected Uri getContentUri() {
        return MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
    }

    @Override
    protected String getSelection() {
        // A null selection with null arguments matches every row of the audio collection.
        return null;
    }

    @Override
    protected String[] getSelectionArgs() {
        return null;
    }

    @Override
    protected String getSortOrder() {
        return MediaStore.Audio.Media.DATE_ADDED + " DESC";
    }

    @Override
    protected void readExtras(Cursor cursor, MediaItem item) {
        long duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
        // A value of -1 is skipped, which leaves the item's duration as it was before this call.
        if (duration != -1) item.setDuration(duration);
    }

    @Override
    public ArrayList<MediaFolder> queryFolders(Context context, String orderBy) {
        // Null, not an empty list, is returned when there is no context, resolver or cursor, so
        // callers must tell those cases apart from having no media.
        if (context == null) return null;
        ContentResolver contentResolver = context.getContentResolver();
        if (contentResolver == null) return null;
        Uri contentUri = getContentUri();
        String sortOrder = getSortOrder();
        String selection = getSelection();
        String[] selectionArgs = getSelectionArgs();

        ArrayList<String> projection;
        projection = new ArrayList<>();
        projection.add(MediaStore.Audio.Media._ID);
        projection.add(MediaStore.Audio.Media.DISPLAY_NAME);
        projection.add(MediaStore.Audio.Media.SIZE);
        projection.add(MediaStore.Audio.Media.MIME_TYPE);
        projection.add(MediaStore.Audio.Media.DATE_ADDED);
        projection.add(MediaStore.Audio.Media.DATE_MODIFIED);
        // From Android 10 on, the folder comes from RELATIVE_PATH; before that, it comes from the
        // absolute DATA path. Only one of the two columns is projected, so the branch in the loop
        // must test the same condition and read the same column.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            projection.add(MediaStore.Audio.Media.RELATIVE_PATH);
        } else {
            projection.add(MediaStore.Audio.Media.DATA);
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
            String id = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
            String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
            // The string id is parsed to build a content URI for the row; a non-numeric id would
            // throw NumberFormatException.
            Uri mediaUri = ContentUris.withAppendedId(contentUri, Long.parseLong(id));

            String data = "";
            String relativePath = "";
            String folderName = "";
            String folderPath = "";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                relativePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.RELATIVE_PATH));
            } else {
                data = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
            }

            // Only one of data and relativePath is non-empty on a given API level, so at most one
            // of these two blocks sets the folder. An unknown location leaves both name and path
            // empty, and all such items share one unnamed folder.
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

            long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
            String mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.MIME_TYPE));
            long dateAdded = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_ADDED));
            long dateModified = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_MODIFIED));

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

            // contains and indexOf use MediaFolder.equals, which compares name and path ignoring
            // case, so 'Music' and 'music' at the same path merge. The first item added to a new
            // folder is the newest by the sort order, and it becomes that folder's cover.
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

        // The recent folder gets an empty path and sits at index 0, ahead of the per-directory
        // folders, which keep their first-seen order.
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
