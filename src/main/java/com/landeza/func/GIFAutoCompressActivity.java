/*
 * Shows a GIF passed in by Uri with its details, and starts compression with settings the user
 * picks. The Uri is read from the intent before the layout exists. onToolbarReady then sets up the
 * toolbar, decodes the GIF into a GifDrawable and fills the info fields. The save menu item opens
 * a dialog with resolution and quality sliders; confirming passes the percentages to
 * startCompress, which validates them and hands a GIFCompressParams to AppRouter. The drawable is
 * recycled in onDestroy.
 */
package com.landeza.func;

import lib.utils.FormatUtils;
import lib.utils.UriUtils;
import lib.utils.callback.OnViewsReadyListener;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.landeza.R;
import com.landeza.app.AppRouter;
import com.landeza.base.BaseToolbarActivity;
import com.landeza.giftools.model.GIFCompressParams;

import java.io.File;
import java.util.Locale;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class GIFAutoCompressActivity extends BaseToolbarActivity implements OnViewsReadyListener {

    private static final String TAG = "GIFAutoCompress";

    /**
     * Set only by checkIntentData, which the base onCreate runs before onToolbarReady, so later
     * code can assume it is non-null.
     */
    private Uri gifUri;

    private GifImageView gifImageView;
    private TextView nameText;
    private TextView sizeText;
    private TextView resolutionText;
    private TextView frameText;
    private TextView durationText;
    private TextView pathText;

    private GifDrawable gifDrawable;
    /**
     * Stored from the decoded drawable so the resolution slider can show the scaled output size
     * without decoding again.
     */
    private int intrinsicWidth;
    private int intrinsicHeight;
    private int frameCount;
    private int duration;

    @Override
    protected boolean checkIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            // The extra must be a parcelable Uri under "gif_path". A missing intent or extra
            // returns false, and the base class then finishes the activity.
            gifUri = intent.getParcelableExtra("gif_path");
        }
        return gifUri != null;
    }

    @Override
    protected boolean onToolbarMenuItemClick(MenuItem item) {
        // The save id comes from the single_save menu that setupToolbar inflates.
        if (item.getItemId() == R.id.save) {
            onSaveClicked();
            return true;
        } else {
            return super.onToolbarMenuItemClick(item);
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_auto_compress;
    }

    /**
     * Both percentages must be in 1..100, and at least one must be below 100, or a toast is shown
     * and nothing starts. Values from the dialog are always 5..100, since progress runs 0..95 and
     * the offset adds 5.
     */
    private void startCompress(Uri gifPath, int resoRatio, int quality, boolean autoCompress) {
        if (quality <= 0 || quality > 100) {
            showToast("参数异常");
            return;
        }
        if (resoRatio <= 0 || resoRatio > 100) {
            showToast("参数异常");
            return;
        }
        // For example, resolution progress 95 and quality progress 95 give 100 and 100, which
        // would shrink nothing, so the call is rejected.
        if (resoRatio == 100 && quality == 100) {
            showToast("请选择压缩项目(大小或者质量)");
            return;
        }
        GIFCompressParams params = new GIFCompressParams(resoRatio, quality, gifPath);
        params.autoCompress = autoCompress;
        AppRouter.startCompress(this, params);
    }

    @Override
    protected void onToolbarReady() {
        // setupToolbar must run here, not earlier, because the toolbar only exists once the base
        // class has inflated the frame.
        super.onToolbarReady();
        setupToolbar();
        gifImageView = (GifImageView) findViewById(R.id.gif_image);
        nameText = (TextView) findViewById(R.id.tv_name);
        sizeText = (TextView) findViewById(R.id.tv_size);
        resolutionText = (TextView) findViewById(R.id.tv_resolution);
        frameText = (TextView) findViewById(R.id.tv_frame);
        durationText = (TextView) findViewById(R.id.tv_duration);
        pathText = (TextView) findViewById(R.id.tv_path);

        // Decoding reads through the content resolver, so content and file Uris both work. Any
        // failure shows an error toast and finishes the activity.
        try {
            gifDrawable = new GifDrawable(getContentResolver(), gifUri);
            gifImageView.setImageDrawable(gifDrawable);
        } catch (Exception e) {
            showToastResource(R.string.error_unknown_error);
            e.printStackTrace();
            finish();
        }
        // finish does not stop this method, so this check keeps the code below from running with
        // no drawable.
        if (gifDrawable == null) {
            showToastResource(R.string.error_unknown_error);
            finish();
            return;
        }

        this.intrinsicWidth = gifDrawable.getIntrinsicWidth();
        this.intrinsicHeight = gifDrawable.getIntrinsicHeight();
        this.frameCount = gifDrawable.p();
        this.duration = gifDrawable.getDuration();
        // For a 480 by 270 GIF this gives "480x270"; the same string appears in both branches.
        String resolution = intrinsicWidth + "x" + intrinsicHeight;
        String durationString = FormatUtils.formatDuration(duration) + "s";
        // When the Uri cannot be mapped to an existing file, name, size and path show a
        // placeholder, while resolution, frame count and duration still come from the drawable.
        File gifFile = resolveFile(gifUri);
        if (gifFile == null) {
            nameText.setText("未知");
            sizeText.setText("未知");
            resolutionText.setText(String.format(getString(R.string.format_key_value), getString(R.string.resolution), resolution));
            frameText.setText(String.format(getString(R.string.format_key_value), getString(R.string.frame_count), String.valueOf(frameCount)));
            durationText.setText(String.format(getString(R.string.format_key_value), getString(R.string.duration), durationString));
            pathText.setText("未知");
        } else {
            nameText.setText(String.format(getString(R.string.format_key_value), getString(R.string.file_name), gifFile.getName()));
            sizeText.setText(String.format(getString(R.string.format_key_value), getString(R.string.size), FormatUtils.formatFileSize(this, gifFile.length())));
            resolutionText.setText(String.format(getString(R.string.format_key_value), getString(R.string.resolution), resolution));
            frameText.setText(String.format(getString(R.string.format_key_value), getString(R.string.frame_count), String.valueOf(frameCount)));
            durationText.setText(String.format(getString(R.string.format_key_value), getString(R.string.duration), durationString));
            pathText.setText(String.format(getString(R.string.format_key_value), getString(R.string.path), gifFile));
        }
        onViewsReady();
    }


    private void onSaveClicked() {
        showCompressDialog();
    }

    /**
     * Returns null both when the Uri cannot be turned into a path and when the path points to no
     * existing file.
     */
    private File resolveFile(Uri gifPath) {
        String path = UriUtils.getPath(this, gifPath);
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        return file.exists() ? file : null;
    }

    private void setupToolbar() {
        // Starts from the base defaults (back arrow and white colors) and adds the title and save
        // menu. applyConfig inflates the menu before tinting it, so the save icon is also white.
        ToolbarBuilder defaultBuilder = createToolbarConfig();
        defaultBuilder.setTitle(getResources().getString(R.string.gif_compress));
        defaultBuilder.setMenuRes(R.menu.single_save);
        applyConfig(defaultBuilder);
    }


    private void showTipDialog() {
        String tip = getString(R.string.gif_compress_tip);
        new AlertDialog.Builder(this)
                .setTitle(R.string.tips)
                .setMessage("微信公众号 < 2MB, 微信表情 < 1MB.\n " + tip)
                .setPositiveButton(R.string.ok, null)
                .show();
    }


    /**
     * Shifts slider progress 0..95 to 5..100 percent, so the lowest setting the user can pick is
     * 5%.
     */
    private final static int SCALE_OFFSET = 5;

    private void showCompressDialog() {
        View compressSettings = LayoutInflater.from(this).inflate(R.layout.dialog_gif_compress, null);
        final SeekBar resoSeeker = (SeekBar) compressSettings.findViewById(R.id.sb_resolution);
        final SeekBar qualitySeeker = (SeekBar) compressSettings.findViewById(R.id.sb_quality);
        final TextView resoText = (TextView) compressSettings.findViewById(R.id.tv_resolution);
        final TextView qualityText = (TextView) compressSettings.findViewById(R.id.tv_quality);
        final CheckBox autoBox = (CheckBox) compressSettings.findViewById(R.id.auto);
        resoSeeker.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 45 gives a ratio of 0.50, so a 400x300 GIF shows 200x150; the int cast
                // drops any fraction.
                float ratio = ((float) (progress + SCALE_OFFSET)) / 100;
                int width = (int) (ratio * intrinsicWidth);
                int height = (int) (ratio * intrinsicHeight);
                String resoString = String.format(Locale.getDefault(), "%s: %dx%d", getString(R.string.resolution), width, height);
                resoText.setText(resoString);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        qualitySeeker.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int qualityDisplay = progress + SCALE_OFFSET;
                String qualityString = qualityDisplay + "%";
                String qualityStringFormatted = String.format(Locale.getDefault(), "%s: %s", getString(R.string.quality), qualityString);
                qualityText.setText(qualityStringFormatted);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // The ranges and start values are set after the listeners, so the first setProgress calls
        // fill both labels: quality 65 shows 70% and resolution 95 shows 100%.
        qualitySeeker.setMax(95);
        qualitySeeker.setProgress(65);
        resoSeeker.setMax(95);
        resoSeeker.setProgress(95);

        autoBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the quality slider is disabled; its current progress is still read and sent
                // when the dialog is confirmed.
                if (isChecked) {
                    qualitySeeker.setEnabled(false);
                } else {
                    qualitySeeker.setEnabled(true);
                }
            }
        });

        new AlertDialog.Builder(this)
                .setTitle(R.string.gif_compress)
                .setView(compressSettings)
                .setCancelable(true)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Adds the same offset the labels use, so the values sent match what the
                        // dialog showed.
                        int quality = qualitySeeker.getProgress() + SCALE_OFFSET;
                        int reso = resoSeeker.getProgress() + SCALE_OFFSET;
                        boolean autoCompress = autoBox.isChecked();
                        startCompress(gifUri, reso, quality, autoCompress);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    @Override
    public void onViewsReady() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // recycle frees the drawable's native frame memory. Clearing the field afterwards means a
        // later destroy pass will not recycle it again.
        if (gifDrawable != null) {
            gifDrawable.recycle();
            gifDrawable = null;
        }
    }
}
