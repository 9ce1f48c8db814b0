/*
 * Drives a video trimming screen: a MediaPlayer renders onto a TextureView, a timeline view holds
 * the trim bounds as fractions of the duration, and a seek bar shows the position as a fraction of
 * the whole video. Callers bind the views and set the callback, then call init, which wires
 * listeners, sizes the container to the video and prepares the player asynchronously. While
 * playing, a background thread polls every 50 ms and posts UI updates that advance the seek bar
 * and rewind to the start bound once the end bound is reached. startTime and endTime hold the
 * bounds in milliseconds for getTrimRange.
 */
package com.telmetor.gifparser.component;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.common.DisplayUtils;
import com.common.FormatUtils;
import com.telmetor.gifparser.R;
import com.telmetor.gifparser.component.view.VideoSeekBarView;
import com.telmetor.gifparser.component.view.VideoTimelineView;
import com.telmetor.gifparser.util.TimeFormatter;
import video.VideoInfo;
import video.VideoInfoLoader;

public class VideoTrimPresenter implements ComponentLifecycle {
    private static final String TAG = "VideoTrimPresenter";
    private Activity activity;
    private final Uri uri;
    private MediaPlayer mediaPlayer;
    /**
     * Set when async preparation finishes; togglePlayback and the timeline and seek bar listeners
     * do nothing before that.
     */
    private boolean prepared = false;
    private VideoTimelineView timelineView;
    /**
     * Video length in milliseconds, used to turn fractions into times; stays 0 if the metadata
     * fails to load.
     */
    private long duration = 0;
    /**
     * Furthest seek bar fraction drawn in the current run; the poller only moves the bar forward
     * past it, so it never steps back between polls.
     */
    private float lastProgress = 0;

    private VideoSeekBarView seekBarView;
    private FrameLayout container;
    private VideoInfo videoInfo;
    private TextureView textureView;
    private Surface surface;
    private VideoTrimView callback;
    /**
     * Set by a user seek while paused, so the next play waits for a seek to complete before
     * starting.
     */
    private boolean seekPending = false;
    /**
     * Guards playThread so startPlayback starts a poller only when none is running, and the poller
     * clears it on exit.
     */
    private final Object lock = new Object();
    private Thread playThread = null;
    /**
     * Trim bounds in milliseconds, recomputed from the timeline fractions by updateStartTime and
     * updateEndTime.
     */
    private long startTime = 0;
    private long endTime = 0;

