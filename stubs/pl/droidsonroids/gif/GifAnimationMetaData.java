// Stand-in for android-gif-drawable (pl.droidsonroids.gif), whose native decoder cannot load in the JVM.
// Size, frame count and duration of a GIF, read from its headers through javax.imageio.
package pl.droidsonroids.gif;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.IOException;

public class GifAnimationMetaData {
    private final int mWidth;
    private final int mHeight;
    private final int mImageCount;
    private final int mDuration;

    public GifAnimationMetaData(String filePath) throws IOException {
        this(GifInfoHandle.openFile(filePath));
    }

    public GifAnimationMetaData(ContentResolver resolver, Uri uri) throws IOException {
        this(GifInfoHandle.openUri(resolver, uri));
    }

    private GifAnimationMetaData(GifInfoHandle gifInfoHandle) {
        mWidth = gifInfoHandle.getWidth();
        mHeight = gifInfoHandle.getHeight();
        mImageCount = gifInfoHandle.getNumberOfFrames();
        mDuration = gifInfoHandle.getDuration();
        gifInfoHandle.recycle();
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public int getNumberOfFrames() {
        return mImageCount;
    }

    /** Duration of one loop in ms. */
    public int getDuration() {
        return mDuration;
    }
}
