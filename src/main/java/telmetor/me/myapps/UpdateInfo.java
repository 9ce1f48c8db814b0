package telmetor.me.myapps;

import android.text.TextUtils;

import java.util.List;

public class UpdateInfo {
    public String pid;
    public String version;
    public List<String> updateLogs;
    public String downloadUrl;


    /**
     * Compares dot-separated components as numbers, and a non-numeric component counts as 0.
     * Example: current 1.2.9 against remote 1.3.0 differs at the second component, where 3 > 2, so
     * it is newer. Current 1.9 against remote 1.10 differs at the second component, where 10 > 9,
     * so it is newer.
     */
    private boolean isNewerVersion(String current, String remote) {
        if (TextUtils.isEmpty(remote)) {
            return false;
        }
        String[] currentParts = current.split("\\.");
        String[] remoteParts = remote.split("\\.");
        int length = Math.max(currentParts.length, remoteParts.length);
        for (int i = 0; i < length; i++) {
            // components past the end of either version count as 0
            int currentValue = i < currentParts.length ? parseIntSafe(currentParts[i]) : 0;
            int remoteValue = i < remoteParts.length ? parseIntSafe(remoteParts[i]) : 0;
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
        return isNewerVersion(current, version);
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
