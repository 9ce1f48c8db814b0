/*
 * Supplies GIF frames to AbsGifPlayView through the pl.droidsonroids GifDecoder. setData opens the
 * file and allocates one ARGB_8888 buffer at the GIF's size. getFrame decodes into that shared
 * buffer with seekToFrame and returns it, so each call overwrites the previous frame;
 * getCurrentFrame returns an independent copy. Every getter needs setData to have succeeded first.
 */
package com.telmetor.gifparser.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import java.io.IOException;

import pl.droidsonroids.gif.GifDecoder;
import pl.droidsonroids.gif.InputSource;

/**
 * PlayGIFView with pl-gif
 */
public class GIFPlayerViewPl extends AbsGifPlayView {

    private Bitmap mBuffer;
    private GifDecoder mGifDecoder;
    private String mGIFPath;

    public GIFPlayerViewPl(Context context) {
        super(context);
    }

    public GIFPlayerViewPl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GIFPlayerViewPl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setData(String data) throws IOException {
        mGIFPath = data;
        // The new decoder is opened before the old decoder and buffer are recycled, so if opening
        // throws IOException, the previous ones stay in place.
        GifDecoder decoder = new GifDecoder(new InputSource.FileSource(mGIFPath));
        if (mGifDecoder != null) {
            mGifDecoder.recycle();
        }
        if (mBuffer != null) {
            mBuffer.recycle();
        }
        mGifDecoder = decoder;
        mBuffer = Bitmap.createBitmap(mGifDecoder.getWidth(), mGifDecoder.getHeight(), Bitmap.Config.ARGB_8888);
    }

    @Override
    public Bitmap getCurrentFrame() {
        // copy
        Bitmap bitmap = mBuffer.copy(mBuffer.getConfig(), mBuffer.isMutable());
        bitmap.setHasAlpha(mBuffer.hasAlpha());
        return bitmap;
    }

    @Override
    public int getFrameCount() {
        return mGifDecoder.getNumberOfFrames();
    }

    @Override
    public Bitmap getFrame(int frame) {
        // The same buffer object is returned on every call.
        mGifDecoder.seekToFrame(frame, mBuffer);
        return mBuffer;
    }

    @Override
    public int getFrameDelay(int frame) {
        return mGifDecoder.getFrameDuration(frame);
    }

    @Override
    public int getFrameWidth() {
        return mGifDecoder.getWidth();
    }

    @Override
    public int getFrameHeight() {
        return mGifDecoder.getHeight();
    }

    public int getDuration() {
        return mGifDecoder.getDuration();
    }
}
