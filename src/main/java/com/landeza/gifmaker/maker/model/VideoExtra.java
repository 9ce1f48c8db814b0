package com.landeza.gifmaker.maker.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The part of a video to turn into frames: start and end in milliseconds, and how many frames per
 * second to take from it. Passed to the maker screen as an intent extra.
 */
public class VideoExtra implements Parcelable {
    private final long startTime;
    private final long endTime;
    private final int frameRate;

    public VideoExtra(long startTime, long endTime, int frameRate) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.frameRate = frameRate;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getFrameRate() {
        return frameRate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        dest.writeInt(this.frameRate);
    }

    protected VideoExtra(Parcel in) {
        this.startTime = in.readLong();
        this.endTime = in.readLong();
        this.frameRate = in.readInt();
    }

    public static final Parcelable.Creator<VideoExtra> CREATOR = new Parcelable.Creator<VideoExtra>() {
        @Override
        public VideoExtra createFromParcel(Parcel source) {
            return new VideoExtra(source);
        }

        @Override
        public VideoExtra[] newArray(int size) {
            return new VideoExtra[size];
        }
    };
}
