/*
 * Decodes a list of image Uris into bitmaps one by one on the calling thread. Each bitmap is
 * rotated by its EXIF orientation and passed to the callback with its list index. A null resolver
 * or an empty or null list calls onEmpty instead. Each Uri is opened twice: once for EXIF, then
 * again to decode.
 */
package com.landeza.gifmaker.maker.tasks;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;

import com.landeza.gifmaker.maker.util.BitmapUtils;
import com.landeza.gifmaker.maker.util.MakerLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class ImageUriLoader {
    private List<Uri> uris;
    private ContentResolver resolver;

    public ImageUriLoader(ContentResolver resolver, List<Uri> uris) {
        this.resolver = resolver;
        this.uris = uris;
    }

    public void load(@NonNull ImageUriLoaderCallback callback) {
        if (resolver == null || uris == null || uris.size() <= 0) {
            callback.onEmpty();
            return;
        }
        int total = uris.size();
        for (int i = 0; i < total; i++) {
            Uri uri = uris.get(i);

            //获取旋转角度
            int rotation = readRotation(resolver, uri);
            MakerLog.v("ImageUrisLoadTask getRotation: " + rotation);
            // Images that don't decode are skipped silently while the index still advances, so
            // callback indices can have gaps.
            try (InputStream reader = resolver.openInputStream(uri)) {
                Bitmap bitmap = BitmapFactory.decodeStream(reader);
                if (bitmap == null) {
                    continue;
                }
                if (rotation != 0) {
                    bitmap = BitmapUtils.rotateBitmap(bitmap, rotation);
                }
                callback.onBitmapLoaded(bitmap, i);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private int readRotation(ContentResolver resolver, Uri uri) {
        // ExifInterface can read from a stream only from API 24; on older devices the rotation is
        // 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try (InputStream reader = resolver.openInputStream(uri)) {
                ExifInterface exifInterface = new ExifInterface(reader);
                // 1 is the EXIF value for normal orientation, so a missing tag means no rotation.
                int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
                return exifToDegrees(orientation);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    // Maps an EXIF orientation value to a rotation in degrees
    private static int exifToDegrees(int orientation) {
        // Only 6, 3 and 8 map to rotations. Mirrored orientations and any other value give 0, so
        // those images stay as decoded.
        if (orientation == 6) {
            return 90;
        }
        if (orientation == 3) {
            return 180;
        }
        if (orientation == 8) {
            return 270;
        }
        return 0;
    }

    public interface ImageUriLoaderCallback {
        /**
         * The index is the Uri's position in the list given to the constructor.
         */
        void onBitmapLoaded(@NonNull Bitmap bitmap, long index);
        void onEmpty();
    }
}
