/*
 * Carries one RectF through a Parcel. writeToParcel and the Parcel constructor write and read just
 * that field, so both must change together and in the same order if fields are added.
 */
package com.landeza.giftools.crop;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A crop rectangle passed between screens in an Intent, in fractions of the frame (0..1).
 */
public class CropBundle implements Parcelable {

    private final RectF cropRectF;

    public CropBundle(RectF cropRectF) {
        this.cropRectF = cropRectF;
    }

    protected CropBundle(Parcel in) {
        // Reads back what writeToParcel wrote; a null rectangle comes back as null.
        cropRectF = in.readParcelable(RectF.class.getClassLoader());
    }

    /**
     * Returns the held instance, so changes made by the caller show in the bundle.
     */
    public RectF getCropRectF() {
        return cropRectF;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(cropRectF, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CropBundle> CREATOR = new Creator<CropBundle>() {
        @Override
        public CropBundle createFromParcel(Parcel in) {
            return new CropBundle(in);
        }

        @Override
        public CropBundle[] newArray(int size) {
            return new CropBundle[size];
        }
    };
}
