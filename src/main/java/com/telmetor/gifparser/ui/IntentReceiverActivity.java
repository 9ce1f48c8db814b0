/*
 * Receives GIF or MP4 content handed over by another app: it requests storage permissions, takes
 * the Uri from the intent data or else the first ClipData item, and starts GifPreviewActivity or
 * VideoTrim2GifActivity for a result according to the MIME type. childLaunched records that a
 * child was started and is saved in the instance state, so a recreated instance skips the
 * permission request and doesn't launch a second child. When the child returns RESULT_OK this
 * activity finishes; when nothing could be launched it finishes at once.
 */
package com.telmetor.gifparser.ui;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.common.FileUtils;
import com.telmetor.gifparser.R;
import com.telmetor.gifparser.component.PermissionDialog;
import com.telmetor.gifparser.component.PermissionUtils;
import com.telmetor.gifparser.util.ExternalLinkUtils;

import java.util.Set;

import permission.PermissionRequester;

public class IntentReceiverActivity extends AppCompatActivity {

    private static final String TAG = "IntentReceiverActivity";

    /**
     * Shared by both child screens, so onActivityResult treats their results alike.
     */
    private static final int REQUEST_CODE = 10001;

    private static final String KEY_CHILD_LAUNCHED = "child_launched";

    private boolean childLaunched;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // True only when restored from a state saved after a child launch; a fresh launch goes
        // through the permission flow.
        childLaunched = savedInstanceState != null && savedInstanceState.getBoolean(KEY_CHILD_LAUNCHED);
        if (!childLaunched) {
            checkPermissionToStart();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_CHILD_LAUNCHED, childLaunched);
    }

    private void checkPermissionToStart() {
        // True when the app isn't the external storage manager; this chooses which permission set
        // getStoragePermissions returns.
        boolean shouldManageStorage = !ExternalLinkUtils.isExternalStorageManager(this);
        String[] permissions = PermissionUtils.getStoragePermissions(shouldManageStorage);
        PermissionRequester.with(this)
                .permissions(permissions)
                .request((allGranted, granted, denied) -> {
                    if (allGranted) {
                        // start runs only once every requested permission has been granted.
                        start();
                        return;
                    }
                    // On denial the permission dialog offers the settings (its result, request
                    // code 41000, checks again) or exit.
                    Toast.makeText(IntentReceiverActivity.this, "权限获取失败", Toast.LENGTH_SHORT).show();
                    new PermissionDialog(IntentReceiverActivity.this).showPermissionDenied();
                });
    }

    private static final String INTER_URI_FILENAME = "private_file";

    /**
     * Returns true only when a child activity was started; false tells start to finish this
     * activity.
     */
    private boolean dealWithReceivedShareIntent(@Nullable Uri intentData, @Nullable ClipData.Item clipDataItem) {
        Uri dataPath;
        Uri clipPath = clipDataItem == null ? null : clipDataItem.getUri();
        // The intent data wins over the ClipData item; the clip Uri is used only when getData is
        // null.
        if (intentData == null) {
            dataPath = clipPath;
        } else {
            dataPath = intentData;
        }
        if (dataPath == null) {
            return false;
        }

        if (TextUtils.isEmpty(dataPath.toString())) {
            return false;
        }
        String mimeType = FileUtils.getMimeType(this, dataPath);
        // Without a MIME type the content can't be classified, so it is rejected before the type
        // comparisons.
        if (TextUtils.isEmpty(mimeType)) {
            Toast.makeText(this, R.string.exception_unspport_file_format, Toast.LENGTH_SHORT).show();
            return false;
        }
        // The comparisons ignore case, so "IMAGE/GIF" also opens the preview.
        if ("image/gif".equalsIgnoreCase(mimeType)) {
            Intent intent = new Intent(this, GifPreviewActivity.class);
            // GifPreviewActivity reads this Uri back from the "path" extra with
            // getParcelableExtra.
            intent.putExtra("path", dataPath);
            startActivityForResult(intent, REQUEST_CODE);
            return true;
        } else if ("video/mp4".equalsIgnoreCase(mimeType)) {
            //start v2g activity
            VideoTrim2GifActivity.startForResult(this, dataPath, REQUEST_CODE);
            return true;
        }
        Toast.makeText(this, R.string.exception_unspport_file_format, Toast.LENGTH_LONG).show();
        return false;
    }

    private void start() {
        Intent intent = getIntent();
        if (intent == null) {
            Toast.makeText(this, R.string.exception_unknown_error, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // These values feed only the log lines below; dispatch uses data and clipData alone.
        String action = intent.getAction();
        Set<String> categories = intent.getCategories();
        ClipData clipData = intent.getClipData();
        Uri data = intent.getData();
        String dataString = intent.getDataString();
        String dataScheme = intent.getScheme();
        String intentPackage = intent.getPackage();
        int flags = intent.getFlags();

        Log.d(TAG, "dataString: " + (TextUtils.isEmpty(dataString) ? "" : dataString));
        Log.d(TAG, "scheme: " + (TextUtils.isEmpty(dataScheme) ? "" : dataScheme));
        Log.d(TAG, "intentPackage: " + (TextUtils.isEmpty(intentPackage) ? "" : intentPackage));
        Log.d(TAG, "flags: " + flags);
        if (!TextUtils.isEmpty(action)) {
            Log.e(TAG, "action: " + action);
        }
        if (data != null) {
            Log.d(TAG, "Path: " + FileUtils.getRealPath(this, data));
        }
        if (categories != null && !categories.isEmpty()) {
            for (String category : categories) {
                Log.e(TAG, "categories: " + category);
            }
        }

        ClipData.Item item = null;
        // Only the first clip item is considered; further shared items are ignored.
        if (clipData != null && clipData.getItemCount() > 0) {
            item = clipData.getItemAt(0);
        }
        boolean result = dealWithReceivedShareIntent(data, item);
        // Saved in the instance state so a later recreation doesn't relaunch the child.
        childLaunched = result;
        if (!result) {
            finish();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A child that returned RESULT_OK ends this screen too; GifPreviewActivity returns it when
        // leaving by back.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            finish();
            return;
        }
        // Returning from the storage permission request screen.
        if (requestCode == PermissionDialog.REQUEST_CODE_SETTINGS) {
            checkPermissionToStart();
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
