// Stand-in for android-gif-drawable (pl.droidsonroids.gif), whose native decoder cannot load in the JVM.
// Decodes frames of a GIF on demand into a caller's Bitmap, through javax.imageio.
package pl.droidsonroids.gif;

import android.graphics.Bitmap;

import java.io.IOException;

public class GifDecoder {
    private final GifInfoHandle mGifInfoHandle;

    public GifDecoder(InputSource inputSource) throws IOException {
        mGifInfoHandle = inputSource.open();
    }

    /** Renders the frame shown at the given time (ms) of the first loop into the top-left of buffer. */
    public void seekToTime(int position, Bitmap buffer) {
        mGifInfoHandle.seekToTime(position, buffer);
    }

    /** Renders the given frame (0-based) into the top-left of buffer, which must be at least the GIF's size. */
    public void seekToFrame(int frameIndex, Bitmap buffer) {
        mGifInfoHandle.seekToFrame(frameIndex, buffer);
    }

    /** Duration of the given frame in ms. */
    public int getFrameDuration(int index) {
        return mGifInfoHandle.getFrameDuration(index);
    }

    /** Duration of one loop in ms. */
    public int getDuration() {
        return mGifInfoHandle.getDuration();
    }

    public int getWidth() {
        return mGifInfoHandle.getWidth();
    }

    public int getHeight() {
        return mGifInfoHandle.getHeight();
    }

    public int getNumberOfFrames() {
        return mGifInfoHandle.getNumberOfFrames();
    }

    public void recycle() {
        mGifInfoHandle.recycle();
    }
}
