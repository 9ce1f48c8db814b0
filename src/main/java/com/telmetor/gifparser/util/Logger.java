package com.telmetor.gifparser.util;

import android.util.Log;

/**
 * Debug log of the app under one tag.
 */
public class Logger {

    private static final String TAG = "GifParser";

    public static void debug(String message) {
        Log.d(TAG, message);
    }
}
