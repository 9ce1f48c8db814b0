/*
 * init opens a GifDecoder on the content uri and allocates one ARGB bitmap the size of the GIF.
 * get() decodes the frame at the position next() reached into that bitmap. When get() reaches the
 * last frame, it recycles the decoder and sets it to null. getCount then returns 0 and next()
 * returns false, so init must run again to read the GIF a second time.
 */
package framehelper;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.landeza.gifmaker.maker.util.MakerLog;

import pl.droidsonroids.gif.GifDecoder;
import pl.droidsonroids.gif.InputSource;

/**
 * The frames of one GIF uri, in order. One bitmap is reused for every frame, so a frame must be
 * used up before the next get().
 */
public class UriFrameHelper extends FrameHelper {
    private final ContentResolver resolver;
    private final Uri uri;
    private GifDecoder decoder;
    private Bitmap frame;

    public UriFrameHelper(ContentResolver resolver, Uri uri) {
        this.resolver = resolver;
        this.uri = uri;
    }

    @Override
    public boolean init() {
        // Resets the position so a repeated init starts again from frame 0.
        index = -1;
        if (resolver == null || uri == null) {
            return false;
        }
        // Releases the decoder from an earlier init before opening a new one.
        if (decoder != null) {
            decoder.recycle();
            decoder = null;
        }
        try {
            decoder = new GifDecoder(new InputSource.UriSource(resolver, uri));
        } catch (Exception e) {
            MakerLog.d("UriFrameHelper open gif failed: " + e.getMessage());
            return false;
        }
        frame = Bitmap.createBitmap(decoder.getWidth(), decoder.getHeight(), Bitmap.Config.ARGB_8888);
        return true;
    }

    @Override
    protected int getCount() {
        // Returns zero when there is no decoder, after a failed init or after the last frame, so
        // next() returns false.
        return decoder == null ? 0 : decoder.getNumberOfFrames();
    }

    @Nullable
    @Override
    public Bitmap get() {
        decoder.seekToFrame(index, frame);
        // With 12 frames, the get() at index 11 recycles the decoder; the frame bitmap it returns
        // stays usable.
        if (index >= decoder.getNumberOfFrames() - 1) {
            decoder.recycle();
            decoder = null;
        }
        return frame;
    }
}
