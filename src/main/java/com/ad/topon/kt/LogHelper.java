package com.ad.topon.kt;

import android.util.Log;

/**
 * Debug log of the banner helper.
 */
public class LogHelper {
    private static final String TAG = "TopOnBanner";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
