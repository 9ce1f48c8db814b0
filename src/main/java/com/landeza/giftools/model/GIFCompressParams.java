/*
 * Carries a width and height, a source Uri, a replace-original flag and a timestamp between
 * Android components as a Parcelable.
 */
package com.landeza.giftools.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class GIFCompressParams implements Parcelable {

    public int width;
    public int height;
    public Uri sourceUri;
    public boolean replaceOriginal;
    public long timestamp;
    private long reserved;

    public GIFCompressParams(int width, int height, Uri sourceUri) {
        this.width = width;
        this.height = height;
        this.sourceUri = sourceUri;
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them. Adding or reordering a field
     * needs both sides changed together, or the later fields read the wrong bytes.
     */
    protected GIFCompressParams(Parcel in) {
        width = in.readInt();
        height = in.readInt();
        sourceUri = in.readParcelable(Uri.class.getClassLoader());
        // The boolean travels as one byte, 1 for true and 0 for false.
        replaceOriginal = in.readByte() != 0;
        timestamp = in.readLong();
    }

    public static final Creator<GIFCompressParams> CREATOR = new Creator<GIFCompressParams>() {
        @Override
        public GIFCompressParams createFromParcel(Parcel in) {
            return new GIFCompressParams(in);
        }

        @Override
        public GIFCompressParams[] newArray(int size) {
            return new GIFCompressParams[size];
        }
    };

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeParcelable(sourceUri, flags);
        dest.writeByte((byte) (replaceOriginal ? 1 : 0));
        dest.writeLong(timestamp);
    }
}
