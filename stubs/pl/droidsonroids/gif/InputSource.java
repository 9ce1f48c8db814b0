// Stand-in for android-gif-drawable (pl.droidsonroids.gif), whose native decoder cannot load in the JVM.
// The sources the app uses; each opens a GifInfoHandle that decodes with javax.imageio.
package pl.droidsonroids.gif;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.File;
import java.io.IOException;

public abstract class InputSource {

    InputSource() {
    }

    abstract GifInfoHandle open() throws IOException;

    /** A GIF file. */
    public static final class FileSource extends InputSource {
        private final String mPath;

        public FileSource(File file) {
            mPath = file.getPath();
        }

        public FileSource(String filePath) {
            mPath = filePath;
        }

        @Override
        GifInfoHandle open() throws IOException {
            return GifInfoHandle.openFile(mPath);
        }
    }

    /** A GIF behind a Uri, read through the ContentResolver (file:// Uris are read as files). */
    public static final class UriSource extends InputSource {
        private final ContentResolver mContentResolver;
        private final Uri mUri;

        public UriSource(ContentResolver contentResolver, Uri uri) {
            mContentResolver = contentResolver;
            mUri = uri;
        }

        @Override
        GifInfoHandle open() throws IOException {
            return GifInfoHandle.openUri(mContentResolver, mUri);
        }
    }
}
