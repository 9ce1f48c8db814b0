// Stand-in for jp.co.cyberagent.android:gpuimage (GPUImage): the real class renders through
// OpenGL ES, which the JVM and Robolectric lack. This renderer stand-in holds the filter and the
// image it is given and returns bitmaps unchanged; no filter is applied.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class GPUImage {

    private final Context context;
    private GPUImageFilter filter;
    private Bitmap currentBitmap;
    private GLTextureView glTextureView;

    public GPUImage(final Context context) {
        this.context = context;
        this.filter = new GPUImageFilter();
    }

    public void setGLTextureView(final GLTextureView view) {
        this.glTextureView = view;
    }

    public void setFilter(final GPUImageFilter filter) {
        this.filter = filter;
    }

    public void setImage(final Bitmap bitmap) {
        this.currentBitmap = bitmap;
    }

    public void deleteImage() {
        this.currentBitmap = null;
    }

    /**
     * Returns the given bitmap itself: nothing is rendered, so recycle is not acted on.
     */
    public Bitmap getBitmapWithFilterApplied(final Bitmap bitmap, boolean recycle) {
        return bitmap;
    }
}
