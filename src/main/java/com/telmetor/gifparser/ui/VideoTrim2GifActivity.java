/*
 * Lets the user choose a time range and an optional crop area of one video, then hands that
 * selection to GIF conversion. A MediumVideoDelegate owns playback and the current range: the seek
 * bar, the start and end steppers and a typed-time dialog all change the range through it, and its
 * listener writes the new values back into the labels. The crop rectangle comes back from
 * CropUIActivity through onActivityResult and is kept in mCropBundle. Saving runs in this order:
 * permission request, then a length check that may show a warning, then the conversion dialog,
 * then an interstitial ad, then navigation to the conversion screen with the built model.
 */
package com.telmetor.gifparser.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.AppUtils;
import com.telmetor.gifparser.R;
import com.telmetor.gifparser.advertising.AdHelper;
import com.telmetor.gifparser.component.ActivityNavigator;
import com.telmetor.gifparser.component.MediumVideoDelegate;
import com.telmetor.gifparser.component.TimeFormatEditText;
import com.telmetor.gifparser.component.TimeRangeDialog;
import com.telmetor.gifparser.component.VideoToGifDialog;
import com.telmetor.gifparser.component.VideoToGifModel;
import com.telmetor.gifparser.component.view.CropAreaView;
import com.telmetor.gifparser.ui.base.SimpleBaseActivity;
import com.telmetor.gifparser.util.ResultCallback;
import com.landeza.giftools.crop.CropBundle;
import com.github.video.view.NumberView;
import com.github.video.view.VideoRangeSeekBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import java.util.Locale;

