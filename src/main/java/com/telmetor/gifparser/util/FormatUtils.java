package com.telmetor.gifparser.util;

import android.content.Context;
import android.text.format.Formatter;

import java.util.Locale;

/**
 * Texts for the media grid: a video's length and a file's size.
 */
public final class FormatUtils {

    private FormatUtils() {
    }

    /**
     * A length in milliseconds as "mm:ss", with hours in front from one hour on: 75000 gives
     * "01:15".
     */
    public static String formatDuration(long durationMs) {
        long seconds = durationMs / 1000;
        long hours = seconds / 3600;
        long minutes = seconds / 60 % 60;
        seconds = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * A byte count as "1.2 MB" and the like.
     */
    public static String formatFileSize(Context context, long size) {
        return Formatter.formatFileSize(context, size);
    }
}
