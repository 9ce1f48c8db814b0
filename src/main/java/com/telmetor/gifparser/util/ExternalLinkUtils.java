package com.telmetor.gifparser.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Links out of the app: the feedback group, whether web links can be opened, and the storage state
 * the permission flow checks.
 */
public final class ExternalLinkUtils {
    /**
     * The key of the feedback QQ group, the same placeholder the processing screen passes.
     */
    private static final String FEEDBACK_GROUP_KEY = "YOUR_QQ_GROUP_KEY";

    private ExternalLinkUtils() {
    }

    /**
     * Opens the QQ group with the given key in mobile QQ. Returns false when no QQ app can open it.
     */
    public static boolean joinFeedbackGroup(Context context, String key) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Opens the feedback group.
     */
    public static boolean openFeedback(Context context) {
        return joinFeedbackGroup(context, FEEDBACK_GROUP_KEY);
    }

    /**
     * True when the app holds all-files access from Android 11 on, or the storage permissions before.
     */
    public static boolean isExternalStorageManager(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager();
        }
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for what isExternalStorageManager checks: from Android 11 on, the system screen where
     * the user grants this app all-files access; before, the storage permissions.
     */
    public static void requestPermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                    Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivity(intent);
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        }
    }

    /**
     * True when some app on the device can open a web link, which the activation screen needs to
     * reach the shop.
     */
    public static boolean isAvailable(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://"));
        return intent.resolveActivity(context.getPackageManager()) != null;
    }
}
