/*
 * Holds the width, height and corner radius of a progress bar and can be passed inside an Android
 * Parcel. writeToParcel writes width, height and then cornerRadius, and the Parcel constructor
 * must read them back in that same order, because Parcel values are positional. If a field is
 * added, both methods need matching changes.
 */
package com.landeza.gifmaker.maker.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ProgressBarStyle implements Parcelable {
    private int width, height;
    private float cornerRadius;

    public ProgressBarStyle(int width, int height) {
        this.width = width;
        this.height = height;
        // The 8f default applies only through this constructor. Unparcelling restores whatever
        // radius was written.
        cornerRadius = 8f;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public int describeContents() {
        // Zero means the parcelled data holds no file descriptors.
        return 0;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeFloat(this.cornerRadius);
    }

    protected ProgressBarStyle(Parcel in) {
        this.width = in.readInt();
        this.height = in.readInt();
        this.cornerRadius = in.readFloat();
    }

    /**
     * The Android framework looks up this field to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<ProgressBarStyle> CREATOR = new Parcelable.Creator<ProgressBarStyle>() {
        @Override
        public ProgressBarStyle createFromParcel(Parcel source) {
            return new ProgressBarStyle(source);
        }

        @Override
        public ProgressBarStyle[] newArray(int size) {
            return new ProgressBarStyle[size];
        }
    };
}
