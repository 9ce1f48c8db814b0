/*
 * Defines the hooks each media loader supplies: content URI, selection, selection arguments, sort
 * order, extra projection columns, and readExtras for reading those columns. It also provides two
 * helpers that turn a file path or a relative path into a folder name and path. Subclasses
 * implement queryFolders on top of these.
 */
package com.lorretec.picker;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.util.ArrayList;

public abstract class MediaLoader {

    protected abstract void addProjection(ArrayList<String> projection);

    @NonNull
    protected abstract Uri getContentUri();

    @Nullable
    protected abstract String getSelection();

    @Nullable
    protected abstract String[] getSelectionArgs();

    @Nullable
    protected abstract String getSortOrder();

    protected abstract void readExtras(Cursor cursor, MediaItem item);

    public abstract ArrayList<MediaFolder> queryFolders(Context context, String orderBy);

    public ArrayList<MediaFolder> loadFolders(Context context) {
        // Passes an empty orderBy to the subclass query.
        return queryFolders(context, "");
    }

    protected String[] getParentInfo(String path) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            // Parent info is returned only for a file that exists and has a non-zero length;
            // otherwise both strings are empty. Example: an existing '/sdcard/Music/a.mp3' yields
            // {'Music', '/sdcard/Music'}.
            if (file.exists() && file.length() > 0) {
                File parentFile = file.getParentFile();
                if (parentFile != null) {
                    return new String[]{parentFile.getName(), parentFile.getAbsolutePath()};
                }
            }
        }
        return new String[]{"", ""};
    }

    // Returns {folder name, folder path}; the name is the last non-empty segment of the relative path.
    protected String[] getLastSegmentInfo(String relativePath) {
        if (TextUtils.isEmpty(relativePath)) {
            return new String[]{"", ""};
        }
        // A path with no separator, such as 'Download', is used as both the name and the path.
        if (!relativePath.contains(File.separator)) {
            return new String[]{relativePath, relativePath};
        }
        String name = "";
        // split takes a regular expression and drops trailing empty strings. So 'Music/Podcasts/'
        // gives ['Music', 'Podcasts'], the name is 'Podcasts', and the path stays
        // 'Music/Podcasts/'.
        String[] segments = relativePath.split(File.separator);
        int length = segments.length;
        if (length > 0) {
            String last = segments[length - 1];
            if (!TextUtils.isEmpty(last)) {
                name = last;
            } else if (length - 2 >= 0 && !TextUtils.isEmpty(segments[length - 2])) {
                name = segments[length - 2];
            }
        }
        return new String[]{name, relativePath};
    }
}