import video.VideoInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class VideoTrim2GifActivity extends SimpleBaseActivity implements View.OnClickListener {
    private static final String TAG = "ScreenRecordActivity";
    /**
     * Intent extra key; start and startForResult write the Uri under it and onCreate reads it
     * back.
     */
    private static final String VIDEO_URI = "uri";
    private Uri videoUri;
    private NumberView mNumStartView;
    private NumberView mNumEndView;
    private VideoRangeSeekBar mVideoRangeSeekBar;
    private TextView tvDuration;
    private MediumVideoDelegate mTrimVideoDelegate;
    private ActivityResultLauncher<String> requestWritePermission;
    private CropAreaView mCropAreaView;
    /**
     * Null means no crop is applied; set only from a crop result and passed both to the crop
     * screen and into export.
     */
    private CropBundle mCropBundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_trim);
        setTitle(R.string.video_to_gif);
        // The launcher is registered at the top of onCreate because AndroidX only accepts
        // registration before the activity is started. On API 33 and above the export path runs
        // whatever the grant result is; below that it needs a grant.
        requestWritePermission = registerForActivityResult(new ActivityResultContracts.RequestPermission(), result -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                onWritePermissionGranted();
            } else {
                // 非安卓 13 申请读取和写入权限
                if (result) {
                    onWritePermissionGranted();
                }
            }
        });
        videoUri = getIntent().getParcelableExtra(VIDEO_URI);
        if (!checkFileUriValid(videoUri)) {
            finish();
            return;
        }
        mNumStartView = findViewById(R.id.numberStart);
        mNumEndView = findViewById(R.id.numberEnd);
        mVideoRangeSeekBar = findViewById(R.id.video_seekBar);
        tvDuration = findViewById(R.id.trim_duration);
        mCropAreaView = findViewById(R.id.crop_area);
        // The delegate is created before any listener below, and init() is called only after the
        // seek bar, crop view and playback listener are attached, so any callback init triggers
        // finds them in place.
        mTrimVideoDelegate = new MediumVideoDelegate(this, videoUri);
        mTrimVideoDelegate.setRangeSeekBar(mVideoRangeSeekBar);

        mTrimVideoDelegate.setResizeViews(mCropAreaView);

        mNumEndView.setOnNumberClickListener(new NumberView.OnNumberClickListener() {
            @Override
            public void onMinusClicked() {
                // Each stepper pauses first, moves the boundary, then seeks to it so the preview
                // shows the new end frame; the label itself is refreshed by onEndChanged.
                mTrimVideoDelegate.pauseIfReady();
                mTrimVideoDelegate.stepEndBack();
                mTrimVideoDelegate.seekToEnd();
            }

            @Override
            public void onPlusClicked() {
                mTrimVideoDelegate.pauseIfReady();
                mTrimVideoDelegate.stepEndForward();
                mTrimVideoDelegate.seekToEnd();
            }
        });
        mNumStartView.setOnNumberClickListener(new NumberView.OnNumberClickListener() {
            @Override
            public void onMinusClicked() {
                // Same pause, step, seek sequence as the end stepper, applied to the start
                // boundary.
                mTrimVideoDelegate.pauseIfReady();
                mTrimVideoDelegate.stepStartBack();
                mTrimVideoDelegate.seekToStart();
            }

            @Override
            public void onPlusClicked() {
                mTrimVideoDelegate.pauseIfReady();
                mTrimVideoDelegate.stepStartForward();
                mTrimVideoDelegate.seekToStart();
            }
        });
        mTrimVideoDelegate.setListener(new MediumVideoDelegate.PlaybackListener() {
            @Override
            public void onEndChanged(long end) {
                mNumEndView.setText(mTrimVideoDelegate.formatTime(end));
            }

            @Override
            public void onStartChanged(long start) {
                mNumStartView.setText(mTrimVideoDelegate.formatTime(start));
            }

            @Override
            public void onPositionChanged(long position) {
                // This label shows the formatted playback position, and tapping it opens the
                // typed-time dialog.
                tvDuration.setText(mTrimVideoDelegate.formatDuration(position));
            }
        });
        tvDuration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditTimeDialog();
            }
        });
        mTrimVideoDelegate.init();
        initAds();
        View refreshView = findViewById(R.id.refresh_banner);
        // The refresh control is shown only in debug builds and reloads the banner into the same
        // container that initAds fills.
        refreshView.setVisibility(AppUtils.isAppDebug() ? View.VISIBLE : View.GONE);
        refreshView.setOnClickListener(v -> {
            FrameLayout ad_container = findViewById(R.id.ad_container);
            AdHelper.INSTANCE.loadBanner(this, ad_container);
        });
    }

    public void initAds() {
        FrameLayout ad_container = findViewById(R.id.ad_container);

        AdHelper.INSTANCE.loadBanner(this, ad_container);
    }

    private boolean checkFileUriValid(Uri uri) {
        return true;
    }

    /**
     * Both launchers put the video Uri under VIDEO_URI; startForResult lets the caller receive a
     * result for its own request code.
     */
    public static void start(Context context, Uri uri) {
        Intent intent = new Intent(context, VideoTrim2GifActivity.class);
        intent.putExtra(VIDEO_URI, uri);
        context.startActivity(intent);
    }

    public static void startForResult(Activity activity, Uri uri, int requestCode) {
        Intent intent = new Intent(activity, VideoTrim2GifActivity.class);
        intent.putExtra(VIDEO_URI, uri);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 4000 is handled. Null data leaves the previous
        // crop untouched, while a result without a CropBundle clears the crop and hides the
        // overlay.
        if (requestCode == 4000 && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            mCropBundle = data.getParcelableExtra("CropBundle");
            if (mCropBundle == null) {
                mCropAreaView.setVisibility(View.GONE);
            } else {
                mCropAreaView.setVisibility(View.VISIBLE);
                mCropAreaView.setCropRectF(mCropBundle.getCropRectF());
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_video_to_gif, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The delegate stays null when onCreate finishes early, so the null check keeps teardown
        // from failing in that case.
        if (mTrimVideoDelegate != null) {
            mTrimVideoDelegate.release();
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        final int id = item.getItemId();
        if (id == R.id.save) {
            // Save only starts the permission request; the export itself continues in the launcher
            // callback registered in onCreate.
            requestWritePermission.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return true;
        } else if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        // Unlike save and home, the crop item opens the crop screen and then still falls through
        // to the superclass handler.
        if (id == R.id.crop) {
            CropUIActivity.start(this, videoUri, mCropBundle);
        }
        return super.onOptionsItemSelected(item);
    }

    private void onWritePermissionGranted() {
        VideoInfo videoInfo = mTrimVideoDelegate.getVideoInfo();
        final long[] range = mTrimVideoDelegate.getRange();
        // The range is a two-element array of start and end. For example, start 2000 and end 12000
        // give 10000, which is above the 8000 limit, so the warning dialog runs first and export
        // only happens if the user continues.
        long duration = range[1] - range[0];
        if (duration > 8 * 1000) {
            // 提示选择的视频时间过长警告
            showWarningDialog(videoInfo, range);
        } else {
            export(range, videoInfo);
        }
    }

    private void export(long[] range, VideoInfo videoInfo) {
        // The model takes the start and the length, not the end: with range 2000..5000 it gets
        // 2000 and 3000.
        VideoToGifModel model = new VideoToGifModel(range[0], range[1] - range[0]);
        model.setUri(videoUri);
        if (mCropBundle != null) {
            model.setCropRect(mCropBundle.getCropRectF());
        }
        VideoToGifDialog dialog = new VideoToGifDialog(this, videoInfo, model);
        dialog.setOnConfirmListener(new ResultCallback<VideoToGifModel>() {
            @Override
            public void onResult(VideoToGifModel result) {
                // Navigation happens inside the ad callback, so the conversion screen opens only
                // after the interstitial flow calls back; null stands in for Kotlin's Unit return.
                AdHelper.INSTANCE.showInterstitial(VideoTrim2GifActivity.this, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        ActivityNavigator.startVideoToGif(VideoTrim2GifActivity.this, result);
                        return null;
                    }
                });
            }
        });
        dialog.showConfirm();
    }

    private void showWarningDialog(VideoInfo videoInfo, long[] range) {
        // the "continue" text sits in the cancel button slot, so export runs from onCancel
        new XPopup.Builder(this)
                .asConfirm(getString(R.string.warning_title),
                        getString(R.string.warning_video_duration_too_long),
                        getString(R.string.text_continue), getString(R.string.cancel),
                        new OnConfirmListener() {

                            // The button wired to onConfirm carries the cancel label, so it only
                            // closes the popup without exporting.
                            @Override
                            public void onConfirm() {
                            }
                        }, new OnCancelListener() {
                            @Override
                            public void onCancel() {
                                export(range, videoInfo);
                            }
                        },
                        false)
                .show();
    }

    @Override
    public void onClick(View v) {

    }

    private void showEditTimeDialog() {
        if (mTrimVideoDelegate == null) {
            return;
        }
        // The position is captured once when the dialog opens, so both mark buttons insert that
        // value, not where playback is when they are tapped.
        long currentPosition = mTrimVideoDelegate.getCurrentPosition();
        VideoInfo videoInfo = mTrimVideoDelegate.getVideoInfo();
        final long[] range = mTrimVideoDelegate.getRange();
        final long duration = videoInfo.getDuration();
        View dialog_view = LayoutInflater.from(this).inflate(R.layout.dialog_video_range_time, null, false);
        final TimeRangeDialog dialog = new TimeRangeDialog(this);
        dialog.setContentView(dialog_view);
        dialog.show();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        TextView tv_duration = dialog_view.findViewById(R.id.tv_duration);
        View start_mark = dialog_view.findViewById(R.id.start_mark);
        View end_mark = dialog_view.findViewById(R.id.end_mark);
        TimeFormatEditText start = dialog_view.findViewById(R.id.start);
        TimeFormatEditText end = dialog_view.findViewById(R.id.end);
        tv_duration.setText(String.format(Locale.getDefault(), "%s: %s", getString(R.string.video_length), mTrimVideoDelegate.formatTime(duration)));
        // Both fields are limited to 0 through the full video duration and prefilled with the
        // current range.
        start.setLimitTime(0, duration);
        start.setTime(range[0]);
        start.updateText();
        end.setLimitTime(0, duration);
        end.setTime(range[1]);
        end.updateText();
        dialog_view.findViewById(R.id.action).setOnClickListener(v -> {
            long startTime = start.getEditTime();
            long endTime = end.getEditTime();
            // The values are checked in order: -2 is a format error, -1 is out of range, and a
            // start greater than or equal to the end is rejected. A format error wins over a range
            // error when both fields are bad, and equal times are refused because they would give
            // an empty range.
            if (startTime == -2 || endTime == -2) {
                Toast.makeText(VideoTrim2GifActivity.this, R.string.exception_time_format_invalid, Toast.LENGTH_SHORT).show();
                return;
            } else if (startTime == -1 || endTime == -1) {
                Toast.makeText(VideoTrim2GifActivity.this, R.string.exception_time_out_of_range, Toast.LENGTH_SHORT).show();
                return;
            } else if (startTime >= endTime) {
                Toast.makeText(this, R.string.exception_end_time_should_large_than_stat_time, Toast.LENGTH_SHORT).show();
                return;
            }
            // The range is applied only after every check passes; the dialog stays open on any
            // rejection so the user can correct the input.
            mTrimVideoDelegate.setRange(startTime, endTime);
            dialog.dismiss();
        });
        start_mark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start.setTime(currentPosition);
                start.updateText();
            }
        });
        end_mark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                end.setTime(currentPosition);
                end.updateText();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mTrimVideoDelegate != null){
            // Playback is paused when the activity leaves the foreground; the null check covers an
            // onCreate that ended early.
            mTrimVideoDelegate.pauseIfPlaying();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mTrimVideoDelegate != null) {
            // The delegate's togglePlayback is called on every resume, including the first one
            // right after onCreate.
            mTrimVideoDelegate.togglePlayback();
        }
    }
}
