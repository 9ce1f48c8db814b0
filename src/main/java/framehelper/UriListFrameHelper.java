package framehelper;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.landeza.gifmaker.maker.util.BitmapUtils;

import java.util.ArrayList;

/**
 * One frame per image uri, in list order. Each image is decoded when asked for, turned upright by
 * its media store orientation.
 */
public class UriListFrameHelper extends FrameHelper {
    private final ContentResolver resolver;
    private final ArrayList<Uri> uris;

    public UriListFrameHelper(ContentResolver resolver, ArrayList<Uri> uris) {
        this.resolver = resolver;
        this.uris = uris;
    }

    @Override
    public boolean init() {
        index = -1;
        return resolver != null && uris != null && uris.size() > 0;
    }

    @Override
    protected int getCount() {
        return uris == null ? 0 : uris.size();
    }

    @Nullable
    @Override
    public Bitmap get() {
        return BitmapUtils.decodeUriOriented(resolver, uris.get(index));
    }
}
