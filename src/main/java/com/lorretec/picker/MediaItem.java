/*
 * Holds one media entry: the uri is given to the constructor and every other value is filled in
 * through setters. The uri is kept twice, as a transient Uri and as its string, so Java
 * serialization and the Parcel both carry only the string, and getUri rebuilds the Uri on its
 * first call after either. equals and hashCode look only at that string, so two items that differ
 * in name, size or dates but share a uri count as one in a set or map key. The Parcel write and
 * the Parcel constructor must keep the same field order.
 */
package com.lorretec.picker;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.File;
import java.io.Serializable;

/**
 * One media row as the loaders read it. Two items are equal when their content uris are equal.
 */
public class MediaItem implements Serializable, Parcelable {
    // Uri is not Serializable, so the uri is kept as its string form.
    private String uriString;
    /**
     * A cache of uriString. It is null after deserialization and after the Parcel constructor, and
     * is filled lazily by getUri.
     */
    private transient Uri uri;
    private String name;
    private String path;
    private String relativePath;
    private String mimeType;
    private long size;
    private long dateAdded;
    private long dateModified;
    private long dateTaken;
    private long duration;
    private int width;
    private int height;

    public MediaItem(Uri uri) {
        this.uri = uri;
        // A null uri leaves uriString null. All such items are then equal to one another and hash
        // to 0.
        this.uriString = uri == null ? null : uri.toString();
    }

    public Uri getUri() {
        // Parsing happens only once; later calls return the cached Uri.
        if (uri == null && uriString != null) {
            uri = Uri.parse(uriString);
        }
        return uri;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setRelativePath(String relativePath) {
        this.relativePath = relativePath;
    }

    /**
     * The folder the loaders group this item under: the relative path when there is one,
     * otherwise the parent directory of the file path; "" when neither is known.
     */
    public String getFolderPath() {
        // A relative path wins even when a file path is also set. For example, relativePath
        // "DCIM/GIF" with path "/storage/emulated/0/Pictures/a.gif" gives "DCIM/GIF".
        if (!TextUtils.isEmpty(relativePath)) {
            return relativePath;
        }
        if (!TextUtils.isEmpty(path)) {
            // For path "/storage/emulated/0/DCIM/GIF/a.gif" this gives
            // "/storage/emulated/0/DCIM/GIF". A bare name such as "a.gif" has no parent, so the
            // method returns "".
            String parent = new File(path).getParent();
            return parent == null ? "" : parent;
        }
        return "";
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }

    public long getDateModified() {
        return dateModified;
    }

    public void setDateModified(long dateModified) {
        this.dateModified = dateModified;
    }

    public void setDateTaken(long dateTaken) {
        this.dateTaken = dateTaken;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MediaItem)) return false;
        // The strings must match exactly, so two spellings of the same content uri count as
        // different items.
        return TextUtils.equals(uriString, ((MediaItem) o).uriString);
    }

    @Override
    public int hashCode() {
        // Uses the same field as equals, so equal items always hash alike.
        return uriString == null ? 0 : uriString.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each value read in the Parcel constructor must match this order one for one. A new field
        // must be added in both places at the same position.
        dest.writeString(uriString);
        dest.writeString(name);
        dest.writeString(path);
        dest.writeString(relativePath);
        dest.writeString(mimeType);
        dest.writeLong(size);
        dest.writeLong(dateAdded);
        dest.writeLong(dateModified);
        dest.writeLong(dateTaken);
        dest.writeLong(duration);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    /**
     * The uri field is left null here; getUri parses it from uriString when first asked.
     */
    protected MediaItem(Parcel in) {
        uriString = in.readString();
        name = in.readString();
        path = in.readString();
        relativePath = in.readString();
        mimeType = in.readString();
        size = in.readLong();
        dateAdded = in.readLong();
        dateModified = in.readLong();
        dateTaken = in.readLong();
        duration = in.readLong();
        width = in.readInt();
        height = in.readInt();
    }

    /**
     * Android looks up this static field by name to rebuild items from a Parcel.
     */
    public static final Creator<MediaItem> CREATOR = new Creator<MediaItem>() {
        @Override
        public MediaItem createFromParcel(Parcel in) {
            return new MediaItem(in);
        }

        @Override
        public MediaItem[] newArray(int size) {
            return new MediaItem[size];
        }
    };
}
