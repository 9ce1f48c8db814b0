/*
 * Starts outside activities for store pages and download links, each wrapped in a system chooser
 * titled with the download string, and answers whether a remote version is newer.
 */
package telmetor.me.myapps;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

public class AppIntents {
    public static void openMarket(Activity activity, String pkg) {
        try {

            Uri marketUri = Uri.parse("market://details?id=" + pkg);
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);

            activity.startActivity(Intent.createChooser(marketIntent, activity.getString(R.string.download)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openChooser(Activity activity, @NonNull String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.download)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static boolean checkUpdate(UpdateInfo remoteInfo, String versionName) {
        // Null-safe: with no remote info there is no update.
        return remoteInfo != null && remoteInfo.hasUpdate(versionName);
    }
}
