/*
 * A Parcelable holder of video-to-GIF settings: source Uri and path, start time, duration, frame
 * rate, output size, rotation, speed and an optional crop rectangle. Callers fill it through
 * setters and check it with isValid. writeToParcel and the Parcel constructor share one field
 * order, which lets the model travel in an Intent or Bundle.
 */
package com.telmetor.gifparser.component;

import android.graphics.RectF;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class VideoToGifModel implements Parcelable {
    private Uri uri;
    private String path;
    private long duration;
    private long startTime;
    /**
     * The defaults of frame rate 10 and speed 1 apply only to the public constructor; the Parcel
     * constructor overwrites them.
     */
    private int frameRate = 10;
    private int width;
    private int height;
    private int rotation;
    private int speed = 1;
    private RectF cropRect;

    /**
     * The second argument is stored unchanged as duration, so (2000, 5000) gives startTime 2000
     * and duration 5000.
     */
    public VideoToGifModel(long startTime, long endTime) {
        this.startTime = startTime;
        duration = endTime;
    }

    public boolean isValid() {
        // Requires a Uri, a non-empty path and a positive duration, width, height and frame rate;
        // start time, rotation, speed and crop are not checked.
        return uri != null && !TextUtils.isEmpty(path) && duration > 0 && width > 0 && height > 0 && frameRate > 0;
    }

    public RectF getCropRect() {
        return cropRect;
    }

    public int getRotation() {
        return rotation;
    }

    public long getDuration() {
        return duration;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getPath() {
        return path;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public int getHeight() {
        return height;
    }

    public int getSpeed() {
        return speed;
    }

    public long getStartTime() {
        return startTime;
    }

    public Uri getUri() {
        return uri;
    }

    public int getWidth() {
        return width;
    }

    public void setCropRect(RectF cropRect) {
        this.cropRect = cropRect;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.uri, flags);
        dest.writeString(this.path);
        dest.writeLong(this.startTime);
        dest.writeLong(this.duration);
        dest.writeInt(this.frameRate);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeInt(this.rotation);
        dest.writeInt(this.speed);
        // cropRect may be null; writeParcelable records a null that readParcelable turns back into
        // null.
        dest.writeParcelable(this.cropRect, flags);
    }

    public static final Creator<VideoToGifModel> CREATOR = new Creator<VideoToGifModel>() {
        @Override
        public VideoToGifModel createFromParcel(Parcel source) {
            return new VideoToGifModel(source);
        }

        @Override
        public VideoToGifModel[] newArray(int size) {
            return new VideoToGifModel[size];
        }
    };

    protected VideoToGifModel(Parcel in) {
        // Each read mirrors writeToParcel step for step; a mismatch in order or type would shift
        // every following field.
        this.uri = in.readParcelable(Uri.class.getClassLoader());
        this.path = in.readString();
        this.startTime = in.readLong();
        this.duration = in.readLong();
        this.frameRate = in.readInt();
        this.width = in.readInt();
        this.height = in.readInt();
        this.rotation = in.readInt();
        this.speed = in.readInt();
        this.cropRect = in.readParcelable(RectF.class.getClassLoader());
    }
}
