package com.landeza.giftools.model;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable job settings for turning a GIF into a video. The constructor fills both names of the
 * source (uri, gifUri) and of the rate (frameRate, fps). encodeParams is not written to the
 * parcel.
 */
public class ParamsGifToVideo implements Parcelable {

    public Uri uri;
    public Uri gifUri;
    public int frameRate;
    public int fps;
    public int bitRate;
    /**
     * How many times the whole frame sequence is encoded.
     */
    public int repeatTimes;
    /**
     * 0 encodes with MediaCodec, above 0 with jcodec.
     */
    public int mode;
    public String outputName;
    public Bundle extras;
    public FrameInfo encodeParams;

    public ParamsGifToVideo(Uri gifUri, int frameRate) {
        this.uri = this.gifUri = gifUri;
        this.frameRate = this.fps = frameRate;
    }

    protected ParamsGifToVideo(Parcel in) {
        uri = in.readParcelable(Uri.class.getClassLoader());
        gifUri = in.readParcelable(Uri.class.getClassLoader());
        frameRate = in.readInt();
        fps = in.readInt();
        bitRate = in.readInt();
        repeatTimes = in.readInt();
        mode = in.readInt();
        outputName = in.readString();
        extras = in.readBundle(getClass().getClassLoader());
    }

    public static final Creator<ParamsGifToVideo> CREATOR = new Creator<ParamsGifToVideo>() {
        @Override
        public ParamsGifToVideo createFromParcel(Parcel in) {
            return new ParamsGifToVideo(in);
        }

        @Override
        public ParamsGifToVideo[] newArray(int size) {
            return new ParamsGifToVideo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(uri, flags);
        dest.writeParcelable(gifUri, flags);
        dest.writeInt(frameRate);
        dest.writeInt(fps);
        dest.writeInt(bitRate);
        dest.writeInt(repeatTimes);
        dest.writeInt(mode);
        dest.writeString(outputName);
        dest.writeBundle(extras);
    }
}
