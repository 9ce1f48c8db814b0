package app.imaging;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Frame helpers. Crop rects are fractions of the bitmap size: left 0.25 and width 0.5 on a 400 px
 * wide bitmap crop 200 px starting at x = 100.
 */
public final class BitmapUtil {

    private BitmapUtil() {
    }

    /**
     * A rect without positive width and height keeps the whole bitmap. Null when the cropped size
     * comes to less than one pixel.
     */
    public static Bitmap crop(Bitmap bitmap, RectF rect) {
        if (rect == null || rect.width() <= 0 || rect.height() <= 0) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int x = (int) (rect.left * width);
        int y = (int) (rect.top * height);
        int cropWidth = Math.min((int) (rect.width() * width), width - x);
        int cropHeight = Math.min((int) (rect.height() * height), height - y);
        if (cropWidth <= 0 || cropHeight <= 0) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, x, y, cropWidth, cropHeight);
    }

    public static Bitmap cropBitmap(Bitmap bitmap, RectF rect) {
        return crop(bitmap, rect);
    }

    /**
     * Clockwise by degrees; 90 and 270 swap width and height. 0 returns the bitmap itself.
     */
    public static Bitmap rotate(Bitmap bitmap, int degrees) {
        if (degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        return rotate(bitmap, degrees);
    }

    /**
     * Writes the bitmap to file as PNG.
     */
    public static void saveToFile(Bitmap bitmap, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
