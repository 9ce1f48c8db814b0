/*
 * Holds one media file's uri, path, type, size, date and duration, all fixed at construction.
 * Identity rests on the uri alone: two items with the same uri but a different path, size or date
 * are equal and hash alike.
 */
package com.github.pelvenor.model;

import android.net.Uri;

/**
 * One picked-from media file. Two items are equal when their uris are equal.
 */
public class MediaItem {
    private final Uri uri;
    private final String path;
    private final String mimeType;
    private final long size;
    private final long date;
    private final long duration;

    public MediaItem(Uri uri, String path, String mimeType, long size, long date, long duration) {
        this.uri = uri;
        this.path = path;
        this.mimeType = mimeType;
        this.size = size;
        this.date = date;
        this.duration = duration;
    }

    public Uri getUri() {
        return uri;
    }

    public String getPath() {
        return path;
    }

    public String getMimeType() {
        return mimeType;
    }

    public long getSize() {
        return size;
    }

    /**
     * Modification time in milliseconds since the epoch.
     */
    public long getDate() {
        return date;
    }

    public long getDuration() {
        return duration;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MediaItem)) return false;
        MediaItem other = (MediaItem) o;
        // A null uri equals only another item whose uri is also null.
        return uri == null ? other.uri == null : uri.equals(other.uri);
    }

    @Override
    public int hashCode() {
        // Hashed from the uri alone to agree with equals; a null uri hashes to 0.
        return uri == null ? 0 : uri.hashCode();
    }
}
