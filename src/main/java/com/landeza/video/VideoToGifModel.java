/*
 * Carries the settings for turning one segment of a video into a GIF: source Uri, output file
 * name, segment start and length, frame rate, output size, delay, quality and a crop rectangle. It
 * is Parcelable so it can be passed between Android components, and the Parcel constructor reads
 * fields in exactly the order writeToParcel writes them. isValid reports whether the required
 * fields are filled in.
 */
package com.landeza.video;

import android.graphics.RectF;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * The model of the video to convert.
 */
public class VideoToGifModel implements Parcelable {
    /**
     * Used by the platform to rebuild instances from a Parcel and to allocate arrays of them.
     */
    public static final Creator<VideoToGifModel> CREATOR = new Creator<VideoToGifModel>() {

        @Override
        public VideoToGifModel createFromParcel(Parcel in) {
            return new VideoToGifModel(in);
        }

        @Override
        public VideoToGifModel[] newArray(int size) {
            return new VideoToGifModel[size];
        }
    };
    /**
     * Start time of the video segment.
     */
    private long startTime;
    /**
     * Duration of the video segment.
     */
    private long duration;
    /**
     * FPS.
     */
    private int fps = 10;
    private int delay;
    private String filename;
    private Uri videoUri;
    private int width;
    private int height;
    /**
     * Stays at 1 unless setQuality changes it.
     */
    private int quality = 1;
    private RectF crop;

    /**
     * Only the segment is set here; videoUri, filename, width and height must still be set before
     * isValid can return true.
     */
    public VideoToGifModel(long startTime, long duration) {
        this.startTime = startTime;
        this.duration = duration;
    }

    /**
     * The read order must match writeToParcel exactly; changing the order or adding a field on one
     * side only shifts every later read.
     */
    protected VideoToGifModel(Parcel in) {
        videoUri = in.readParcelable(Uri.class.getClassLoader());
        filename = in.readString();
        startTime = in.readLong();
        duration = in.readLong();
        fps = in.readInt();
        width = in.readInt();
        height = in.readInt();
        delay = in.readInt();
        quality = in.readInt();
        crop = in.readParcelable(RectF.class.getClassLoader());
    }

    /**
     * Requires a source, a non-empty file name, and positive duration, width, height and fps;
     * startTime, delay, quality and crop are not checked, so a start of 0 and a null crop still
     * pass.
     */
    public boolean isValid() {
        return videoUri != null &&
                !TextUtils.isEmpty(filename) &&
                duration > 0 &&
                width > 0 &&
                height > 0 &&
                fps > 0;
    }

    public RectF getCrop() {
        return crop;
    }

    public int getDelay() {
        return delay;
    }

    public long getDuration() {
        return duration;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getFilename() {
        return filename;
    }

    public int getFps() {
        return fps;
    }

    public int getHeight() {
        return height;
    }

    public int getQuality() {
        return quality;
    }

    public long getStartTime() {
        return startTime;
    }

    public Uri getVideoUri() {
        return videoUri;
    }

    public int getWidth() {
        return width;
    }

    public void setCrop(RectF crop) {
        this.crop = crop;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setVideoUri(Uri uri) {
        this.videoUri = uri;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(videoUri, flags);
        dest.writeString(filename);
        dest.writeLong(startTime);
        dest.writeLong(duration);
        dest.writeInt(fps);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(delay);
        dest.writeInt(quality);
        // A null crop is written as a null marker and read back as null.
        dest.writeParcelable(crop, flags);
    }
}
