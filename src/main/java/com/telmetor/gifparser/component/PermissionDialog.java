/*
 * Shows a non-cancelable alert after a permission is denied, offering either to open this app's
 * page in system settings or to finish the activity. The settings page is launched for result with
 * REQUEST_CODE_SETTINGS, so its result returns to the activity's onActivityResult under that code.
 */
package com.telmetor.gifparser.component;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.telmetor.gifparser.R;

public class PermissionDialog {
    public static final int REQUEST_CODE_SETTINGS = 41000;
    private final Activity activity;

    public PermissionDialog(Activity activity) {
        this.activity = activity;
    }

    private void openAppSettings() {
        try {
            // 跳转到应用的系统设置界面
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
            intent.setData(uri);
            activity.startActivityForResult(intent, REQUEST_CODE_SETTINGS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showPermissionDenied() {
        // Nothing is shown without an activity or while it is finishing, so no dialog is opened on
        // a window that is going away.
        if(activity == null){
            return;
        }
        if(activity.isFinishing()){
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.dialog_permission_denied)
                .setMessage(R.string.dialog_permission_denied_message)
                .setPositiveButton(R.string.settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        openAppSettings();
                    }
                })
                .setNegativeButton(R.string.exit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Checked again because the activity may have begun finishing while the
                        // dialog was up.
                        if (!activity.isFinishing()) {
                            activity.finish();
                        }
                    }
                })
                .setCancelable(false)
                .show();
    }
}
