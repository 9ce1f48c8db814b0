/*
 * Previews the video file named by the intent's "video" extra, lets the user trim a time range of
 * it, and passes that range and the chosen GIF settings to AppUtils.convertVideoToGif. startFlow
 * sets things up in a fixed order: the views and trim callbacks, the file metadata with the size
 * corrected for rotation, an ExoPlayer looping the file, a default full-length selection, a 60 ms
 * timer that keeps playback inside the selection, and a frame-rate probe whose result arrives
 * later through a callback. The trim view reports start and end as fractions. updateInfo turns
 * these into millisecond positions, which the timer, the labels and the final conversion
 * parameters all share. The save menu item opens a dialog whose seek bars pick scale, frame rate
 * and delay, and its confirm button checks the selection before building Video2GIFParams.
 */
package com.telmetor.gifparser.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.telmetor.gifparser.R;
import com.telmetor.gifparser.ads.AdsInitializer;
import com.telmetor.gifparser.app.AppSettings;
import com.telmetor.gifparser.app.AppUtils;
import com.telmetor.gifparser.bean.VideoInfo;
import com.telmetor.gifparser.bean.params.Video2GIFParams;
import com.telmetor.gifparser.core.task.FrameRateTask;
import com.telmetor.gifparser.ui.base.BaseToolbarActivity;
import com.telmetor.gifparser.ui.base.ToolbarWrapperActivity;
import com.telmetor.gifparser.ui.widget.VideoTimeLineTrimView;
import com.telmetor.gifparser.utils.AdManager;
import com.telmetor.gifparser.utils.TimeFormatter;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import telmetor.github.helper.utils.RippleDrawables;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Formatter;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements OnClickListener for the four trim step buttons and AdsInitializer through initAds.
 */
public class VideoToGIFActivity extends BaseToolbarActivity implements View.OnClickListener, AdsInitializer {
    private static final String TAG = "VideoToGif";

    /**
     * Maximum length in milliseconds handed to the trim view in initView; 15 * 1000 is 15 seconds.
     */
    private static final int DEFAULT_MAX_VIDEO_LENGTH = 15 * 1000;//ms
    private static final int DEFAULT_FRAME_DELAY = 50;//ms default 20fps
    /**
     * 25 ms matches the offset the delay seek bar in showSettingsDialog adds to its progress, so a
     * progress of 0 there means a 25 ms frame delay.
     */
    private static final int DEFAULT_MIN_FRAME_DELAY = 25;//ms 40fps
    /**
     * Upper bound for the first frames-per-second value offered in the dialog; a detected frame
     * rate below it is used instead.
     */
    private static final int DEFAULT_FPS = 10;

    private String videoPath;

    private VideoInfo videoInfo;

    private VideoTimeLineTrimView videoTimeLineTrimView;

    private TextView tv_start, tv_end, tv_time;

    private View leftMinus, leftAdd, rightMinus, rightAdd;

    /**
     * Selection bounds as fractions of the video length, from 0 to 1. The trim view callbacks
     * write them and updateInfo converts them to milliseconds.
     */
    private float startProgress = 0f,
            endProgress = 1.0f;
    /**
     * Duration in milliseconds read from the file metadata in initVideoMetaData.
     */
    private long videoTime = 0;

    /**
     * Millisecond values computed by updateInfo. endPosition stays 0 until the trim view reports a
     * positive duration, and checkVideoPosition relies on that to skip its end check.
     */
    private long startPosition = 0, endPosition, selectDuration;//ms

    /**
     * Frame size as displayed: initVideoMetaData swaps the stored width and height for 90 and 270
     * degree rotations, and the dialog scales these values to get the GIF size.
     */
    private int realWidth;
    private int realHeight;

    private SimpleExoPlayerView mExoPlayerView;
    private ProgressBar mProgressBar;
    private SimpleExoPlayer mSimpleExoPlayer;

    private MediaSource videoSource;
    /**
     * Runs checkVideoPosition every 60 ms from startFlow until onDestroy cancels it.
     */
    private Timer timer;

    /**
     * Source frame rate, which stays 24 until the probe in checkFrameRate reports a positive
     * value; it sets the upper end of the fps seek bar in the settings dialog.
     */
    private int videoFrameRate = 24;


    @Override
    protected int setLayoutRes() {
        return R.layout.activity_video_to_gif;
    }

