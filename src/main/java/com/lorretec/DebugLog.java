package com.lorretec;

import android.util.Log;

/**
 * Debug log output of the picker and recorder parts.
 */
public final class DebugLog {
    private static final String TAG = "DebugLog";

    private DebugLog() {
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
