/*
 * Gives tests a device-like media store. install adds an external storage directory, puts the
 * all-files-access op back to its default mode, and registers this provider for the media
 * authority. Rows live in an in-memory SQLite database with an images table and a video table, and
 * each row points through _data at a real file on the shared volume, so query, openFile and delete
 * all reach that file. add copies a test file into place and inserts its row; png and mp4 make
 * such files in the cache folder.
 */
package com.telmetor.gifparser.ui;

import android.app.AppOpsManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.os.Process;
import android.provider.MediaStore;

import com.landeza.giftools.TestGifs;
import com.landeza.giftools.core.GifVideoConverter;
import com.landeza.giftools.model.ParamsGifToVideo;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * The device's storage as the app meets it: the user's shared storage (Robolectric lists no external
 * dir until one is added, and Environment.isExternalStorageManager() reads the first), the device's
 * default all-files-access mode (Robolectric answers MODE_ALLOWED for every op never set; the app
 * does not declare MANAGE_EXTERNAL_STORAGE), and the media provider (authority "media") with its
 * images and video tables in MediaStore's columns over files on that storage.
 */
public final class DeviceMedia extends ContentProvider {

    /**
     * Column names match MediaStore.MediaColumns, so the app's projections and selections run
     * unchanged; both tables share these columns.
     */
    private static final String COLUMNS = "_id INTEGER PRIMARY KEY AUTOINCREMENT, _display_name TEXT, "
            + "mime_type TEXT, _size INTEGER, date_added INTEGER, date_modified INTEGER, relative_path TEXT, "
            + "_data TEXT, width INTEGER, height INTEGER, duration INTEGER";
    /**
     * Created in onCreate; it exists only in memory, for as long as this provider lives.
     */
    private SQLiteDatabase db;

    public static DeviceMedia install(Context context) {
        ShadowEnvironment.addExternalDir("emulated-0");
        context.getSystemService(AppOpsManager.class).setMode(AppOpsManager.OP_MANAGE_EXTERNAL_STORAGE, Process.myUid(),
                context.getPackageName(), AppOpsManager.opToDefaultMode(AppOpsManager.OP_MANAGE_EXTERNAL_STORAGE));
        // The returned instance is the one Robolectric registered, so a test's add calls write to
        // the same database that the app's queries read.
        return Robolectric.setupContentProvider(DeviceMedia.class, MediaStore.AUTHORITY);
    }

    /** Copies the file (with its time) to relativePath, e.g. "DCIM/Camera/", on the shared volume, as a scan enters it. */
    public Uri add(File source, String relativePath, String mimeType, int width, int height) throws Exception {
        // relativePath is joined to the name as given, so it needs its trailing slash:
        // "DCIM/Camera" would give DCIM/Cameraclip.mp4.
        File file = new File(Environment.getExternalStorageDirectory(), relativePath + source.getName());
        file.getParentFile().mkdirs();
        // COPY_ATTRIBUTES keeps the source's modification time, which insert then stores as
        // date_modified.
        Files.copy(source.toPath(), file.toPath(), StandardCopyOption.COPY_ATTRIBUTES);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath);
        values.put(MediaStore.MediaColumns.WIDTH, width);
        values.put(MediaStore.MediaColumns.HEIGHT, height);
        // The MIME type picks the table: any video/ type goes to video, everything else to images.
        return insert(mimeType.startsWith("video/") ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /** A small still image in the cache folder. */
    public static File png(Context context, String name, int color) throws Exception {
        File file = new File(context.getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** A short 64x48 MP4 in the cache folder, made by the app's GIF to video converter. */
    public static File mp4(Context context, String name) throws Exception {
        File file = new File(context.getCacheDir(), name);
        ParamsGifToVideo params = new ParamsGifToVideo(TestGifs.write(context, name + ".gif", 64, 48,
                new int[]{Color.RED, Color.BLUE}, new int[]{100, 100}), 10);
        params.repeatTimes = 1;
        // The MP4 is written at the cache path, and the intermediate GIF stays beside it as
        // name.gif.
        new GifVideoConverter().convert(context.getContentResolver(), params, file.getAbsolutePath());
        return file;
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images (" + COLUMNS + ")");
        db.execSQL("CREATE TABLE video (" + COLUMNS + ")");
        return true;
    }

    /** content://media/external/{images|video}/media[/id] */
    private static String table(Uri uri) {
        // For external/images/media/5, segment 1 is images; a Uri whose second segment names
        // neither table fails in SQLite with no such table.
        return uri.getPathSegments().get(1);
    }

    private static String where(Uri uri, String selection) {
        // Three segments (external, images, media) name the whole table, so the caller's selection
        // is used as it is; a fourth is the row id, which is ANDed in, e.g. (mime_type=?) AND
        // _id=5.
        if (uri.getPathSegments().size() < 4) {
            return selection;
        }
        String id = "_id=" + ContentUris.parseId(uri);
        // The parentheses stop an OR in the caller's selection from escaping the id check.
        return selection == null ? id : "(" + selection + ") AND " + id;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query(table(uri), projection, where(uri, selection), selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        // For an item Uri this answers its stored type; for a table Uri, the first row's type;
        // with no matching row, null.
        try (Cursor c = query(uri, new String[]{MediaStore.MediaColumns.MIME_TYPE}, null, null, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Copies the caller's values, then adds what the real provider fills in by itself: the
        // folder with a trailing slash, the file path, the size and the dates.
        ContentValues row = new ContentValues(values);
        // RELATIVE_PATH must be present; without it, endsWith throws on null.
        String folder = values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH);
        folder = folder.endsWith("/") ? folder : folder + "/";   // the provider keeps folders as "DCIM/x/"
        File file = new File(Environment.getExternalStorageDirectory(), folder + values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        row.put(MediaStore.MediaColumns.RELATIVE_PATH, folder);
        row.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        // Size and modified time are read from the file as it is at insert time; a file that does
        // not exist yet gives 0 for both.
        row.put(MediaStore.MediaColumns.SIZE, file.length());
        // Both dates are stored in seconds, as MediaStore keeps them.
        row.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
        row.put(MediaStore.MediaColumns.DATE_MODIFIED, file.lastModified() / 1000);
        // db.insert returns the new row id, or -1 when the insert fails, and that value becomes
        // the id on the returned Uri.
        return ContentUris.withAppendedId(uri, db.insert(table(uri), null, row));
    }

    /** Deletes the rows and the files behind them. */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // The files go before the rows, because their paths are read from those rows; the same
        // selection and id filter pick both.
        try (Cursor c = query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, selectionArgs, null)) {
            while (c.moveToNext()) {
                new File(c.getString(0)).delete();
            }
        }
        return db.delete(table(uri), where(uri, selection), selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Only the rows change: a new _data or relative_path neither moves nor renames the file on
        // disk.
        return db.update(table(uri), values, where(uri, selection), selectionArgs);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The file is taken from the row's _data; a table Uri opens the first row's file, and an
        // unknown id throws FileNotFoundException.
        try (Cursor c = query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (!c.moveToFirst()) {
                throw new FileNotFoundException(uri.toString());
            }
            // parseMode turns the caller's mode string, such as "r", "w" or "rw", into the open
            // flags.
            return ParcelFileDescriptor.open(new File(c.getString(0)), ParcelFileDescriptor.parseMode(mode));
        }
    }
}