    /**
     * Accepts the launch only when the "video" string extra is non-empty; the path is then used
     * for metadata, playback, the trim view and the conversion.
     */
    @Override
    protected boolean checkIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return false;
        }
        videoPath = intent.getStringExtra("video");
        return !TextUtils.isEmpty(videoPath);
    }

    @Override
    protected void startFlow() {
        super.startFlow();

        // title
        ToolbarWrapperActivity.ToolbarConfig defaultToolbarConfig = getDefaultToolbarConfig();
        defaultToolbarConfig.setTitle(getResources().getString(R.string.title_video_to_gif));
        defaultToolbarConfig.setMenuRes(R.menu.menu_video_to_gif);
        defaultToolbarConfig.setMenuColor(Color.WHITE);
        setToolbarStyles(defaultToolbarConfig);

        // Views must exist before initDefaultParams, because updateInfo reads the trim view and
        // writes the three labels; initPlayer must run before playVideo, which prepares
        // mSimpleExoPlayer.
        initView();
        initVideoMetaData();

        // video player
        initPlayer();
        playVideo(videoPath);

        initDefaultParams();

        // Starts the range-keeping timer once the player and the default range are set.
        exe();

        // The frame rate arrives later through a callback, so a dialog opened before then offers
        // the range for the 24 fps default.
        checkFrameRate();

        initAds();
    }

    private void initView() {

        videoTimeLineTrimView = (VideoTimeLineTrimView) findViewById(R.id.video_view);
        tv_start = (TextView) findViewById(R.id.tv_start);
        tv_end = (TextView) findViewById(R.id.tv_end);
        tv_time = (TextView) findViewById(R.id.tv_time);
        leftMinus = findViewById(R.id.left_minus);
        leftAdd = findViewById(R.id.left_add);
        rightMinus = findViewById(R.id.right_minus);
        rightAdd = findViewById(R.id.right_add);
        // Each button gets its own drawable from a separate getIconRipple call.
        leftMinus.setBackground(getIconRipple());
        leftAdd.setBackground(getIconRipple());
        rightMinus.setBackground(getIconRipple());
        rightAdd.setBackground(getIconRipple());

        // Each handle move stores the new fraction and recomputes the millisecond positions and
        // labels straight away, so the timer and the dialog read the updated range.
        videoTimeLineTrimView.setVideoTimeLineTrimDelegate(new VideoTimeLineTrimView.VideoTimeLineTrimDelegate() {
            @Override
            public void onStartProgressChanged(float progress) {
                Log.d(TAG, "StartProgress: " + progress);
                startProgress = progress;
                updateInfo();
            }

            @Override
            public void onEndProgressChanged(float progress) {
                Log.d(TAG, "endProgress: " + progress);
                endProgress = progress;
                updateInfo();
            }
        });
        leftMinus.setOnClickListener(this);
        leftAdd.setOnClickListener(this);
        rightMinus.setOnClickListener(this);
        rightAdd.setOnClickListener(this);

        // Gives the trim view its maximum length and the video; its getVideoDuration later feeds
        // updateInfo.
        videoTimeLineTrimView.setDefaultMaxVideoLength(DEFAULT_MAX_VIDEO_LENGTH);
        videoTimeLineTrimView.setVideoPath(videoPath);
    }

    /**
     * Resets the selection to the whole video and refreshes the positions and labels.
     */
    private void initDefaultParams() {
        startProgress = 0f;
        endProgress = 1.0f;
        updateInfo();
    }

    /**
     * Converts the fractions to milliseconds by rounding duration times fraction. For example, a
     * 10000 ms video with start 0.25 and end 0.75 gives startPosition 2500, endPosition 7500,
     * selectDuration 5000 and a label of 5.0s. While the trim view reports no positive duration,
     * the method returns without changing any position or label.
     */
    public void updateInfo() {
        long currentVideoTime = videoTimeLineTrimView.getVideoDuration();

        if (currentVideoTime <= 0) return;
        startPosition = Math.round(currentVideoTime * startProgress);
        endPosition = Math.round(currentVideoTime * endProgress);
        selectDuration = endPosition - startPosition;
        // The pattern 0.0 keeps one decimal place of seconds, so 1234 ms shows as 1.2s.
        DecimalFormat format = new DecimalFormat("0.0");
        double totalTime = (selectDuration * 1.0) / 1000;
        tv_start.setText(TimeFormatter.format(startPosition));
        tv_end.setText(TimeFormatter.format(endPosition));
        tv_time.setText(getString(R.string.duration) + ": " + String.format("%ss", format.format(totalTime)));
    }

    private Drawable getIconRipple() {
        return RippleDrawables.create(Color.GRAY, null, null);
    }

    /**
     * Schedules checkVideoPosition with no initial delay and a 60 ms period, running on the
     * Timer's own thread.
     */
    private void exe() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                checkVideoPosition();
            }
        }, 0, 60);
    }

    /**
     * Posts the check to the UI thread, where the trim callbacks also update startPosition and
     * endPosition, so the player is read and moved from one thread.
     */
    private void checkVideoPosition() {
        if (mSimpleExoPlayer != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    long cur = mSimpleExoPlayer.getCurrentPosition();
                    Log.d(TAG, "cur: " + cur + " start: " + startPosition + "  end: " + endPosition);
                    // The endPosition > 0 guard skips the end check until updateInfo has computed
                    // a range. With endPosition at 0, every position would count as past the end
                    // and playback would be held at the start.
                    if (endPosition > 0 && cur > endPosition) {
                        mSimpleExoPlayer.seekTo(startPosition);
                    }
                    // Also moves playback forward when the start handle passes the current
                    // position or the loop wraps to 0; for example, with start 2500, a position of
                    // 100 is sought to 2500.
                    if (cur < startPosition) {
                        mSimpleExoPlayer.seekTo(startPosition);
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The two left buttons pass true as the first argument, and the two add buttons pass true
        // as the second.
        if (id == R.id.left_minus) {
            videoTimeLineTrimView.step(true, false);
        } else if (id == R.id.left_add) {
            videoTimeLineTrimView.step(true, true);
        } else if (id == R.id.right_minus) {
            videoTimeLineTrimView.step(false, false);
        } else if (id == R.id.right_add) {
            videoTimeLineTrimView.step(false, true);
        }
    }

    /**
     * Reads duration, size and rotation from the file. Any failure, such as a missing key whose
     * null string fails to parse, shows a toast and finishes the activity; the retriever is
     * released in every case.
     */
    private void initVideoMetaData() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            Log.d(TAG, "Video Path: " + videoPath);
            retriever.setDataSource(videoPath);

            String videoDurationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            String videoWidthStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String videoHeightStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String videoRotationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);

            long videoDuration = Long.valueOf(videoDurationStr);
            int videoWidth = Integer.valueOf(videoWidthStr);
            int videoHeight = Integer.valueOf(videoHeightStr);
            int videoRotation = Integer.valueOf(videoRotationStr);

            Log.d(TAG, "duration: " + videoDuration);
            Log.d(TAG, "videoWidth: " + videoWidth);
            Log.d(TAG, "videoHeight: " + videoHeight);
            Log.d(TAG, "videoRotation: " + videoRotation);
            videoInfo = new VideoInfo(videoDuration, videoWidth, videoHeight, videoRotation);

            realWidth = videoWidth;
            realHeight = videoHeight;
            videoTime = videoDuration;
            // At 90 or 270 degrees the frame is shown turned, so width and height are exchanged
            // with three XORs; for example, a stored 1920x1080 at 90 degrees becomes realWidth
            // 1080 and realHeight 1920.
            if (videoRotation == 90 || videoRotation == 270) {
                realWidth = realWidth ^ realHeight;
                realHeight = realWidth ^ realHeight;
                realWidth = realWidth ^ realHeight;
                Log.d(TAG, "真实尺寸 --> realWidth: " + realWidth + "  realHeight: " + realHeight);
            }
            Log.d(TAG, "真实尺寸 --> realWidth: " + realWidth + "  realHeight: " + realHeight);

        } catch (Exception e) {
            e.printStackTrace();
            showToast("Video Path is not available.");
            finish();
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs FrameRateTask on the video path. onPostExecute casts the result to Integer, and only a
     * positive value replaces videoFrameRate, so zero or a negative value keeps the previous rate.
     */
    private void checkFrameRate() {
        new FrameRateTask() {
            @Override
            protected void onPostExecute(Object o) {
                applyFrameRate((Integer) o);
            }

            protected void applyFrameRate(Integer result) {
                super.onPostExecute(result);
                if (result > 0) {
                    videoFrameRate = result;
                }
                Log.d(TAG, "frame rate: " + result);
            }
        }.execute(videoPath);
    }

    /**
     * Builds an adaptive track selector and a player and binds the player to the view; a
     * controller timeout of Integer.MAX_VALUE, with hide-on-touch off, keeps the controls on
     * screen.
     */
    private void initPlayer() {
        // 1. Create a default TrackSelector
        BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        TrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory(bandwidthMeter);
        TrackSelector trackSelector =
                new DefaultTrackSelector(videoTrackSelectionFactory);
        // 2. Create the player
        mSimpleExoPlayer =
                ExoPlayerFactory.newSimpleInstance(this, trackSelector, new DefaultLoadControl());
        // Bind the player to the view.
        mExoPlayerView = (SimpleExoPlayerView) findViewById(R.id.exoView);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        mExoPlayerView.setPlayer(mSimpleExoPlayer);
        mExoPlayerView.setControllerShowTimeoutMs(Integer.MAX_VALUE);
        mExoPlayerView.setControllerHideOnTouch(false);

    }

    /**
     * Builds an extractor source for the path and starts looping playback; the source is kept in
     * videoSource so onResume can prepare it again.
     */
    private void playVideo(String videoPath) {
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(this,
                Util.getUserAgent(this, "useExoplayer"), bandwidthMeter);
        ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        Uri url = Uri.parse(videoPath);
        if (url == null) {
            Toast.makeText(this, R.string.error_unknown_error, Toast.LENGTH_SHORT).show();
            return;
        }
        Log.d(TAG, "Uri: " + url.getPath());
        videoSource = new ExtractorMediaSource(Uri.parse(videoPath),
                dataSourceFactory, extractorsFactory, null, null);
        mSimpleExoPlayer.prepare(videoSource);
        mSimpleExoPlayer.addListener(exoEventListener);
        // REPEAT_MODE_ALL loops the whole file, and checkVideoPosition narrows that loop to the
        // selected range.
        mSimpleExoPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);
        mSimpleExoPlayer.setPlayWhenReady(true);
    }

    /**
     * Mostly logs; its effects are showing the progress bar while buffering, hiding it when ready,
     * and seeking to 0 when playback ends.
     */
    private Player.EventListener
            exoEventListener =
            new Player.EventListener() {
                @Override
                public void onTimelineChanged(Timeline timeline, Object manifest) {
                    Log.d(TAG, "onTimelineChanged: " + timeline.toString());
                }

                @Override
                public void onTracksChanged(TrackGroupArray trackGroups,
                                            TrackSelectionArray trackSelections) {
                    Log.d(TAG, "onTracksChanged: ");
                }

                @Override
                public void onLoadingChanged(boolean isLoading) {
                    Log.d(TAG, "onLoadingChanged: " + isLoading);
                }

                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    Log.d(TAG, "onPlayerStateChanged: " + playWhenReady + " playbackState: " + playbackState);
                    switch (playbackState) {
                        case Player.STATE_IDLE:
                            Log.d(TAG, "ExoPlayer idle!");
                            break;
                        case Player.STATE_BUFFERING:
                            Log.d(TAG, "Playback buffering!");
                            mProgressBar.setVisibility(View.VISIBLE);
                            break;
                        case Player.STATE_READY:
                            mProgressBar.setVisibility(View.GONE);
                            Log.d(TAG, "ExoPlayer ready! pos: " + mSimpleExoPlayer.getCurrentPosition()
                                    + " max: " + stringForTimeFloat((int) mSimpleExoPlayer.getDuration()));
                            break;
                        case Player.STATE_ENDED:
                            Log.d(TAG, "Playback ended!");
                            // After the seek to 0, the timer moves playback up to startPosition
                            // when that lies later.
                            mSimpleExoPlayer.seekTo(0);
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onRepeatModeChanged(int repeatMode) {
                    Log.d(TAG, "onRepeatModeChanged: " + repeatMode);
                }

                @Override
                public void onPlayerError(ExoPlaybackException error) {
                    Log.d(TAG, "onPlayerError: " + error.getLocalizedMessage());
                }

                @Override
                public void onPositionDiscontinuity() {
                    Log.d(TAG, "onPositionDiscontinuity: ");
                }

                @Override
                public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                    Log.d(TAG, "onPlaybackParametersChanged: " + playbackParameters.toString());
                }
            };

    private void setPlaying(boolean toPlay) {
        mSimpleExoPlayer.setPlayWhenReady(toPlay);
    }

    /**
     * Formats milliseconds as hh:mm:ss plus tenths of a second. For example, 83450 gives
     * totalSeconds 83, tenths (83450 / 100) % 10 = 4, and the string 00:01:23.4. Hours are not
     * wrapped, so 90000000 ms shows as 25 hours.
     */
    private String stringForTimeFloat(int value) {

        StringBuilder formatBuilder = new StringBuilder();
        Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
        int totalSeconds = value / 1000;
        int ms = (value / 100) % 10;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        formatBuilder.setLength(0);
        return formatter.format("%02d:%02d:%02d.%01d", hours, minutes, seconds, ms).toString();
    }

    /**
     * stop() leaves the player without loaded media, which is why onResume prepares videoSource
     * again.
     */
    @Override
    public void onPause() {
        super.onPause();
        mSimpleExoPlayer.stop();
    }

    @Override
    public void onResume() {
        // Prepares the kept source again; playWhenReady is not changed here.
        super.onResume();
        if (mSimpleExoPlayer != null) {
            if (videoSource != null) {
                mSimpleExoPlayer.prepare(videoSource);
            }
        }
    }

    /**
     * Cancelling the timer stops further posted position checks; the player is released and the
     * trim view destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSimpleExoPlayer.release();
        videoTimeLineTrimView.destroy();
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * The save action opens the settings dialog and consumes the click; other items go to the base
     * class.
     */
    @Override
    protected boolean onToolbarMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_save) {
            showSettingsDialog();
            return true;
        }
        return super.onToolbarMenuItemClick(item);
    }

    /**
     * Builds the dialog from the current realWidth, realHeight and videoFrameRate. The seek bars
     * store offset values: scale is (progress + 1) / 10, fps is progress + 1, and delay is
     * progress + 25 ms. The confirm handler applies the same formulas.
     */
    private void showSettingsDialog() {
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_video_to_gif_confirm, null);
        final RadioGroup group = (RadioGroup) view.findViewById(R.id.rg_quality);

        final TextView tvFps = (TextView) view.findViewById(R.id.tv_fps);
        final TextView tvResolution = (TextView) view.findViewById(R.id.tv_resolution);
        final TextView tvDelay = (TextView) view.findViewById(R.id.tv_delay);

        final SeekBar sbFps = (SeekBar) view.findViewById(R.id.sb_fps);
        final SeekBar sbResolution = (SeekBar) view.findViewById(R.id.sb_resolution);
        final SeekBar sbDelay = (SeekBar) view.findViewById(R.id.sb_delay);

        // Clicking the second radio button preselects it, and the confirm handler maps that
        // position to quality 3.
        group.getChildAt(1).performClick();

        // For example, a 1920x1080 video gives index 3, scale (3 + 1) / 10 = 0.4, and a label of
        // 0.4x 768x432.
        int suitableResolution = getSuitableResolution(realWidth, realHeight);
        sbResolution.setProgress(suitableResolution);
        float floatScaleValue = ((suitableResolution + 1) * 1f) / 10;
        Pair<Integer, Integer> wh = calculateScaleResolution(floatScaleValue);
        tvResolution.setText(floatScaleValue + "x  " + wh.first + "x" + wh.second);
        sbResolution.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                float scale = ((progress + 1) * 1f) / 10;
                Pair<Integer, Integer> scaleResize = calculateScaleResolution(scale);
                String format = scale + "x  " + scaleResize.first + " x " + scaleResize.second;
                tvResolution.setText(format);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // The starting fps is the smaller of the detected rate and 10. The bar runs from 0 to
        // videoFrameRate - 1, so shown values start at 1; for example, a 24 fps video gives max
        // 23, progress 9 and a label of 10.
        int initValue = videoFrameRate > DEFAULT_FPS ? DEFAULT_FPS : videoFrameRate;
        sbFps.setMax(videoFrameRate - 1);
        sbFps.setProgress(initValue - 1);// 最小值是1
        tvFps.setText((initValue) + " " + getString(R.string.frames_pre_second));
        sbFps.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tvFps.setText((progress + 1) + " " + getString(R.string.frames_pre_second));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Progress 25 gives a 50 ms delay, labelled 20FPS.
        sbDelay.setProgress(25);
        updateTextSBDelay(tvDelay, sbDelay.getProgress() + 25);
        sbDelay.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                updateTextSBDelay(tvDelay, progress + 25);// ms
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        String dialogTitle = getResources().getString(R.string.title_video_to_gif) + " " + getResources().getString(R.string.settings);
        new AlertDialog.Builder(this)
                .setTitle(dialogTitle)
                .setView(view)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Turns the checked button's id into its position in the group, so the
                        // quality mapping below does not depend on view ids.
                        int selectedId = group.getCheckedRadioButtonId();
                        int radioButtonId = group.indexOfChild(group.findViewById(selectedId));
                        // map the checked radio button position to the encoder quality value
                        int quality;
                        // Position 2 maps to 1, position 0 maps to 2, and position 1 or any other
                        // maps to 3.
                        switch (radioButtonId) {
                            case 2:
                                quality = 1;
                                break;
                            case 0:
                                quality = 2;
                                break;
                            default:
                                quality = 3;
                                break;
                        }
                        int fps = sbFps.getProgress() + 1;
                        int delay = sbDelay.getProgress() + 25;

                        float scale = ((sbResolution.getProgress() + 1) * 1f) / 10;
                        Pair<Integer, Integer> scaleResize = calculateScaleResolution(scale);

                        // The checks run in this order: a non-empty path, a name ending exactly in
                        // .mp4 (case-sensitive), and a positive selection. The first two return
                        // with only a log line; the last also shows a toast.
                        if (TextUtils.isEmpty(videoPath)) {
                            Log.d(TAG, "input 为 null");
                            return;
                        }
                        if (!videoPath.endsWith(".mp4")) {
                            Log.d(TAG, "不是mp4");
                            return;
                        }
                        if (selectDuration <= 0) {
                            Log.d(TAG, "duration 必须大于0");
                            Toast.makeText(VideoToGIFActivity.this, "time need > 0", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        //format output path.
                        File saveDir = new File(AppSettings.getInstance().getSavePath());
                        // Creates the folder when needed; if mkdirs fails, the conversion is
                        // abandoned with a toast.
                        if (!saveDir.exists()) {
                            if (!saveDir.mkdirs()) {
                                Toast.makeText(VideoToGIFActivity.this, R.string.error_failed_to_create_folder, Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                        // The file name uses the current time in milliseconds, so repeated saves
                        // get distinct names unless two fall in the same millisecond.
                        String savePath = AppSettings.getInstance().getSavePath() + System.currentTimeMillis() + "_video.gif";
                        Log.d(TAG, "savePath: " + savePath);

                        // Start and length are the millisecond values from updateInfo, and the
                        // size is the scaled display size.
                        Video2GIFParams convertParams = new Video2GIFParams(videoPath, savePath,
                                startPosition, selectDuration, fps, scaleResize.first, scaleResize.second);
                        convertParams.setQuality(quality);
                        convertParams.setDelay(delay);
                        startConvertVideo2GIF(convertParams);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Shows the delay together with the matching frame rate rounded up; for example, 30 ms gives
     * ceil(1000 / 30) = 34FPS. Both callers add 25 to a non-negative progress, so the divisor is
     * never zero.
     */
    private void updateTextSBDelay(TextView tvDelay, int progress) {
        tvDelay.setText(progress + "ms (" + (int) Math.ceil((1000d / progress)) + "FPS)");
    }

    // index of the resolution seek bar whose scale keeps the longer side near 640px
    private int getSuitableResolution(int width, int height) {
        // For example, with 1920x1080: 640 / 1920 = 0.333, ceil(3.33) = 4, minus 1 gives index 3
        // and scale 0.4. Rounding up keeps the longer side at or above 640 (768 here). Videos
        // whose longer side is 640 or less get index 9, which is scale 1.0.
        int maxSide = Math.max(width, height);
        final int SUITABLE_RESOLUTION = 640;

        if (maxSide > SUITABLE_RESOLUTION) {
            float scale = ((float) SUITABLE_RESOLUTION / maxSide);
            return ((int) Math.ceil(scale * 10)) - 1;
        }
        return 9;
    }

    /**
     * Multiplies the display size by the scale and truncates toward zero; for example, 1080 x 0.4
     * gives 432.
     */
    private Pair<Integer, Integer> calculateScaleResolution(float scale) {
        int width = (int) (realWidth * scale);
        int height = (int) (realHeight * scale);
        return new Pair<>(width, height);
    }

    /**
     * Hands the finished parameters and this activity to AppUtils.convertVideoToGif.
     */
    private void startConvertVideo2GIF(Video2GIFParams params) {
        AppUtils.convertVideoToGif(this, params);
    }

    @Override
    public void initAds() {
        AdManager.init(this, "video_to_gif");
    }
}
