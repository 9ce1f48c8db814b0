package com.telmetor.gifparser.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens an app's page in the installed app store, or shares the app as text.
 */
public final class AppStoreOpener {

    private AppStoreOpener() {
    }

    /**
     * This app's own store page.
     */
    public static void openAppStore(Context context) {
        openStore(context, context.getPackageName());
    }

    /**
     * Opens the store page of packageName through a market:// link. Without an app store nothing
     * opens and the failure is only logged.
     */
    public static void openStore(Context context, String packageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offers text through the system share sheet, titled title.
     */
    public static void shareApp(Context context, String title, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(intent, title);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
