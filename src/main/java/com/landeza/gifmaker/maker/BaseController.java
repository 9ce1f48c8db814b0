/*
 * Static helpers for the GIF maker: managing a "frames" folder inside the app's internal files
 * directory, recursive deletion, two ways of reading an image's pixel size from a content Uri,
 * dp/sp to pixel conversion, fitting a size into a bounding box, and the full display size. The
 * class holds no state beyond the folder name. getFramesDir creates the folder when it is missing.
 * clearFramesDir then deletes the folder itself along with its contents, so it exists again only
 * after the next getFramesDir call.
 */
package com.landeza.gifmaker.maker;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.landeza.gifmaker.maker.util.MakerLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class BaseController {
    public static final String FRAMES_DIR = "frames";

    /**
     * getFramesDir may first create the folder. deleteRecursively then removes its children and
     * the folder itself. Nothing happens when the folder can't be created (null).
     */
    public static void clearFramesDir(@NonNull Context context) {
        File dir = getFramesDir(context);
        if (dir != null) {
            deleteRecursively(dir);
        }
    }

    /**
     * Only the bounds are decoded, so no pixel memory is allocated. Returns null for a null
     * argument or a Uri that can't be opened. A stream BitmapFactory can't decode still yields an
     * array, holding -1 for both dimensions.
     */
    public static int[] getUriImageSize(ContentResolver resolver, Uri uri) {
        if (resolver == null || uri == null) {
            return null;
        }

        InputStream stream = null;
        try {
            stream = resolver.openInputStream(uri);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(stream, null, options);
            return new int[]{options.outWidth, options.outHeight};

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 删除 file
     *
     * @param file
     * @return true 删除成功, false 删除失败
     */
    public static boolean deleteRecursively(File file) {
        // result starts true and any failed child or self delete turns it false, but deletion of
        // the remaining entries goes on. When listFiles returns null, the directory's own delete
        // is still attempted.
        boolean result = true;
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    if (!deleteRecursively(files[i])) {
                        result = false;
                    }
                }
            }
        }

        if (!file.delete()) {
            result = false;
        }

        return result;
    }


    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive results to the nearest pixel: 10dp at
        // density 2.625 gives 26.25 + 0.5 = 26.75, so 26.
        return (int) (dp * scale + 0.5F);
    }

    public static int[] fitAspectRatio(int width, int height, int standardWidth, int standardHeight) {
        // The larger of the two ratios is used so that both results fit inside the standard box
        // with the aspect ratio kept, scaling up as well as down: 1920x1080 into 720x720 gives
        // max(1.5, 2.667) = 2.667, so 720x405.
        float scale = Math.max(height * 1.0f / (standardHeight * 1.0f), width * 1.0f / (standardWidth * 1.0f));
        return new int[]{(int) (width / scale), (int) (height / scale)};
    }

    public static File getFramesDir(@NonNull Context context) {
        File filesDir = context.getFilesDir();
        // Resolves to <filesDir>/frames/. Returns null only when the folder is absent and mkdirs
        // fails.
        File saveDir = new File(filesDir.getAbsolutePath() + File.separator + FRAMES_DIR + File.separator);
        if (saveDir.exists() || saveDir.mkdirs()) {
            return saveDir;
        } else {
            MakerLog.d("create files dir failed.");
            return null;
        }
    }

    public static Point getRealScreenSize(@NonNull Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        // getRealSize reports the whole display, including areas taken by system bars, not just
        // the app window.
        wm.getDefaultDisplay().getRealSize(point);
        return point;
    }

    public static int[] queryUriSize(ContentResolver resolver, Uri uri) {
        if (resolver == null || uri == null) {
            return null;
        }

        // Column order here fixes the indexes read below: 0 is width and 1 is height.
        String[] projection = new String[]{
                MediaStore.Images.Media.WIDTH,
                MediaStore.Images.Media.HEIGHT
        };

        Cursor cursor = resolver.query(uri, projection, null, null, null);

        if (cursor == null) {
            MakerLog.d("queryUriSize cursor is null, uri: " + uri.toString());
            return null;
        }

        try {
            // An empty cursor, or an exception while reading, returns null. The cursor is closed
            // on every path once it is non-null.
            if (cursor.moveToFirst()) {
                return new int[]{
                        cursor.getInt(0),
                        cursor.getInt(1)
                };
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return null;
    }

    public static int spToPx(Context context, float sp) {
        final float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        // scaledDensity includes the user's font-size setting, so sp values grow with it, unlike
        // dpToPx.
        return (int) (sp * scaledDensity + 0.5F);
    }

}
