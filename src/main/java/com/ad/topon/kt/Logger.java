package com.ad.topon.kt;

import android.util.Log;

/**
 * Debug log of the native and splash ad helpers.
 */
public class Logger {
    private static final String TAG = "TopOnAd";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
