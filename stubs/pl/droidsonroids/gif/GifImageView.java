// Stand-in for android-gif-drawable (pl.droidsonroids.gif), whose native decoder cannot load in the JVM.
// An ImageView that shows a GIF set by Uri as an animated GifDrawable.
package pl.droidsonroids.gif;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;

public class GifImageView extends ImageView {

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** A GIF is shown as a GifDrawable; anything else (or a GIF that fails to open) as ImageView does. */
    @Override
    public void setImageURI(Uri uri) {
        if (uri != null) {
            try {
                setImageDrawable(new GifDrawable(getContext().getContentResolver(), uri));
                return;
            } catch (IOException ignored) {
            }
        }
        super.setImageURI(uri);
    }
}
