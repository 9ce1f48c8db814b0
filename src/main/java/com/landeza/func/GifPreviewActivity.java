/*
 * Full-screen preview of one GIF Uri with share, edit, delete and back controls. initViews reads
 * the Uri, shows the file name and a size and resolution subtitle, and wires each control. A tap
 * on the image hides or shows the controls and switches the system bars in and out of immersive
 * mode. Back, whether from the system or the back control, always ends with RESULT_OK.
 */
package com.landeza.func;

import lib.utils.DensityUtils;
import lib.utils.UriUtils;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.DocumentsContract;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.landeza.R;
import com.landeza.app.BaseActivity;
import com.landeza.feedback.EmailUtils;
import com.landeza.ui.GifEditHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Locale;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class GifPreviewActivity extends BaseActivity {
    private static final String TAG = "GifPreviewActivity";

    private GifImageView gifImageView;
    private View controlLayout;
    private View shareView;
    private View editView;
    private View deleteView;
    private View backView;
    private TextView title;
    private TextView subtitle;

    private Uri gifUri;


    @Override
    public void onBackPressed() {
        // Any exit through back reports RESULT_OK, so a caller cannot tell from the result whether
        // anything changed.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_gif_preview;
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        if (intent != null) {
            // The Uri is read from the "path" extra; without it the screen closes before any view
            // is touched.
            gifUri = intent.getParcelableExtra("path");
        }
        if (gifUri == null) {
            finish();
            return;
        }
        gifImageView = (GifImageView) findViewById(R.id.gif_image);
        controlLayout = findViewById(R.id.control_layout);
        shareView = findViewById(R.id.share);
        editView = findViewById(R.id.edit);
        deleteView = findViewById(R.id.delete);
        backView = findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        subtitle = (TextView) findViewById(R.id.action_bar_subtitle);
        FrameLayout titleWrapper = (FrameLayout) findViewById(R.id.title_layout);
        // The status bar height is added as top padding so the title row sits below the status
        // bar.
        titleWrapper.setPadding(0, DensityUtils.getStatusBarHeight(this), 0, 0);

        String path = UriUtils.getPath(this, gifUri);
        // An empty path or a path to no existing file both leave file null, and the title then
        // shows a single space.
        File file = TextUtils.isEmpty(path) ? null : new File(path);
        if (file == null || !file.exists()) {
            file = null;
        }
        title.setText(file == null ? " " : file.getName());

        try {
            GifDrawable gifDrawable = new GifDrawable(getContentResolver(), gifUri);
            gifImageView.setImageDrawable(gifDrawable);
            // The file's own length is used when it resolves; otherwise the size comes from the
            // decoded drawable. Locale.ENGLISH keeps the digits of the size and resolution in
            // ASCII, giving text such as "1.2 MB 480x270".
            long fileSize = file == null ? gifDrawable.m() : file.length();
            int width = gifDrawable.getIntrinsicWidth();
            int height = gifDrawable.getIntrinsicHeight();
            String subtitleText = String.format(Locale.ENGLISH, "%s %dx%d", Formatter.formatFileSize(this, fileSize), width, height);
            subtitle.setText(subtitleText);
        } catch (Exception e) {
            e.printStackTrace();
            // A Uri that fails to decode shows the exception message and closes the screen, so
            // later listeners are never set.
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        gifImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleImmersiveMode();
            }
        });
        editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new helper is made on every tap and given the same Uri the preview shows.
                GifEditHelper helper = new GifEditHelper(GifPreviewActivity.this);
                helper.setGifUri(gifUri);
                helper.start();
            }
        });

        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks whether the current calling process and user hold write permission on the
                // Uri. Only then is a delete tried; otherwise a toast says the file is protected
                // by the system.
                int permission = checkUriPermission(gifUri, Binder.getCallingPid(), Binder.getCallingUid(), Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                if (permission == PackageManager.PERMISSION_GRANTED) {
                    try {
                        // The screen closes only when the provider reports success. A false result
                        // or a missing document shows the failure toast, and a SecurityException
                        // shows a separate permission message.
                        boolean result = DocumentsContract.deleteDocument(getContentResolver(), gifUri);
                        if (result) {
                            Toast.makeText(GifPreviewActivity.this, R.string.delete, Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(GifPreviewActivity.this, R.string.failed, Toast.LENGTH_SHORT).show();
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        Toast.makeText(GifPreviewActivity.this, R.string.failed, Toast.LENGTH_SHORT).show();
                    } catch (SecurityException e) {
                        e.printStackTrace();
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
                EmailUtils.shareFile(GifPreviewActivity.this, getString(R.string.share), gifUri);
            }
        });

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed so this control also sets RESULT_OK.
                onBackPressed();
            }
        });
    }

    /**
     * Only shows or hides the control bar; the system bar flags are switched in
     * toggleImmersiveMode.
     */
    public void toggleControls() {
        if (controlLayout.getVisibility() == View.VISIBLE) {
            controlLayout.setVisibility(View.GONE);
        } else {
            controlLayout.setVisibility(View.VISIBLE);
        }
    }

    public void toggleImmersiveMode() {
        toggleControls();
        View decorView = getWindow().getDecorView();

        int newUiOptions = decorView.getSystemUiVisibility();
        boolean isImmersiveModeEnabled =
                ((newUiOptions | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) == newUiOptions);
        if (isImmersiveModeEnabled) {
            Log.i(TAG, "Turning immersive mode mode off. ");
        } else {
            Log.i(TAG, "Turning immersive mode mode on.");
        }

        // Navigation bar hiding:  Backwards compatible to ICS.
        if (Build.VERSION.SDK_INT >= 14) {
            // Each XOR flips one flag. With none set, one tap sets hide-navigation, fullscreen and
            // sticky immersive together, and the next tap clears all three. A flag is only flipped
            // when the SDK level meets its check.
            newUiOptions ^= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }

        // Status bar hiding: Backwards compatible to Jellybean
        if (Build.VERSION.SDK_INT >= 16) {
            newUiOptions ^= View.SYSTEM_UI_FLAG_FULLSCREEN;
        }

        if (Build.VERSION.SDK_INT >= 18) {
            newUiOptions ^= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }

        decorView.setSystemUiVisibility(newUiOptions);
    }
}
