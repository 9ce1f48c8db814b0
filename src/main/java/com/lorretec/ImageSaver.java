package com.lorretec;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.blankj.utilcode.util.UriUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Saves images into the save folder (see EditOutput for the folder scheme) and enters them in the
 * media store. The Uris returned are the media store entries (content Uris); null means the save
 * failed.
 */
public final class ImageSaver {

    private ImageSaver() {
    }

    /**
     * The absolute path of name inside folder.
     */
    public static String buildFilePath(String folder, String name) {
        return new File(EditOutput.resolveFolder(folder), name).getAbsolutePath();
    }

    /**
     * Copies the content of src to dstPath.
     */
    public static Uri copyToGallery(Context context, Uri src, String fileName, String dstPath, String saveFolder) {
        File dst = new File(dstPath);
        try (InputStream in = context.getContentResolver().openInputStream(src)) {
            if (in == null) {
                return null;
            }
            copy(in, dst);
        } catch (IOException e) {
            AppLog.error("ImageSaver copyToGallery failed: " + e.getMessage());
            return null;
        }
        return insert(context.getContentResolver(), dst, fileName, EditOutput.mimeTypeOf(fileName), saveFolder);
    }

    /**
     * Writes the bitmap as PNG, or as JPEG when mimeType is image/jpeg.
     */
    public static Uri saveImage(ContentResolver resolver, Bitmap bitmap, String savePath, String name, String mimeType) {
        File file = new File(buildFilePath(savePath, name));
        Bitmap.CompressFormat format = "image/jpeg".equals(mimeType)
                ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(format, 100, out)) {
                return null;
            }
        } catch (IOException e) {
            AppLog.error("ImageSaver saveImage failed: " + e.getMessage());
            return null;
        }
        return insert(resolver, file, name, mimeType, savePath);
    }

    /**
     * Copies the file under its own name into saveFolder.
     */
    public static Uri saveToMediaStore(ContentResolver resolver, File file, String saveFolder) {
        File dst = new File(buildFilePath(saveFolder, file.getName()));
        try (InputStream in = new FileInputStream(file)) {
            copy(in, dst);
        } catch (IOException e) {
            AppLog.error("ImageSaver saveToMediaStore failed: " + e.getMessage());
            return null;
        }
        return insert(resolver, dst, file.getName(), EditOutput.mimeTypeOf(file.getName()), saveFolder);
    }

    /**
     * A file Uri deletes the file; any other Uri is deleted through the content resolver (a media
     * store entry, as the save methods and EditOutput hand out, goes with its file).
     */
    public static boolean delete(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath()).delete();
        }
        try {
            return context.getContentResolver().delete(uri, null, null) > 0;
        } catch (Exception e) {
            AppLog.error("ImageSaver delete failed: " + e.getMessage());
            return false;
        }
    }

    private static void copy(InputStream in, File dst) throws IOException {
        dst.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }

    /**
     * The new entry's Uri; when the insert fails, the file through utilcode's FileProvider.
     */
    private static Uri insert(ContentResolver resolver, File file, String fileName, String mimeType, String saveFolder) {
        ContentValues values = ContentValuesFactory.create(fileName, mimeType, saveFolder, file.length());
        Uri uri = null;
        try {
            uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            AppLog.error("ImageSaver media store insert failed: " + e.getMessage());
        }
        return uri != null ? uri : UriUtils.file2Uri(file);
    }
}
