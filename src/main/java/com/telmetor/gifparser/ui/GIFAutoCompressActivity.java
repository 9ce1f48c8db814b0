/*
 * Shows one GIF with its details and lets the user pick compression settings. checkIntent reads
 * the GIF's Uri from the gif_path extra. startFlow decodes it into a GifDrawable, shows it, and
 * stores its width, height, frame count and duration in fields. The resolution preview in the
 * dialog later reads those fields. The toolbar's save item opens the compression dialog.
 * Confirming it validates the chosen percentages and passes a GIFCompressParams to
 * ActivityNavigator for the processing screen. onDestroy recycles the drawable.
 */
package com.telmetor.gifparser.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.common.FormatUtils;
import com.common.UriPathResolver;
import com.telmetor.gifparser.R;
import com.telmetor.gifparser.advertising.AdHelper;
import com.telmetor.gifparser.component.ActivityNavigator;
import com.telmetor.gifparser.ui.base.BaseToolbarActivity;
import com.telmetor.gifparser.ui.base.ToolbarWrapperActivity;
import com.landeza.giftools.model.GIFCompressParams;

import java.io.File;
import java.util.Locale;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class GIFAutoCompressActivity extends BaseToolbarActivity {
    /**
     * Added to both seek bars' progress so that progress 0 means 5 percent. Since both bars have a
     * max of 95, the percentages run from 5 to 100.
     */
    private static final int MIN_LIMIT = 5;
    private static final String TAG = "GIFAutoCompress";
    /**
     * Set only by checkIntent, which reports false when it is absent.
     */
    private Uri gifUri;

    private TextView tvName, tvSize, tvResolution, tvFrame, tvDuration, tvPath;

    /**
     * Kept as a field so onDestroy can recycle the decoded drawable.
     */
    private GifDrawable gifDrawable;
    private GifImageView gifImageView;
    /**
     * Filled once in startFlow from the drawable. The resolution seek bar scales gifWidth and
     * gifHeight to build its preview label.
     */
    private int gifWidth, gifHeight, gifDuration, gifFrames;

    @Override
    protected boolean checkIntent() {
        // A null intent, or an intent without a Uri under gif_path, leaves gifUri null and the
        // check fails.
        Intent intent = getIntent();
        if (intent != null) {
            gifUri = intent.getParcelableExtra("gif_path");
        }
        return gifUri != null;
    }

    @Override
    protected boolean onToolbarMenuItemClick(final MenuItem item) {
        // Only the save item is handled here; every other item goes on to the base class.
        if (item.getItemId() == R.id.save) {
            compressGIF();
            return true;
        }
        return super.onToolbarMenuItemClick(item);
    }

    private void compressGIF() {
        showCompressDialog();
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_auto_compress;
    }

    private void initToolbar() {
        ToolbarWrapperActivity.ToolbarConfig config = getDefaultToolbarConfig();
        config.setTitle(getResources().getString(R.string.gif_compress));
        config.setMenuRes(R.menu.single_save);
        setToolbarStyles(config);
    }


    @Override
    protected void startFlow() {
        // The base setup runs first, then the toolbar gets the compress title and the single-save
        // menu.
        super.startFlow();
        initToolbar();
        gifImageView = findViewById(R.id.gif_image);

        tvName = findViewById(R.id.tv_name);
        tvSize = findViewById(R.id.tv_size);
        tvResolution = findViewById(R.id.tv_resolution);
        tvFrame = findViewById(R.id.tv_frame);
        tvDuration = findViewById(R.id.tv_duration);
        tvPath = findViewById(R.id.tv_path);

        // If decoding fails, the user sees a toast and finish is called. finish does not leave
        // this method, so the null check below is what stops the rest of the setup from using the
        // drawable.
        try {
            gifDrawable = new GifDrawable(getContentResolver(), gifUri);
            gifImageView.setImageDrawable(gifDrawable);
        } catch (Exception e) {
            showToast(R.string.error_unknown_error);
            e.printStackTrace();
            finish();
        }

        if (gifDrawable == null) {
            showToast(R.string.error_unknown_error);
            finish();
            return;
        }
        gifWidth = gifDrawable.getIntrinsicWidth();
        gifHeight = gifDrawable.getIntrinsicHeight();
        gifFrames = gifDrawable.getNumberOfFrames();
        gifDuration = gifDrawable.getDuration();

        // For example, a 480 by 270 GIF shows as 480x270.
        String resuolution = gifWidth + "x" + gifHeight;
        String durationText = FormatUtils.formatSecondsWithTenths(gifDuration) + "s";
        File gifFile = getGifFile(gifUri);
        // When the Uri can't be mapped to an existing local file, name, size and path show a fixed
        // placeholder. Resolution, frame count and duration still come from the drawable.
        if (gifFile == null) {
            tvName.setText("未知");
            tvSize.setText("未知");
            tvResolution.setText(String.format(getString(R.string.format_key_value), getString(R.string.resolution), resuolution));
            tvFrame.setText(String.format(getString(R.string.format_key_value), getString(R.string.frame_count), String.valueOf(gifFrames)));
            tvDuration.setText(String.format(getString(R.string.format_key_value), getString(R.string.duration), durationText));
            tvPath.setText("未知");
        } else {
            tvName.setText(String.format(getString(R.string.format_key_value), getString(R.string.file_name), gifFile.getName()));
            // The size is the file's length in bytes, formatted for display by FormatUtils.
            tvSize.setText(String.format(getString(R.string.format_key_value), getString(R.string.size), FormatUtils.formatFileSize(this, gifFile.length())));
            tvResolution.setText(String.format(getString(R.string.format_key_value), getString(R.string.resolution), resuolution));
            tvFrame.setText(String.format(getString(R.string.format_key_value), getString(R.string.frame_count), String.valueOf(gifFrames)));
            tvDuration.setText(String.format(getString(R.string.format_key_value), getString(R.string.duration), durationText));
            tvPath.setText(String.format(getString(R.string.format_key_value), getString(R.string.path), gifFile));

        }
        initAds();
    }

    public void initAds() {
        FrameLayout adContainer = findViewById(R.id.ad_container);
        AdHelper.helper.showBanner(this, adContainer);
    }

    /**
     * 获取GIF对应的本地文件, 路径无法解析或文件不存在时返回null
     */
    private File getGifFile(Uri uri) {
        String path = UriPathResolver.resolvePath(this, uri);
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        if (file.exists()) {
            return file;
        }
        return null;
    }

    private void showCompressDialog() {
        // Inflated without a parent because the AlertDialog supplies the container through
        // setView.
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_gif_compress, null);
        final SeekBar sbResolution = contentView.findViewById(R.id.sb_resolution);
        final SeekBar sbQuality = contentView.findViewById(R.id.sb_quality);
        final TextView tvResolution = contentView.findViewById(R.id.tv_resolution);
        final TextView tvQuality = contentView.findViewById(R.id.tv_quality);
        CheckBox autoCheckBox = contentView.findViewById(R.id.auto);

        sbResolution.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 45 becomes 50 percent, so a 400x300 GIF previews as 200x150. The int
                // casts truncate any fraction.
                progress += MIN_LIMIT;
                float targetPercent = progress / 100.0f;
                int targetWidth = (int) (gifWidth * targetPercent);
                int targetHeight = (int) (gifHeight * targetPercent);
                String str = String.format(Locale.getDefault(), "%s: %dx%d", getString(R.string.resolution), targetWidth, targetHeight);
                tvResolution.setText(str);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        sbQuality.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // For example, the default progress of 65 is shown as 70%.
                progress += MIN_LIMIT;
                String mQuality = progress + "%";
                String str = String.format(Locale.getDefault(), "%s: %s", getString(R.string.quality), mQuality);
                tvQuality.setText(str);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // The listeners are attached above before these calls, so setting the starting progress
        // also fills both labels. The defaults are quality 70 percent and resolution 100 percent.
        sbQuality.setMax(95);
        sbQuality.setProgress(65);

        sbResolution.setMax(95);
        sbResolution.setProgress(95);

        // Checking the box only disables the quality bar. Its progress is still read on confirm,
        // and the checked state is passed on as replaceOriginal.
        autoCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    sbQuality.setEnabled(false);
                }else {
                    sbQuality.setEnabled(true);
                }

            }
        });

        new AlertDialog.Builder(this)
                .setTitle(R.string.gif_compress)
                .setView(contentView)
                .setCancelable(true)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Uses the same MIN_LIMIT offset as the labels, so the values sent match
                        // what the dialog showed.
                        int compressPercentResolution = sbResolution.getProgress() + MIN_LIMIT;
                        int compressPercentQuality = sbQuality.getProgress() + MIN_LIMIT;
                        boolean replaceOriginal = autoCheckBox.isChecked();
                        compress(gifUri,compressPercentResolution,compressPercentQuality,replaceOriginal);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    private void compress(final Uri gif,int resolution,int quality, boolean replaceOriginal){
        // Both percentages must be between 1 and 100 inclusive; any other value shows a toast and
        // nothing is started.
        if (quality <=0 || quality > 100) {
            showToast("参数异常");
            return;
        }

        if (resolution <=0 || resolution > 100) {
            showToast("参数异常");
            return;
        }

        // 分辨率与质量，只有同时为100的时候才是原图压缩
        if (resolution ==100 && quality ==100) {
            showToast("请选择压缩项目(大小或者质量)");
            return;
        }
        // The params carry both percentages and the source Uri. replaceOriginal is set as a field
        // after construction, and then the processing screen is opened.
        GIFCompressParams params = new GIFCompressParams(resolution, quality, gif);
        params.replaceOriginal = replaceOriginal;
        ActivityNavigator.startCompressProcessing(this, params);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycling frees the drawable's decoded frame memory. Setting the field to null keeps
        // later code from touching the recycled drawable.
        if (gifDrawable != null) {
            gifDrawable.recycle();
            gifDrawable = null;
        }
    }

    private void showTipDialog() {
        // Joins a fixed message with the gif_compress_tip string resource in a dialog that has
        // only an OK button.
        final String TIP = getString(R.string.gif_compress_tip);
        new AlertDialog.Builder(this)
                .setTitle(R.string.tips)
                .setMessage("微信公众号 < 2MB, 微信表情 < 1MB.\n " + TIP)
                .setPositiveButton(R.string.ok, null)
                .show();
    }


}
