/*
 * Background task that turns a list of image Uris into frame files. For each Uri it reads the EXIF
 * rotation, decodes the full image, rotates it if needed, and saves a scaled copy named by its
 * position into the cleared cache directory. Progress is published before each image. A
 * non-positive target size, an empty list or a finishing activity returns null before any work is
 * done, and the elapsed time is logged at the end.
 */
package com.landeza.gifmaker.maker.tasks;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;

import com.landeza.gifmaker.maker.MakeGifActivity;
import com.landeza.gifmaker.maker.util.BitmapUtils;
import com.landeza.gifmaker.maker.util.MakerLog;
import com.landeza.gifmaker.maker.view.FrameInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ImageUrisLoadTask extends BaseLoadTask<List<Uri>> {

    public ImageUrisLoadTask(MakeGifActivity activity, int width, int height) {
        super(activity, width, height);
    }

    @Override
    protected List<FrameInfo> doInBackground(List<Uri>... params) {
        long startTime = System.currentTimeMillis();
        // The target size is checked first, because createFrame scales every image to it.
        if (this.width <= 0 || this.height <= 0) return null;
        List<Uri> uris = params[0];
        if (uris == null || uris.size() <= 0) return null;

        MakeGifActivity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) return null;
        File cacheDir = prepareCacheDir(activity);
        if (cacheDir == null) return null;

        ContentResolver resolver = activity.getContentResolver();
        List<FrameInfo> frames = new ArrayList<>();
        int total = uris.size();
        for (int i = 0; i < total; i++) {
            publishProgress(i + 1, total); //发布进度

            Uri uri = uris.get(i);
            // The file name comes from the list position, so a skipped image leaves a gap in the
            // numbering instead of shifting later frames.
            File destFile = getFrameFile(cacheDir, i);
            //获取旋转角度
            int rotation = readRotation(resolver, uri);
            MakerLog.v("ImageUrisLoadTask getRotation: " + rotation);
            // A second stream is opened here because reading the EXIF data already used up the
            // first one.
            try (InputStream reader = resolver.openInputStream(uri)) {
                Bitmap bitmap = BitmapFactory.decodeStream(reader);
                if (bitmap == null) {
                    continue;
                }
                if (rotation != 0) {
                    bitmap = BitmapUtils.rotateBitmap(bitmap, rotation);
                }
                FrameInfo frameInfo = createFrame(destFile, bitmap);
                // A frame that fails to save is dropped, as in the GIF and video loaders.
                if (frameInfo != null) {
                    frames.add(frameInfo);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        long endTime = System.currentTimeMillis();
        MakerLog.v("deal with spent: " + (endTime - startTime) + " ms");
        return frames;
    }

    private int readRotation(ContentResolver resolver, Uri uri) {
        // Stream-based EXIF reading needs API 24; below that, images are saved without rotation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try (InputStream reader = resolver.openInputStream(uri)) {
                ExifInterface exifInterface = new ExifInterface(reader);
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
        // EXIF 6, 3 and 8 map to 90, 180 and 270 degrees; mirrored and unknown values give 0.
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
}
