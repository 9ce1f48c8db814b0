package telmetor.me.myapps;

import android.text.TextUtils;

import java.util.List;

public class UpdateInfo {
    public String pid;
    public String version;
    public List<String> updateLogs;
    public String downloadUrl;


    /**
     * Compares one character at a time, and non-digits such as dots count as 0. Example: current
     * 1.2.9 against remote 1.3.0 differs at index 2, where 3 > 2, so it is newer. Current 1.9
     * against remote 1.10 differs at index 2, where 1 < 9, so it is not newer.
     */
    private boolean isNewerVersion(String current, String remote) {
        if (TextUtils.isEmpty(remote)) {
            return false;
        }
        int length = remote.length();
        for (int i = 0; i < length; i++) {
            // positions past the end of the current version count as 0
            int currentValue = i < current.length() ? parseIntSafe(String.valueOf(current.charAt(i))) : 0;
            int remoteValue = parseIntSafe(String.valueOf(remote.charAt(i)));
            if (currentValue != remoteValue) {
                return remoteValue > currentValue;
            }
        }
        return false;
    }

    /**
     * A non-digit prints a stack trace and yields 0.
     */
    private int parseIntSafe(String string) {
        try {
            return Integer.valueOf(string);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * An empty remote version never reports an update.
     */
    public boolean hasUpdate(String current) {
        if (TextUtils.isEmpty(version)) {
            return false;
        }
        boolean hasUpdate = isNewerVersion(current, version);
        return hasUpdate;
    }

    /**
     * Builds the title, the version and a blank line, then one log entry per line. updateLogs must
     * be non-null.
     */
    public String buildMessage(String title) {
        StringBuilder builder = new StringBuilder();
        builder.append(title).append(" ").append(version).append("\n\n");
        int length = updateLogs.size();
        for (int i = 0; i < length; i++) {
            builder.append(updateLogs.get(i)).append("\n");
        }

        return builder.toString();
    }

}
