package com.telmetor.gifparser.util;

import java.util.Locale;

/**
 * Play positions as text with tenths of a second, the precision the trim screens edit in.
 */
public final class TimeFormatter {

    private TimeFormatter() {
    }

    /**
     * "mm:ss.t", with hours in front from one hour on: 65300 ms gives "01:05.3", 3723456 ms gives
     * "1:02:03.4".
     */
    public static String format(long timeMs) {
        long tenths = timeMs / 100 % 10;
        long seconds = timeMs / 1000;
        long hours = seconds / 3600;
        long minutes = seconds / 60 % 60;
        seconds = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d.%d", hours, minutes, seconds, tenths);
        }
        return String.format(Locale.US, "%02d:%02d.%d", minutes, seconds, tenths);
    }

    /**
     * A time in milliseconds, written as format writes it.
     */
    public static String formatMillis(long timeMs) {
        return format(timeMs);
    }
}
