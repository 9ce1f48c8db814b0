/*
 * Builds the two store dialogs: a plain chooser between the market and another download link, and
 * an update prompt that shows the remote version and its change log. Each one returns without
 * showing anything when the activity is null or finishing, and each one hands its button choice to
 * AppIntents.
 */
package telmetor.me.myapps;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

public class AppDialogs {

    public static void showStoreChooser(final Activity activity, final AppInfo info) {
        if (activity != null && !activity.isFinishing()) {
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.download)
                    .setItems(new String[]{activity.getString(R.string.google_play),
                                    activity.getString(R.string.other)},
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Item 0 is the market entry; the other item opens the app's
                                    // URL, which AppInfo replaces with a generated store link when
                                    // none was set.
                                    if (which == 0) {
                                        AppIntents.openMarket(activity, info.getPackageName());
                                    } else {
                                        AppIntents.openChooser(activity, info.getUrl());
                                    }
                                }
                            })
                    .show();
        }
    }


    public static void showUpdateDialog(final Activity activity, final AppInfo info, @NonNull UpdateInfo remoteInfo) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Built before info is checked. The message is the title, a space, the remote version, a
        // blank line, then one line per change-log entry: for version 1.3.0 with the single entry
        // "Fix crash" it reads "T 1.3.0\n\nFix crash\n", where T is the title string.
        String message = remoteInfo.buildMessage(activity.getString(R.string.new_version_available));

        if (info == null) {
            Log.d("My APP", "Can't find app in list");
            return;
        }
        // The dialog cannot be cancelled, so the user has to press one of the three buttons; the
        // neutral cancel button has no listener and only closes the dialog.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.new_version_available)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.google_play, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        AppIntents.openMarket(activity, info.getPackageName());
                    }
                })

                .setNegativeButton(R.string.other, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        AppIntents.openChooser(activity, info.getUrl());
                    }
                })
                .setNeutralButton(android.R.string.cancel, null)
                .show();
    }
}
