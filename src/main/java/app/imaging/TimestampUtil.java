/*
 * Builds time-stamped file names from the current local time; a new SimpleDateFormat is made on
 * each call, so no formatter is shared between threads.
 */
package app.imaging;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TimestampUtil {

    private TimestampUtil() {
    }

    /**
     * prefix + local time as yyyyMMdd_HHmmss + suffix, e.g. "Rotate_20240501_142530.gif".
     */
    public static String buildFileName(String prefix, String suffix) {
        // Locale.US keeps the digits ASCII whatever the device locale.
        String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        return prefix + timestamp + suffix;
    }
}
