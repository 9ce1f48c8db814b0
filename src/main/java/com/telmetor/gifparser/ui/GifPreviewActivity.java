/*
 * Shows one GIF, passed as a Uri in the "path" extra, full screen with share, edit, delete and
 * back controls. startFlow reads the Uri, resolves a file path for the title and size, decodes the
 * GIF into the GifDrawable kept in gifDrawable, and only then wires the click listeners. A missing
 * Uri or a decode failure finishes the activity before any listener is set. Tapping the image
 * hides or shows the control layout and the system bars in one call, and onDestroy recycles the
 * drawable that startFlow created.
 */
package com.telmetor.gifparser.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Binder;
import android.provider.DocumentsContract;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.DisplayUtils;
import com.common.UriPathResolver;
import com.telmetor.gifparser.R;
import com.telmetor.gifparser.component.GifActionsDialog;
import com.telmetor.gifparser.ui.base.LegacyBaseActivity;
import com.telmetor.gifparser.util.ShareUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Locale;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class GifPreviewActivity extends LegacyBaseActivity {

    private static final String TAG = "GifPreviewActivity";

    private GifImageView gifImageView;

    private View controlLayout;
    private View shareView;
    private View editView;
    private View deleteView;
    private View backView;

    private TextView tvTitle;
    private TextView tvSubtitle;

    /**
     * Set once in startFlow and non-null past its early return; the decode, edit, delete and share
     * paths all read it.
     */
    private Uri gifUri;

    /**
     * Kept so onDestroy can recycle it; stays null if decoding failed.
     */
    private GifDrawable gifDrawable;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_gif_preview;
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK lets a launching IntentReceiverActivity finish too, since it finishes on its
        // request code with that result; the back control routes here so both exits report the
        // same result.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void startFlow() {
        Intent extras = getIntent();
        if (extras != null) {
            gifUri = extras.getParcelableExtra("path");
        }
        if (gifUri == null) {
            finish();
            return;
        }
        gifImageView = findViewById(R.id.gif_image);

        controlLayout = findViewById(R.id.control_layout);
        shareView = findViewById(R.id.share);
        editView = findViewById(R.id.edit);
        deleteView = findViewById(R.id.delete);
        backView = findViewById(R.id.back);

        tvTitle = findViewById(R.id.title);
        tvSubtitle = findViewById(R.id.action_bar_subtitle);

        FrameLayout titleLayout = findViewById(R.id.title_layout);
        // Top padding equal to the status bar height keeps the title row below the status bar.
        titleLayout.setPadding(0, DisplayUtils.getStatusBarHeight(this), 0, 0);

        String path = UriPathResolver.getPath(this, gifUri);
        // A null or empty path, or one naming a file that doesn't exist, leaves fileGif null, and
        // the title then falls back to a single space.
        File fileGif = path == null || TextUtils.isEmpty(path) ? null : new File(path);
        if (fileGif != null && !fileGif.exists()) {
            fileGif = null;
        }
        tvTitle.setText(fileGif == null ? " " : fileGif.getName());


        try {
            // Decoding goes through the ContentResolver, so the preview works even when no file
            // path could be resolved.
            GifDrawable drawable = new GifDrawable(getContentResolver(), gifUri);
            gifDrawable = drawable;
            gifImageView.setImageDrawable(drawable);

            // With no file, the size comes from the drawable's input source byte count. Example: a
            // 480x270 GIF yields a subtitle of the form "<formatted size> 480x270"; Locale.ENGLISH
            // keeps the %d digits ASCII whatever the device locale.
            long sizeInBytes = fileGif == null ? drawable.getInputSourceByteCount() : fileGif.length();
            int w = drawable.getIntrinsicWidth();
            int h = drawable.getIntrinsicHeight();

            String sb = String.format(Locale.ENGLISH,
                    "%s %dx%d",
                    Formatter.formatFileSize(this, sizeInBytes),
                    w,
                    h);
            tvSubtitle.setText(sb);
        } catch (Exception e) {
            // Any failure while decoding or reading the size ends the activity here, so none of
            // the listeners below get attached.
            e.printStackTrace();
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        gifImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle the status bar and control layout.
                toggleStatusBarVisibility();
            }
        });
        editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GifActionsDialog actionsDialog = new GifActionsDialog(GifPreviewActivity.this);
                actionsDialog.setUri(gifUri);
                actionsDialog.showActionsDialog();
            }
        });
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks write permission on the Uri for the pid and uid reported by Binder;
                // without it no delete is attempted and only a message is shown.
                int permission = checkUriPermission(gifUri, Binder.getCallingPid(), Binder.getCallingUid(), Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                if (permission == PackageManager.PERMISSION_GRANTED) {
                    try {
                        // A false result keeps the preview open with a failure toast; only a true
                        // result closes it.
                        boolean success = DocumentsContract.deleteDocument(getContentResolver(), gifUri);
                        if (success) {
                            Toast.makeText(GifPreviewActivity.this, R.string.delete, Toast.LENGTH_SHORT).show();
                            finish();
                            return;
                        }
                        Toast.makeText(GifPreviewActivity.this, R.string.failed, Toast.LENGTH_SHORT).show();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        Toast.makeText(GifPreviewActivity.this, R.string.failed, Toast.LENGTH_SHORT).show();
                    } catch (SecurityException securityException) {
                        securityException.printStackTrace();
                        Toast.makeText(GifPreviewActivity.this, "Permission Denied.", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(GifPreviewActivity.this, "该文件受系统保护，无法删除。", Toast.LENGTH_SHORT).show();
                }
            }
        });
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.shareUri(GifPreviewActivity.this, getString(R.string.share), gifUri);
            }
        });

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (gifDrawable != null) {
            // recycle frees the frame data the drawable holds; nulling the field prevents a second
            // recycle.
            gifDrawable.recycle();
            gifDrawable = null;
        }
    }

    /**
     * Flips control_layout between VISIBLE and GONE; a layout that is INVISIBLE counts as not
     * visible and becomes VISIBLE.
     */
    public void toggleControlLayout(){
        if(controlLayout.getVisibility() == View.VISIBLE){
            controlLayout.setVisibility(View.GONE);
        }else{
            controlLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs on each image tap; the control layout and the system bar flags change in the same call
     * so they stay in step.
     */
    public void toggleStatusBarVisibility() {
        toggleControlLayout();
        View decorView = getWindow().getDecorView();
        int uiOptions = decorView.getSystemUiVisibility();

        // OR-ing in the flag leaves uiOptions unchanged only when the IMMERSIVE_STICKY bit is
        // already set, so this tests that bit; the result only chooses the log message.
        boolean isImmersiveModeEnabled =
                ((uiOptions | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) == uiOptions);
        if (isImmersiveModeEnabled) {
            Log.i(TAG, "Turning immersive mode mode off. ");
        } else {
            Log.i(TAG, "Turning immersive mode mode on.");
        }

        // Navigation bar hiding.
        uiOptions ^= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

        // Status bar hiding.
        uiOptions ^= View.SYSTEM_UI_FLAG_FULLSCREEN;

        // Immersive mode: this flag doesn't do anything by itself, it only augments the behavior
        // of HIDE_NAVIGATION and FLAG_FULLSCREEN, so all three flags are toggled together.
        uiOptions ^= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

        // Each XOR flips its bit, so a second tap restores the flags that the first tap changed.
        decorView.setSystemUiVisibility(uiOptions);
    }
}
