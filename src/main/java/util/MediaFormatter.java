package util;

import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.Formatter;

import java.util.Date;
import java.util.Locale;

/**
 * Cell captions of the picker grids.
 */
public final class MediaFormatter {

    private MediaFormatter() {
    }

    /**
     * A date in milliseconds in the device's short date format.
     */
    public static String formatDate(Context context, long date) {
        return DateFormat.getDateFormat(context).format(new Date(date));
    }

    /**
     * A byte count as "1.2 MB" and the like.
     */
    public static String formatSize(Context context, long size) {
        return Formatter.formatFileSize(context, size);
    }

    /**
     * A duration in milliseconds as m:ss, or h:mm:ss from one hour on; 75000 gives "1:15".
     */
    public static String formatDuration(long duration) {
        long totalSeconds = duration / 1000;
        long hours = totalSeconds / 3600;
        long minutes = totalSeconds / 60 % 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%d:%02d", minutes, seconds);
    }
}
