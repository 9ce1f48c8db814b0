package com.landeza.gifmaker.maker.util;

// Logging is disabled; these methods intentionally do nothing.
public class MakerLog {

    /**
     * No method reads this flag.
     */
    private static final boolean DEBUG = false;

    private static final String TAG = "MakerLog";

    /**
     * Messages are dropped; callers only pay for building the string.
     */
    public static void v(String msg) {
    }

    public static void d(String msg) {
    }

    public static void e(String msg) {
    }
}
