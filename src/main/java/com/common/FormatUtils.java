package com.common;

import android.content.Context;
import android.text.format.Formatter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Texts for durations, sizes and time stamps.
 */
public final class FormatUtils {

    private FormatUtils() {
    }

    /**
     * Milliseconds as seconds with one decimal, e.g. 3500 gives "3.5".
     */
    public static String formatSecondsWithTenths(long millis) {
        return String.format(Locale.US, "%.1f", millis / 1000f);
    }

    /**
     * A duration in milliseconds as seconds with one decimal; the callers add the unit.
     */
    public static String formatDuration(long millis) {
        return formatSecondsWithTenths(millis);
    }

    /**
     * A byte count as "1.2 MB" and the like.
     */
    public static String formatFileSize(Context context, long size) {
        return Formatter.formatFileSize(context, size);
    }

    /**
     * A time stamp for file names, e.g. "20240131_142501".
     */
    public static String formatTime(long millis) {
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date(millis));
    }
}
