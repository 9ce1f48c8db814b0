/*
 * Checks whether a saved activation code is valid and unexpired for this device. checkActivation
 * gets the phone's device ID and reads the code from a fixed file name in the app's default save
 * directory. It transforms the code with a KeyEncoder built from the package name, then asks
 * ExpiryParser for an expiry time from the device ID, package name and encoded code. That expiry
 * must still be in the future. A null context, empty ID, missing or empty file, or non-positive
 * expiry all yield false.
 */
package com.telmetor.gifparser.component;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import app.crypto.ExpiryParser;
import app.crypto.KeyEncoder;

import java.io.File;
import java.io.FileInputStream;

public class CdKeyUtil {
    private static final String TAG = "CDKeyUtil";

    /**
     * Returns an empty string if the telephony service is absent, the ID is null or any exception
     * is thrown.
     */
    public static String getDeviceId(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context
                    .TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission
                        .READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    // A missing READ_PHONE_STATE grant returns this non-empty literal, so
                    // checkActivation's empty-ID check does not stop on it.
                    return "permission";
                }
                String deviceId = telephonyManager.getDeviceId();
                if (deviceId == null) deviceId = "";
                return deviceId;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static boolean checkActivation(Context context) {
        if (context == null) return false;
        String deviceId = getDeviceId(context);
        if (TextUtils.isEmpty(deviceId)) return false;
        String savedCode = readActivationCode();
        if (TextUtils.isEmpty(savedCode)) return false;
        String packageName = context.getPackageName();
        // The encoder is keyed on the package name, so the same saved text gives a different
        // encoded code under another package.
        KeyEncoder keyEncoder = new KeyEncoder(packageName);
        savedCode = keyEncoder.encode(savedCode);
        long expiryTime = ExpiryParser.parseExpiry(deviceId, packageName, savedCode);
        // A result of zero or less from the parser means the code gave no usable expiry.
        if (expiryTime <= 0) return false;
        // Both values are in epoch milliseconds, so activation holds only while the expiry is
        // still ahead of the current clock.
        long left = expiryTime - System.currentTimeMillis();
        return left > 0;
    }

    /**
     * Creates the save directory if it is missing, then returns the whole file as text, or "" if
     * the file is absent or reading throws.
     */
    public static String readActivationCode() {
        File baseDir = new File(AppConfig.getInstance().getDefaultSaveDir());
        if (!baseDir.exists()) baseDir.mkdirs();
        File cdkey = new File(baseDir, "GIF助手激活码");
        if (cdkey.exists()) {
            try {
                FileInputStream fis = new FileInputStream(cdkey);
                // The buffer is sized from available() and filled by a single read; new String
                // decodes it with the platform default charset.
                byte[] buffer = new byte[fis.available()];
                fis.read(buffer);
                fis.close();
                String cdCode = new String(buffer);
                return cdCode;
            } catch (Exception e) {
                Log.d(TAG, "readCDKeyFromSDCard: " + e.getMessage());
                return "";
            }
        }
        return "";
    }
}