    public VideoTrimPresenter(Activity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    /**
     * Loads video metadata and, after the container's first layout, resizes it to the rectangle
     * DisplayUtils.fitRect derives from the video and container sizes, centered.
     */
    private void setupLayout() {
        videoInfo = VideoInfoLoader.load(activity, uri);
        // Without metadata, duration stays 0 and the container keeps its size.
        if (videoInfo == null) {
            return;
        }
        duration = videoInfo.getDuration();
        container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first, because changing the layout params triggers another layout pass
                // and the resize should run once.
                container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int vWidth = container.getWidth();
                int vHeight = container.getHeight();
                int[] size = videoInfo.getSize();
                RectF crop = new RectF(0, 0, size[0], size[1]);
                RectF view = new RectF(0, 0, vWidth, vHeight);
                final RectF fit = DisplayUtils.fitRect(crop, view);
                // A null fit ends the screen.
                if (fit == null) {
                    activity.finish();
                    return;
                }
                float containerWith = fit.width();
                float containerHeight = fit.height();

                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) container.getLayoutParams();

                lp.width = (int) containerWith;
                lp.height = (int) containerHeight;
                lp.gravity = Gravity.CENTER;
                container.setLayoutParams(lp);
            }
        });
    }

    private void showEndTime(long currentTime) {
        String timeStr = TimeFormatter.formatMillis(currentTime);
        if (callback != null) {
            callback.setEndText(formatTime(timeStr));
        }
        updateDuration();
    }

    /**
     * Rewinds the seek bar and player to the start bound; it does not call start itself.
     */
    private void restartPlayback() {
        notifyPlaying(true);
        seekBarView.setProgress(timelineView.getLeftProgress());
        try {
            seekTo((int) (timelineView.getLeftProgress() * duration));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showStartTime(long currentTime) {
        String timeStr = TimeFormatter.formatMillis(currentTime);
        if (callback != null) {
            callback.setStartText(formatTime(timeStr));
        }
        updateDuration();
    }

    /**
     * Shows end minus start, formatted as seconds with tenths plus an s; e.g. bounds at 1000 and
     * 3500 ms pass 2500 to the formatter.
     */
    private void updateDuration() {
        long durationTime = endTime - startTime;
        String timeStr = FormatUtils.formatSecondsWithTenths(durationTime);
        String format = String.format("%s: %s", activity.getString(R.string.duration), timeStr) + "s";
        SpannableString spannableString = new SpannableString(format);
        int length = format.length();
        // Shrinks only the trailing s to 85%.
        spannableString.setSpan(new RelativeSizeSpan(0.85f), length - 1, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (callback != null) {
            callback.setDurationText(spannableString);
        }
    }

    private void notifyPlaying(boolean isPlaying) {
        if (callback != null) {
            callback.setLoading(isPlaying);
        }
    }

    /**
     * Clamps to 0..duration and, on Android O and later, seeks to the closest frame instead of the
     * nearest sync frame.
     */
    private void seekTo(int time) {
        if (mediaPlayer != null) {
            if (time < 0) {
                time = 0;
            }
            if (time > duration) {
                time = (int) duration;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mediaPlayer.seekTo(time, MediaPlayer.SEEK_CLOSEST);
            } else {
                mediaPlayer.seekTo(time);
            }
        }
    }

    /**
     * Starts from paused: after a pending user seek it seeks again and starts from the
     * seek-complete listener, otherwise it starts at once.
     */
    private void play() {
        lastProgress = 0;
        Log.d(TAG, "Play start: " + System.currentTimeMillis());
        if (seekPending) {
            mediaPlayer.setOnSeekCompleteListener(seekCompleteListener);
            // The seek bar holds a fraction of the whole video, e.g. 0.25 of 8000 ms seeks to 2000
            // ms.
            seekTo((int) (duration * seekBarView.getProgress()));
            seekPending = false;
        } else {
            mediaPlayer.setOnSeekCompleteListener(null);
            startPlayback();
        }
    }

    private void pausePlayer() {
        mediaPlayer.pause();
        // Passes true to setLoading whenever playback pauses; startPlayback passes false.
        notifyPlaying(true);
    }

    private void updateTrimRange() {
        updateStartTime();
        updateEndTime();
    }

    private void updateStartTime() {
        // Exact 0 and 1 are pinned to 0 and the full duration so float rounding cannot shift the
        // ends; e.g. 0.5 of 8000 ms gives 4000.
        if (timelineView.getLeftProgress() == 0) {
            startTime = 0;
        } else {
            startTime = (long) (timelineView.getLeftProgress() * duration);
        }
        showStartTime(startTime);
    }

    private void updateEndTime() {
        if (timelineView.getRightProgress() == 1) {
            endTime = duration;
        } else {
            endTime = (long) (timelineView.getRightProgress() * duration);
        }
        showEndTime(endTime);
    }

    private SpannableString formatTime(String format) {
        SpannableString spannableString = new SpannableString(format);
        int length = format.length();
        // Shrinks only the last character of the formatted time to 85%.
        spannableString.setSpan(new RelativeSizeSpan(0.85f), length - 1, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Installed only by play after a pending seek, so playback starts from the new position once
     * the seek lands.
     */
    private MediaPlayer.OnSeekCompleteListener seekCompleteListener = new MediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(MediaPlayer mediaPlayer) {
            startPlayback();
        }
    };

    /**
     * Creates the player and prepares it asynchronously; once prepared it seeks to the start bound
     * and stays stopped until togglePlayback.
     */
    private void initPlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Rewinding touches views, so it is posted to the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        restartPlayback();
                    }
                });
            }
        });
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                seekTo((int) (timelineView.getLeftProgress() * duration));
            }
        });

        try {
            mediaPlayer.setDataSource(activity, uri);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves the start bound 100 ms earlier, not below 0; e.g. 250 ms in a 10000 ms video gives 150
     * and a fraction of 0.015.
     */
    public void stepStartBack() {
        long newTime = Math.max(startTime - 100, 0);
        // Only the timeline changes here; startTime is recomputed by updateStartTime.
        timelineView.setLeftProgress(newTime * 1.0f / duration);
    }

    public void stepStartForward() {
        // Capped at endTime so the start bound never passes the end bound.
        long newTime = Math.min(startTime + 100, endTime);
        timelineView.setLeftProgress(newTime * 1.0f / duration);
    }

    /**
     * Starts the player, clears any seek listener, starts the poller if none is running, and
     * places the seek bar at the player's position.
     */
    public void startPlayback() {
        mediaPlayer.start();
        notifyPlaying(false);
        mediaPlayer.setOnSeekCompleteListener(null);
        synchronized (lock) {
            if (playThread == null) {
                playThread = new Thread(progressRunnable);
                playThread.start();
            }
        }
        Log.d(TAG, "Play SeekComplete: " + System.currentTimeMillis());
        float startTime = (timelineView.getLeftProgress() * duration);
        float endTime = (timelineView.getRightProgress() * duration);
        // Equal bounds would divide by zero, so start is moved 0.01 ms below end.
        if (startTime == endTime) {
            startTime = endTime - 0.01f;
        }
        // The position's fraction within the trim range is mapped back to a whole-video fraction;
        // e.g. bounds 0.2 and 0.6 of 10000 ms and position 4000 give 0.5 in the range, then 0.4 *
        // 0.5 + 0.2 = 0.4.
        lastProgress = (mediaPlayer.getCurrentPosition() - startTime) / (endTime - startTime);
        float target = (timelineView.getRightProgress() - timelineView.getLeftProgress()) * lastProgress + timelineView.getLeftProgress();
        lastProgress = target;
        seekBarView.setProgress(lastProgress);
    }

    /**
     * Polling loop on its own thread: once the player is gone or not playing it clears playThread
     * and exits, otherwise it posts a UI update and sleeps 50 ms.
     */
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            while (true) {
                boolean isFinish = true;
                synchronized (lock) {
                    try {
                        // isPlaying can throw in some player states; an exception leaves isFinish
                        // true and ends the loop.
                        isFinish = !(mediaPlayer != null && mediaPlayer.isPlaying());
                    } catch (Exception ignored) {
                    }
                }
                if (isFinish) {
                    synchronized (lock) {
                        playThread = null;
                    }
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                            float startTime = (timelineView.getLeftProgress() * duration);
                            float endTime = (timelineView.getRightProgress() * duration);
                            if (startTime == endTime) {
                                startTime = endTime - 0.01f;
                            }
                            float progress = (mediaPlayer.getCurrentPosition() - startTime) / (endTime - startTime);
                            float target = (timelineView.getRightProgress() - timelineView.getLeftProgress()) * progress + timelineView.getLeftProgress();
                            // Only forward moves are drawn, so small position differences between
                            // polls do not make the bar jump back.
                            if (target > lastProgress) {
                                seekBarView.setProgress(target);
                                lastProgress = target;
                            }
                            // At or past the end bound the player pauses and rewinds to the start
                            // bound, and the paused player ends this loop on its next check.
                            if (mediaPlayer.getCurrentPosition() >= endTime) {
                                try {
                                    pausePlayer();
                                    restartPlayback();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });
                try {
                    Thread.sleep(50);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Starts the player without the seek bar and poller setup that startPlayback does.
     */
    public void resumePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    public void stepEndBack() {
        // Moves the end bound 100 ms earlier but not before startTime; stepEndForward below caps
        // it at duration.
        long newTime = Math.max(endTime - 100, startTime);
        timelineView.setRightProgress(newTime * 1.0f / duration);
    }

    public void stepEndForward() {
        long newTime = Math.min(endTime + 100, duration);
        timelineView.setRightProgress(newTime * 1.0f / duration);
    }

    /**
     * Implemented by the screen to show the loading state and the formatted start, end and
     * duration texts.
     */
    public interface VideoTrimView {
        void setLoading(boolean loading);

        void setDurationText(CharSequence spannableString);

        void setStartText(CharSequence spannableString);

        void setEndText(CharSequence spannableString);
    }

    public void setCallback(VideoTrimView callback) {
        this.callback = callback;
    }

    public void pauseIfPlaying() {
        if (mediaPlayer.isPlaying()) {
            pausePlayer();
        }
    }

    @Override
    public void togglePlayback() {
        // Ignored until preparation has finished and after release.
        if (mediaPlayer != null && prepared) {
            if (mediaPlayer.isPlaying()) {
                pausePlayer();
            } else {
                play();
            }
        }
    }

    @Override
    public void init() {
        timelineView.setVideoPath(activity, uri);
        timelineView.setColor(Color.WHITE);

        seekBarView.padding = activity.getResources().getColor(R.color.colorPrimary);
        seekBarView.invalidate();

        // Dragging a bound pauses playback, seeks the player to that bound so its frame shows,
        // marks a pending seek, resets the seek bar to the start bound and recomputes that bound's
        // time.
        timelineView.setDelegate(new VideoTimelineView.TimelineListener() {
            @Override
            public void onRightChanged(float time) {
                if (mediaPlayer != null && prepared) {
                    try {
                        if (mediaPlayer.isPlaying()) {
                            pausePlayer();
                        }
                        mediaPlayer.setOnSeekCompleteListener(null);
                        seekTo((int) (duration * time));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    seekPending = true;
                    seekBarView.setProgress(timelineView.getLeftProgress());
                    updateEndTime();
                }
            }

            @Override
            public void onLeftChanged(float time) {
                if (mediaPlayer != null && prepared) {
                    try {
                        if (mediaPlayer.isPlaying()) {
                            pausePlayer();
                        }
                        mediaPlayer.setOnSeekCompleteListener(null);
                        seekTo((int) (duration * time));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    seekPending = true;
                    seekBarView.setProgress(timelineView.getLeftProgress());
                    updateStartTime();
                }
            }
        });

        seekBarView.progressListener = new VideoSeekBarView.SeekListener() {
            @Override
            public void onProgress(float progress) {
                // Drags are clamped into the trim bounds and the clamped value is written back to
                // the bar.
                if (progress < timelineView.getLeftProgress()) {
                    progress = timelineView.getLeftProgress();
                    seekBarView.setProgress(progress);
                } else if (progress > timelineView.getRightProgress()) {
                    progress = timelineView.getRightProgress();
                    seekBarView.setProgress(progress);
                }
                if (mediaPlayer != null && prepared) {
                    // A drag while playing pauses the player; while paused it marks a pending seek
                    // so play waits for the seek.
                    if (mediaPlayer.isPlaying()) {
                        pausePlayer();
                    } else {
                        seekPending = true;
                    }
                    seekTo((int) (duration * progress));
                    lastProgress = progress;
                }
            }
        };

        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                // Each new texture gets a fresh Surface after releasing the old one; once
                // prepared, the player seeks to the start bound so a frame shows.
                if (textureView != null && textureView.isAvailable() && mediaPlayer != null) {
                    try {
                        if (surface != null) {
                            surface.release();
                        }
                        surface = new Surface(textureView.getSurfaceTexture());
                        mediaPlayer.setSurface(surface);
                        if (prepared) {
                            seekTo((int) (timelineView.getLeftProgress() * duration));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                if (mediaPlayer != null) {
                    mediaPlayer.setDisplay(null);
                }
                if (surface != null) {
                    surface.release();
                    surface = null;
                }
                // Returning true tells TextureView to release the SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

            }
        });

        // Order matters: setupLayout sets duration, which initPlayer's prepared seek and
        // updateTrimRange's initial bounds both use.
        setupLayout();
        initPlayer();
        updateTrimRange();
    }

    /**
     * Stops and releases the player and nulls it, so later toggles, seeks and the poller stop
     * acting; a failing stop is logged and release still runs.
     */
    @Override
    public void release() {
        if (mediaPlayer != null) {
            try {
                try {
                    mediaPlayer.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (timelineView != null) {
            timelineView.release();
        }
    }

    /**
     * Must run before init, which uses all four views.
     */
    public void bindViews(VideoTimelineView timelineView, VideoSeekBarView seekBarView, TextureView textureView, FrameLayout container) {
        this.container = container;
        this.timelineView = timelineView;
        this.seekBarView = seekBarView;
        this.textureView = textureView;
    }

    /**
     * Returns {start, end} in milliseconds as last recomputed from the timeline.
     */
    public long[] getTrimRange() {
        return new long[]{startTime, endTime};
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }
}
