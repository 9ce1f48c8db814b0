/*
 * Resolves where edited GIFs are saved and where working files live: a DCIM save folder, a private
 * addText folder, and cache cleanup. On Android 10 and later the save folder is a DCIM-relative
 * path; on older versions it is an absolute path that is created beforehand.
 * createStorageConnector wraps the save folder in the EditOutput that the processors write
 * through, and currentTimestamp supplies distinct output names.
 */
package com.landeza.giftools;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.format.DateFormat;

import com.lorretec.AppLog;
import com.lorretec.EditOutput;

import java.io.File;

final public class GifFileUtils {

    private static final String ADD_TEXT_DIR_NAME = "addText";

    /**
     * Deletes only the direct children of the folder and ignores each result; File.delete removes
     * a subdirectory only when it is empty.
     */
    public static void clearCacheDir(File cacheDir) {
        if (cacheDir == null || !cacheDir.exists()) {
            return;
        }

        if (cacheDir.isDirectory()) {
            File[] files = cacheDir.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    file.delete();
                }
            }
        } else {
            AppLog.debug("GifMaster clearCacheDir() is not a folder");

        }
    }

    public static EditOutput createStorageConnector(Context context, String fileName) {
        String outputPath = GifFileUtils.getSaveFolderPath(context);
        return new EditOutput(context, fileName, outputPath);
    }

    public static File getGifTextDir(Context context) {
        // The folder sits under the app-private files directory; a failed mkdirs is only logged,
        // and the folder is returned anyway.
        String directory = context.getFilesDir().getAbsolutePath() + File.separator + ADD_TEXT_DIR_NAME + File.separator;
        File dir = new File(directory);

        if (!dir.exists()) {
            boolean result = dir.mkdirs();
            if (!result) {
                AppLog.error("GifMaster createGifTextDir() mkdirs failed.");
            }
        }

        return dir;
    }

    public static String currentTimestamp() {
        // Gives a 15-character yyyyMMdd_HHmmss string in local time; two calls within the same
        // second return the same text.
        return DateFormat.format("yyyyMMdd_HHmmss", System.currentTimeMillis()).toString();
    }

    public static String getSaveFolderDisplayPath(Context context) {
        if (context == null) {
            return "";
        }
        // A human-readable label built from string resources, not a real filesystem path.
        return context.getString(R.string.internal_storage)
                + "/" + Environment.DIRECTORY_DCIM
                + File.separator + GifFileUtils.getSaveDirName(context);
    }

    private static String getSaveDirName(Context context) {
        return context == null ? "" : context.getString(R.string.save_dir_name);
    }

    public static String getSaveFolderPath(Context context) {
        String saveDirName = getSaveDirName(context);

        // On Q and later a DCIM-relative path is returned and nothing is created here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            //Android 10(Q) 分区存储
            return Environment.DIRECTORY_DCIM + File.separator + saveDirName ;
        }

        String desDir =Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath()
                + File.separator + saveDirName + File.separator;

        File dir = new File(desDir);
        if (!dir.exists()) {
            boolean result = dir.mkdirs();
            if (!result) {
                AppLog.error("APPHolder getSaveFolderPath() mkdirs failed.");
                // An empty string signals that the folder could not be created.
                return "";
            }
        }
        return dir.getAbsolutePath();
    }

}
