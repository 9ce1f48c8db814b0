/*
 * Supplies the frames for AbsGifPlayView from an android-gif-drawable GifDecoder. Each setData
 * swaps in a new decoder, recycles the old one and allocates one ARGB_8888 bitmap of the GIF's
 * size. getFrame decodes into that same bitmap and returns it, so each call overwrites the
 * previous result, while getCurrentFrame hands out a copy. Every accessor reads gifDecoder, so a
 * setData call must have succeeded first.
 */
package com.landeza.giftools.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;

import java.io.IOException;

import pl.droidsonroids.gif.GifDecoder;
import pl.droidsonroids.gif.InputSource;

/**
 * 动画播放
 */

public class GIFPlayerViewPl extends AbsGifPlayView {

    private GifDecoder gifDecoder;
    private String dataPath;
    /**
     * Shared decode target for getFrame, sized to the current GIF.
     */
    private Bitmap frameBitmap;

    public GIFPlayerViewPl(Context context) {
        super(context);
    }

    public GIFPlayerViewPl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GIFPlayerViewPl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 数据设置
     *
     * @param dataPath
     * @throws IOException
     */
    @Override
    @Deprecated
    public void setData(String dataPath) throws IOException {
        this.dataPath = dataPath;
        // The new decoder is built before the old one is recycled, so if opening throws
        // IOException the previous GIF stays loaded and usable.
        GifDecoder oldDecoder = gifDecoder;
        gifDecoder = new GifDecoder(new InputSource.FileSource(dataPath));
        if (oldDecoder != null) {
            oldDecoder.recycle();
        }
        // Read from the new decoder, so the bitmap matches the GIF just loaded.
        int width = getFrameWidth();
        int height = getFrameHeight();
        frameBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

    }

    @Override
    public void setData(Uri dataUri) throws IOException {
        InputSource.UriSource source = new InputSource.UriSource(getContext().getContentResolver(), dataUri);
        // Same swap order as the path overload: open first, recycle the old decoder only after
        // success.
        GifDecoder oldDecoder = gifDecoder;
        gifDecoder = new GifDecoder(source);
        if (oldDecoder != null) {
            oldDecoder.recycle();
        }
        int width = getFrameWidth();
        int height = getFrameHeight();
        frameBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * 获取当前帧Bitmap
     *
     * @return
     */
    @Override
    public Bitmap getCurrentFrame() {
        // A copy, so the caller keeps a snapshot that later getFrame calls cannot overwrite.
        Bitmap whiteBitmap = frameBitmap.copy(frameBitmap.getConfig(), frameBitmap.isMutable());
        whiteBitmap.setHasAlpha(frameBitmap.hasAlpha());
        return whiteBitmap;
    }

    /**
     * 获取GIF总播放时长
     *
     * @return
     */
    public int getDuration() {
        return gifDecoder.getDuration();
    }

    /**
     * 获取帧总数
     *
     * @return
     */
    @Override
    public int getFrameCount() {
        return gifDecoder.getNumberOfFrames();
    }

    /**
     * 获取指定帧的Bitmap
     *
     * @param frameIndex
     * @return
     */
    @Override
    public Bitmap getFrame(int frameIndex) {
        // Decodes the requested frame into the shared bitmap and returns that same object.
        gifDecoder.seekToFrame(frameIndex, frameBitmap);
        return frameBitmap;

    }

    @Override
    public int getFrameDelay(int frameIndex) {
        // Per-frame duration in milliseconds, which the playback loop uses as the base for its
        // sleep.
        return gifDecoder.getFrameDuration(frameIndex);
    }

    @Override
    public int getFrameWidth() {
        return gifDecoder.getWidth();
    }

    @Override
    public int getFrameHeight() {
        return gifDecoder.getHeight();
    }
}
