package com.lorretec;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.blankj.utilcode.util.UriUtils;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * One output file in the save folder. outputPath is either an absolute folder or, from Q on, a
 * path relative to the external storage root such as "DCIM/GIF". prepare() creates the folder
 * and an empty file, the caller writes the file, and then takes the result with commit(), getUri()
 * or getResultUri(): the first of these enters the file in the media store, and all of them give
 * that entry's content Uri.
 */
public class EditOutput {

    private final Context context;
    private final String fileName;
    private final String outputPath;
    private final File outputFile;
    private String mimeType;
    private Uri resultUri;

    public EditOutput(Context context, String fileName, String outputPath) {
        this.context = context;
        this.fileName = fileName;
        this.outputPath = outputPath;
        this.outputFile = new File(resolveFolder(outputPath), fileName);
        this.mimeType = mimeTypeOf(fileName);
    }

    /**
     * Creates the folder and the empty output file. False when the name or the folder is empty
     * or the file cannot be created.
     */
    public boolean prepare() {
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(outputPath)) {
            return false;
        }
        File folder = outputFile.getParentFile();
        if (!folder.isDirectory() && !folder.mkdirs()) {
            AppLog.error("EditOutput mkdirs failed: " + folder);
            return false;
        }
        try {
            outputFile.createNewFile();
        } catch (IOException e) {
            AppLog.error("EditOutput create file failed: " + e.getMessage());
            return false;
        }
        return outputFile.isFile();
    }

    /**
     * The output can be written once its folder and file are in place; they are prepared here
     * when needed.
     */
    public boolean isValid() {
        return prepare();
    }

    public File getOutputFile() {
        return outputFile;
    }

    public File getFile() {
        return outputFile;
    }

    public Uri getUri() {
        return saveToMediaStore();
    }

    public Uri getResultUri() {
        return saveToMediaStore();
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    /**
     * Enters the written file in the media store and returns its Uri.
     */
    public Uri commit() {
        return saveToMediaStore();
    }

    /**
     * The media store entry is made from createContentValues, once; later calls return the same
     * Uri. An entry the media store already holds for the file (from Android 11 on, writing the
     * file enters it) is taken as it is. A failed insert is logged and the file is handed out
     * through utilcode's FileProvider instead, as the file itself is in place.
     */
    public Uri saveToMediaStore() {
        if (resultUri != null) {
            return resultUri;
        }
        ContentValues values = createContentValues(outputFile, fileName, mimeType, outputPath);
        Uri collection = mimeType != null && mimeType.startsWith("video/")
                ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        try (Cursor cursor = context.getContentResolver().query(collection,
                new String[]{MediaStore.MediaColumns._ID}, MediaStore.MediaColumns.DATA + "=?",
                new String[]{outputFile.getAbsolutePath()}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                resultUri = ContentUris.withAppendedId(collection, cursor.getLong(0));
            }
        } catch (Exception e) {
            AppLog.error("EditOutput media store query failed: " + e.getMessage());
        }
        try {
            if (resultUri == null) {
                resultUri = context.getContentResolver().insert(collection, values);
            }
        } catch (Exception e) {
            AppLog.error("EditOutput media store insert failed: " + e.getMessage());
        }
        if (resultUri == null) {
            resultUri = UriUtils.file2Uri(outputFile);
        }
        return resultUri;
    }

    protected ContentValues createContentValues(File exportFile, String fileName, String mimeType, String relativePath) {
        return ContentValuesFactory.create(fileName, mimeType, relativePath, exportFile.length());
    }

    /**
     * A relative folder lies under the external storage root.
     */
    static File resolveFolder(String folder) {
        File file = new File(folder);
        if (file.isAbsolute()) {
            return file;
        }
        return new File(Environment.getExternalStorageDirectory(), folder);
    }

    static String mimeTypeOf(String fileName) {
        String name = fileName == null ? "" : fileName.toLowerCase(Locale.ROOT);
        if (name.endsWith(".gif")) {
            return "image/gif";
        } else if (name.endsWith(".png")) {
            return "image/png";
        } else if (name.endsWith(".jpg") || name.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (name.endsWith(".mp4")) {
            return "video/mp4";
        }
        return null;
    }
}
