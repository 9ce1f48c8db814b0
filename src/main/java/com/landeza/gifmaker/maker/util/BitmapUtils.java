/*
 * Static helpers that decode images from content URIs or file paths, downsample them against size
 * limits, correct rotation using the MediaStore orientation column, and crop, copy, filter or
 * letterbox bitmaps. The decoders mostly follow one two-step pattern: a bounds-only pass with
 * inJustDecodeBounds reads the pixel size, an inSampleSize is derived from the limits, and a
 * second read of the stream or file decodes the pixels. Orientation-aware methods call
 * getExifOrientation first and swap width and height for 90 and 270 degrees. The URI decoders
 * mostly return null on failure, printing exceptions instead of throwing them.
 */
package com.landeza.gifmaker.maker.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class BitmapUtils {
    private static final String LOG_TAG = "";

    /**
     * Returns null when the filter or GPUImage is missing; otherwise the filter is set on the
     * passed GPUImage and remains set on it after this call.
     */
    public static Bitmap applyFilter(Bitmap sourceBitmap, GPUImage gpuImage, GPUImageFilter filter) {
        if (filter == null || gpuImage == null) {
            return null;
        }

        gpuImage.setFilter(filter);
        return gpuImage.getBitmapWithFilterApplied(sourceBitmap, false);
    }

    /**
     * Letterboxes the source into a new canvasWidth by canvasHeight ARGB_8888 bitmap filled with
     * color, drawing it into the rectangle BitmapFit.fitCenter returns. A null source, a
     * non-positive canvas size or an exact size match returns the source itself, so callers cannot
     * assume a new bitmap; the source is not recycled here.
     */
    public static Bitmap fitIntoCanvas(Bitmap sourceBitmap, int canvasWidth, int canvasHeight, int color) {
        if (sourceBitmap == null || canvasWidth <= 0 || canvasHeight <= 0) {
            return sourceBitmap;
        }

        int bitmapWidth = sourceBitmap.getWidth();
        int bitmapHeight = sourceBitmap.getHeight();
        if (bitmapWidth == canvasWidth && bitmapHeight == canvasHeight) {
            return sourceBitmap;
        }

        RectF bitmapRect = BitmapFit.fitCenter(bitmapWidth, bitmapHeight, canvasWidth, canvasHeight);
        Rect srcRect = new Rect(0, 0, bitmapWidth, bitmapHeight);

        Bitmap output = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        canvas.drawColor(color);
        canvas.drawBitmap(sourceBitmap, srcRect, bitmapRect, null);
        return output;
    }

    /**
     * OPTIONS_RECYCLE_INPUT lets ThumbnailUtils recycle source, so only the returned bitmap should
     * be used afterward.
     */
    public static Bitmap extractSquareThumbnail(Bitmap source, int size) {
        return ThumbnailUtils.extractThumbnail(source, size, size, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }

    public static Bitmap copyBitmap(Bitmap source) {
        if (source == null) {
            return null;
        }

        // The copy keeps the source's config and mutability, so an immutable source yields an
        // immutable copy.
        Bitmap.Config config = source.getConfig();
        boolean isMutable = source.isMutable();
        return source.copy(config, isMutable);
    }

    /**
     * cropFrame holds fractions of the source size in 0..1, and the full frame 0,0,1,1 returns the
     * source unchanged. Example: a 1000 by 800 source with left 0.1, top 0.25, right 0.6 and
     * bottom 0.75 gives x 100, y 200, width 500 and height 400, each truncated by the int cast.
     */
    public static Bitmap cropByRatio(Bitmap source, RectF cropFrame) {
        if (source == null || cropFrame == null) {
            return source;
        }

        if (cropFrame.left == 0 && cropFrame.right == 1
                && cropFrame.top == 0 && cropFrame.bottom == 1) {
            return source;
        }

        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();

        int cropX = (int) (sourceWidth * cropFrame.left);
        int cropY = (int) (sourceHeight * cropFrame.top);

        int cropWidth = (int) (sourceWidth * (cropFrame.right - cropFrame.left));
        int cropHeight = (int) (sourceHeight * (cropFrame.bottom - cropFrame.top));

        // Bitmap.createBitmap throws IllegalArgumentException if the rectangle leaves the source,
        // which fractions outside 0..1 can cause.
        return Bitmap.createBitmap(source, cropX, cropY, cropWidth, cropHeight);
    }

    public static Bitmap decodeFile(String imagePath) {
        return BitmapFactory.decodeFile(imagePath);
    }

    public Bitmap decodeFileOnly(String imagePath, int maxSize) {
        return decodeFile(imagePath);
    }

    /**
     * Decodes in two passes and reopens the stream because the bounds pass consumes it.
     * inSampleSize is the ceiling of the larger of width/maxWidth and height/maxHeight: a 4000 by
     * 3000 image with limits 1080 by 1920 gives ratios 3.70 and 1.56, so inSampleSize 4 and a 1000
     * by 750 bitmap. Any exception yields null.
     */
    public static Bitmap decodeSampledUri(ContentResolver contentResolver,
                                          Uri uri, int maxWidth, int maxHeight) {
        Bitmap smallBitmap = null;
        InputStream in = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            in = contentResolver.openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            // The finally block sees only the latest value of in, so the bounds-pass stream has to
            // be closed here before in is reassigned.
            closeStream(in);

            // 原始大小
            int width = options.outWidth;
            int height = options.outHeight;

            int inSampleSize = 1;
            if (width > maxWidth || height > maxHeight) {
                float widthRatio = width * 1.0f / maxWidth;
                float heightRatio = height * 1.0f / maxHeight;
                Log.d(LOG_TAG, "rH: " + widthRatio + "  rW: " + heightRatio);
                inSampleSize = (int) Math.ceil(Math.max(widthRatio, heightRatio));
            }
            Log.d(LOG_TAG, "inSampleSize: " + inSampleSize);
            options.inJustDecodeBounds = false;
            options.inSampleSize = inSampleSize;
            in = contentResolver.openInputStream(uri);
            smallBitmap = BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeStream(in);
        }
        return smallBitmap;
    }

    /**
     * File counterpart of decodeSampledUri with the same ceiling rule, but with no try block; an
     * undecodable file leaves the sample size at 1 and returns null.
     */
    public static Bitmap decodeSampledFile(String filePath, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        // 原始大小
        int width = options.outWidth;
        int height = options.outHeight;

        int inSampleSize = 1;
        if (width > maxWidth || height > maxHeight) {
            // 计算缩放比例
            float widthRatio = width * 1.0f / maxWidth;
            float heightRatio = height * 1.0f / maxHeight;
            Log.d(LOG_TAG, "rH: " + widthRatio + "  rW: " + heightRatio);
            // Example: 3000 by 3000 with limits 1000 by 1000 gives 3, which the decoder may apply
            // as the next lower power of two, 2.
            inSampleSize = (int) Math.ceil(Math.max(widthRatio, heightRatio));
        }
        Log.d(LOG_TAG, "inSampleSize: " + inSampleSize);
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * sampleDecode chooses the bounded two-pass decode, using the canvas size as limits, or a
     * full-size decode; either result is letterboxed on black, and a failed decode passes through
     * fitIntoCanvas as null.
     */
    public static Bitmap decodeUriFitted(ContentResolver contentResolver, Uri uri,
                                         int canvasWidth, int canvasHeight, boolean sampleDecode) {
        Bitmap sourceBitmap;
        if (sampleDecode) {
            sourceBitmap = decodeSampledUri(contentResolver, uri, canvasWidth, canvasHeight);
        } else {
            InputStream in = null;
            // Only FileNotFoundException is caught on this path.
            try {
                in = contentResolver.openInputStream(uri);
                sourceBitmap = BitmapFactory.decodeStream(in);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                sourceBitmap = null;
            } finally {
                closeStream(in);
            }
        }
        return fitIntoCanvas(sourceBitmap, canvasWidth, canvasHeight, Color.BLACK);
    }

    /**
     * Same choice as decodeUriFitted, for a file path; a failed decode gives null.
     */
    public static Bitmap decodeFileFitted(String filePath, int canvasWidth, int canvasHeight, boolean sampleDecode) {
        Bitmap sourceBitmap;
        if (sampleDecode) {
            sourceBitmap = decodeSampledFile(filePath, canvasWidth, canvasHeight);
        } else {
            sourceBitmap = BitmapFactory.decodeFile(filePath);
        }
        return fitIntoCanvas(sourceBitmap, canvasWidth, canvasHeight, Color.BLACK);
    }


    public static Bitmap decodeUri(Context context, Uri uri) {
        // Integer.MAX_VALUE turns off downsampling, so this only decodes and applies the
        // orientation rotation.
        return decodeUriWithMaxSize(context, uri, Integer.MAX_VALUE);
    }

    /**
     * Returns null without decoding when getExifOrientation reports a negative value, which
     * happens for null arguments, a null cursor or an empty result. The bounds pass records the
     * displayed size, swapping width and height for 90 and 270 degrees, so maxSize applies to the
     * image as it will appear.
     */
    public static Bitmap decodeUriWithMaxSize(Context context, Uri uri, int maxSize) {
        ContentResolver cr = context.getContentResolver();
        int exifOrientation = getExifOrientation(context.getContentResolver(), uri);
        if (exifOrientation < 0) {
            return null;
        }

        InputStream in = null;
        int orientedWidth = 0;
        int orientedHeight = 0;
        try {
            in = cr.openInputStream(uri);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in, null, options);

            // 经过orientation矫正过的宽度
            orientedWidth = (exifOrientation == 90 || exifOrientation == 270) ? options.outHeight : options.outWidth;
            // 经过orientation矫正过的高度
            orientedHeight = (exifOrientation == 90 || exifOrientation == 270) ? options.outWidth : options.outHeight;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        Bitmap bmp = null;
        try {
            in = cr.openInputStream(uri);

            if (orientedWidth > maxSize || orientedHeight > maxSize) {
                // 计算缩放比例
                float ratioWidth = (float) orientedWidth / maxSize;
                float ratioHeight = (float) orientedHeight / maxSize;
                // The sample size is the larger ratio truncated, not rounded up: a 3000 by 4000
                // image at orientation 0 with maxSize 1500 gives ratios 2 and 2.67, so
                // inSampleSize 2 and a 1500 by 2000 decode.
                float baseRatio = Math.max(ratioWidth, ratioHeight);

                BitmapFactory.Options options = new BitmapFactory.Options();
                // 设置缩放比例
                options.inSampleSize = (int) baseRatio;
                // 实际缩放bitmap size
                bmp = BitmapFactory.decodeStream(in, null, options);
            } else {
                // 直接将uri images 转换为 bitmap
                bmp = BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Any positive orientation rotates the decoded bitmap into a new one by that many degrees;
        // 0 leaves it as it is.
        if (bmp != null && exifOrientation > 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(exifOrientation);
            bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
        }

        return bmp;
    }

    /**
     * Scales the URI image's size by its larger ratio to sw by sh, which keeps the aspect ratio
     * and also scales small images up: 4000 by 3000 into 1000 by 1000 gives scale 4 and 1000 by
     * 750, while 500 by 250 gives scale 0.5 and 1000 by 500. Returns null when the size cannot be
     * read.
     */
    public static int[] getScaledSize(ContentResolver cr, Uri uri, int sw, int sh) {
        int[] original = getImageSize(cr, uri);
        if (original == null)
            return null;
        float scaleHeight = original[1] * 1.0f / (sh * 1.0F);
        float scaleWidth = original[0] * 1.0f / (sw * 1.0F);
        float scale = Math.max(scaleHeight, scaleWidth);
        return new int[]{(int) (original[0] / scale), (int) (original[1] / scale)};
    }

    /**
     * Same arithmetic as getScaledSize, applied to a file path.
     */
    public static int[] getScaledSizeOfFile(String filePath, int sw, int sh) {
        int[] original = getFileImageSize(filePath);
        if (original == null)
            return null;
        float scaleHeight = original[1] * 1.0f / (sh * 1.0F);
        float scaleWidth = original[0] * 1.0f / (sw * 1.0F);
        // 缩放比例 取大者
        float scale = Math.max(scaleHeight, scaleWidth);
        return new int[]{(int) (original[0] / scale), (int) (original[1] / scale)};
    }

    /**
     * get images original size
     *
     * @return res[0] width  res[1] height
     */
    public static int[] getImageSize(ContentResolver cr, Uri imageUri) {
        // Only the header is decoded; null arguments or a missing URI give null, and other
        // exceptions are not caught here.
        if (imageUri == null || cr == null) {
            return null;
        }

        BitmapFactory.Options options;
        InputStream is = null;
        try {
            is = cr.openInputStream(imageUri);
            options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // 只获取宽高
            BitmapFactory.decodeStream(is, null, options);
            return new int[]{options.outWidth, options.outHeight};
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            closeStream(is);
        }
        return null;
    }

    /**
     * A null or empty path gives null, but an unreadable file still gives an array holding the -1
     * values BitmapFactory leaves in outWidth and outHeight.
     */
    public static int[] getFileImageSize(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        BitmapFactory.Options options;
        options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{options.outWidth, options.outHeight};
    }

    /**
     * Decodes at full size with no downsampling, then rotates by any positive orientation; any
     * exception gives null.
     */
    public static Bitmap decodeUriOriented(ContentResolver cr, Uri uri) {
        int exifOrientation = getExifOrientation(cr, uri);

        Bitmap bmp = null;
        InputStream in = null;
        try {
            in = cr.openInputStream(uri);
            bmp = BitmapFactory.decodeStream(in);
            // 需要矫准 宽高的发送的改变 任何正的 orientation 都按角度旋转
            if (exifOrientation > 0) {
                bmp = rotateBitmap(bmp, exifOrientation);
            }
            return bmp;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeStream(in);
        }
        return null;
    }

    /**
     * 将图片进行orientation的位置矫正后 ，并返回图片的视觉上的宽 high
     * res[0] 为视觉上的宽  res[1] 为视觉上的高
     */
    public static int[] getOrientedImageSize(ContentResolver cr, Uri uri) {
        // Example: a 4000 by 3000 image with orientation 90 reports {3000, 4000}; every other
        // orientation, including -1 when none is found, keeps the stored order.
        int exifOrientation = getExifOrientation(cr, uri);
        int[] size = getImageSize(cr, uri);
        if (size == null || size.length != 2) {
            return null;
        }
        if (exifOrientation == 90 || exifOrientation == 270) {
            // 前排头 后排尾 需要对宽高，进行位置改变
            return new int[]{size[1], size[0]};
        }
        return size;
    }

    /**
     * 获取uri 在 MediaProvider 里面的 orientation 属性
     */
    public static int getExifOrientation(ContentResolver contentResolver, Uri src) {
        // Returns -1 for null arguments, a null cursor or an empty result, and otherwise the
        // ORIENTATION column of the first row, which callers use as degrees. The MakerLog.e call
        // does nothing, since MakerLog's methods have empty bodies.
        if (contentResolver == null || src == null) {
            return -1;
        }

        int orient = -1;
        Cursor cursor = contentResolver.query(src, new String[]{MediaStore.Images.ImageColumns.ORIENTATION}, null, null, null);
        if (cursor == null) {
            MakerLog.e("queryUriDisplayName get a empty cursor.");
            return orient;
        }
        try {
            if (cursor.moveToFirst()) {
                orient = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the cursor even when getInt throws.
            cursor.close();
        }
        return orient;
    }

    /**
     * filter true smooths the rotated pixels, and a 90 or 270 degree rotation swaps width and
     * height in the new bitmap.
     */
    public static Bitmap rotateBitmap(Bitmap source, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Accepts null and prints close failures instead of rethrowing them.
     */
    private static void closeStream(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
