/*
 * Plays a video in a TextureView and lets the user pick a start and end range on a
 * VideoRangeSeekBar, reporting the range in ms to a PlaybackListener. setRangeSeekBar, and
 * setResizeViews if wanted, must come before init. init wires the play button, range and surface
 * listeners, loads size and duration, creates the MediaPlayer with prepareAsync and sets an
 * initial range of at most 3 seconds. Handle drags pause and seek, then set resumeOnSeek so the
 * next play seeks first and starts from the seek-complete callback. While playing, a background
 * thread polls every 50 ms, posts progress to the UI thread and stops at the right handle.
 */
package com.telmetor.gifparser.component;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.common.FormatUtils;
import com.common.DisplayUtils;
import com.telmetor.gifparser.R;
import com.telmetor.gifparser.util.TimeFormatter;
import com.github.video.view.ThumbnailLoader;
import com.github.video.view.VideoRangeSeekBar;
import video.VideoInfo;
import video.VideoInfoLoader;

public class MediumVideoDelegate implements PlaybackDelegate {
    private static final String TAG = "MediumVideoDelegate";
    private MediaPlayer mediaPlayer;
    private FrameLayout container;
    private TextureView textureView;
    private ImageView playButton;
    private VideoRangeSeekBar rangeSeekBar;
    /**
     * Views resized to match the texture view on every layout pass; null or empty means none.
     */
    private View[] resizeViews;

    private VideoInfo videoInfo;
    /**
     * Set true only in onPrepared; the range listener and togglePlayback ignore input until then.
     */
    private boolean prepared = false;
    /**
     * Video length in ms from VideoInfo, used to turn seek-bar fractions in 0..1 into ms and back.
     */
    private long duration = 0;
    /**
     * When true, the next startPlayback seeks to the play marker first and only starts playing
     * once that seek completes.
     */
    private boolean resumeOnSeek = false;
    /**
     * Guards progressThread and the poll thread's playing check, so play starts a new poll thread
     * only when none is registered.
     */
    private final Object lock = new Object();
    private Thread progressThread = null;
    private Surface videoSurface = null;

    /**
     * Range bounds in ms, recomputed from the handle fractions by updateStartPosition and
     * updateEndPosition.
     */
    private long startPosition = 0;
    private long endPosition = 0;
    private Activity activity;
    private final Uri uri;
    /**
     * Handle drags pause, clear the seek listener so the seek cannot auto-play, seek to the
     * handle's time to show that frame, and move the play marker there.
     */
    private VideoRangeSeekBar.RangeChangeListener rangeListener = new VideoRangeSeekBar.RangeChangeListener() {
        @Override
        public void onEndChanged(float rightProgress) {
            if (mediaPlayer != null && prepared) {
                try {
                    pauseIfReady();
                    mediaPlayer.setOnSeekCompleteListener(null);
                    // Example: duration 10000 ms and rightProgress 0.4 seek to 4000 ms.
                    seekTo((int) (duration * rightProgress));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Makes the next play seek again from the play marker rather than resume at the
                // handle.
                resumeOnSeek = true;
                syncPlayProgress(rightProgress);
                endPosition_apply();
            }
        }

        @Override
        public void onStartChanged(float leftProgress) {
            if (mediaPlayer != null && prepared) {
                try {
                    pauseIfReady();
                    mediaPlayer.setOnSeekCompleteListener(null);
                    seekTo((int) (duration * leftProgress));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                resumeOnSeek = true;
                syncPlayProgress(leftProgress);
                applyStartPosition();
            }
        }

        @Override
        public void onSeekStart() {

        }

        @Override
        public void onSeekEnd() {

        }

        // Scrubbing the play marker pauses if playing; when paused, it marks resumeOnSeek so the
        // next play seeks before starting.
        @Override
        public void onPlayProgressSeek(float playProgress) {
            rangeSeekBar.refresh();
            if (mediaPlayer != null && prepared) {
                if (mediaPlayer.isPlaying()) {
                    pausePlayback();
                } else {
                    resumeOnSeek = true;
                }
                seekTo((int) (duration * playProgress));
            }
        }
    };
    /**
     * Installed only by startPlayback when resumeOnSeek is set; play clears it again so later
     * seeks don't restart playback.
     */
    private MediaPlayer.OnSeekCompleteListener seekListener = new MediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(MediaPlayer mp) {
            play();
        }
    };
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // Each pass checks under the lock whether the player is playing; if not it clears
            // progressThread and exits, letting a later play start a fresh thread.
            while (true) {
                boolean isPlaying = false;
                synchronized (lock) {
                    try {
                        isPlaying = mediaPlayer != null && mediaPlayer.isPlaying();
                    } catch (Exception ignore) {
                    }
                    if (!isPlaying) {
                        progressThread = null;
                        return;
                    }
                }
                // Player and view access happen on the UI thread; this thread only paces the
                // updates.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                            float left = rangeSeekBar.getLeftProgress();
                            long leftTime = duration;
                            float right = rangeSeekBar.getRightProgress();
                            // Right handle in ms, for example 0.5 of 8000 ms gives 4000 ms.
                            float rightTime = right * duration;
                            float playProgress = mediaPlayer.getCurrentPosition() * 1f / duration;
                            if (playProgress != rangeSeekBar.getPlayProgress()) {
                                rangeSeekBar.setPlayProgress(playProgress);
                            }
                            // Reaching the right handle pauses and jumps back to the left handle,
                            // so playback stops at the range end instead of running on.
                            if (mediaPlayer.getCurrentPosition() >= rightTime) {
                                try {
                                    pausePlayback();
                                    resetToStart();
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
    private PlaybackListener listener;

    public MediumVideoDelegate(Activity activity, Uri videoUri) {
        this.activity = activity;
        this.uri = videoUri;
        container = activity.findViewById(R.id.video_container);
        textureView = activity.findViewById(R.id.video_view);

    }

    /**
     * Creates the player and prepares it asynchronously; setup errors are only printed, leaving
     * prepared false.
     */
    private void prepare() {
        mediaPlayer = new MediaPlayer();
        // Completion arrives off the UI thread in some cases, so the reset touching views is
        // posted to it.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        resetToStart();
                    }
                });
            }
        });
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                // Shows the frame at the left handle once ready; this uses rangeSeekBar and
                // duration already set by init.
                int seekTo = (int) (rangeSeekBar.getLeftProgress() * duration);
                seekTo(seekTo);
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
     * If VideoInfo can't be loaded, duration stays 0 and no layout listener is added. The layout
     * listener is never removed, so the texture is refitted on every layout pass.
     */
    private void setupLayout() {
        // 获取视频宽高
        videoInfo = VideoInfoLoader.load(activity, uri);
        if (videoInfo == null) return;
        duration = videoInfo.getDuration();
        container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int containerWidth = container.getWidth();
                int containerHeight = container.getHeight();
                int[] videoSize = videoInfo.getVideoSize();
                int[] fitSize = DisplayUtils.fitSize(videoSize[0], videoSize[1], containerWidth,
                        containerHeight);
                // A null fit result skips this pass and leaves the current size in place.
                if (fitSize == null) return;
                float aimWidth = fitSize[0];
                float aimHeight = fitSize[1];
                FrameLayout.LayoutParams textureLayoutParams = (FrameLayout.LayoutParams) textureView.getLayoutParams();
                textureLayoutParams.width = (int) aimWidth;
                textureLayoutParams.height = (int) aimHeight;
                textureLayoutParams.gravity = Gravity.CENTER;
                textureView.setLayoutParams(textureLayoutParams);

                // Extra views get the exact pixel size of the fitted video so overlays line up
                // with it.
                if (resizeViews != null && resizeViews.length > 0) {
                    for (View v : resizeViews) {
                        ViewGroup.LayoutParams lp = v.getLayoutParams();
                        lp.width = textureLayoutParams.width;
                        lp.height = textureLayoutParams.height;
                        v.setLayoutParams(lp);
                    }
                }
            }
        });

    }

    private void notifyStartChanged(long starTime) {
        if (listener != null) {
            listener.onStartChanged(starTime);
        }
        notifySelectionLength();
    }

    /**
     * Shows the play icon, puts the play marker on the left handle and seeks there, ready for the
     * next play.
     */
    private void resetToStart() {
        showPlayIcon(true);
        rangeSeekBar.setPlayProgress(rangeSeekBar.getLeftProgress());
        try {
            seekTo((int) (rangeSeekBar.getLeftProgress() * duration));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void notifyEndChanged(long endTime) {
        if (listener != null) {
            listener.onEndChanged(endTime);
        }
        notifySelectionLength();
    }

    /**
     * Reports the selection length in ms, for example start 1200 and end 4200 give 3000.
     */
    private void notifySelectionLength() {
        long newPosition = endPosition - startPosition;
        if (listener != null) {
            listener.onPositionChanged(newPosition);
        }
    }

    private void showPlayIcon(boolean show) {
        if (show) {
            playButton.setImageResource(R.drawable.video_play);
        } else {
            playButton.setImageBitmap(null);
        }
    }

    /**
     * Clamps the target to 0..duration. On API 26 and up, SEEK_CLOSEST seeks to the exact frame,
     * while the one-argument form may land on a sync frame.
     */
    private void seekTo(int timeInMs) {
        if (mediaPlayer != null) {
            if (timeInMs < 0) {
                timeInMs = 0;
            }
            if (timeInMs > duration) {
                timeInMs = (int) duration;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mediaPlayer.seekTo(timeInMs, MediaPlayer.SEEK_CLOSEST);
            } else {
                mediaPlayer.seekTo(timeInMs);
            }
        }
    }

    /**
     * With resumeOnSeek, playback starts from seekListener after the seek. If less than 1 ms
     * remains between play marker and right handle, it restarts from the left handle instead.
     */
    private void startPlayback() {
        Log.d(TAG, "Play start: " + System.currentTimeMillis());
        if (resumeOnSeek) {
            mediaPlayer.setOnSeekCompleteListener(seekListener);
            // Example: duration 10000 ms, right 0.5 and play marker 0.5 leave 0 ms, so the seek
            // goes to the left handle.
            float left = rangeSeekBar.getRightProgress() - rangeSeekBar.getPlayProgress();
            if (left * duration < 1f) {
                seekTo((int) (rangeSeekBar.getLeftProgress() * duration));
            } else {
                seekTo((int) (rangeSeekBar.getPlayProgress() * duration));
            }
            resumeOnSeek = false;
        } else {
            mediaPlayer.setOnSeekCompleteListener(null);
            play();
        }
    }

    private void pausePlayback() {
        mediaPlayer.pause();
        showPlayIcon(true);
    }

    /**
     * A right handle at exactly 1 uses duration directly, keeping the full length exact rather
     * than going through float multiplication.
     */
    private void updateEndPosition() {
        if (rangeSeekBar.getRightProgress() == 1f) {
            endPosition = duration;
        } else {
            endPosition = (long) (rangeSeekBar.getRightProgress() * duration);
        }
    }

    private void syncPlayProgress(float playProgress) {
        rangeSeekBar.setPlayProgress(playProgress);
    }

    /**
     * A left handle at exactly 0 gives start 0 without any float rounding.
     */
    private void updateStartPosition() {
        if (rangeSeekBar.getLeftProgress() == 0) {
            startPosition = 0;
        } else {
            startPosition = (long) (rangeSeekBar.getLeftProgress() * duration);
        }
    }

    private void updatePositions() {
        applyStartPosition();
        endPosition_apply();
    }

    private void applyStartPosition() {
        updateStartPosition();
        notifyStartChanged(startPosition);
    }

    private void endPosition_apply() {
        updateEndPosition();
        notifyEndChanged(endPosition);
    }

    /**
     * Caps the end at 5000 ms without touching the seek bar or notifying the listener.
     */
    private void limitEndToPreview() {
        if (endPosition > 5000L) {
            endPosition = 5000L;
        }
    }

    /**
     * Shrinks only the last character to 85% size.
     */
    private SpannableString toSpannable(String origin) {
        SpannableString spannableString = new SpannableString(origin);
        int begin = origin.length() - 1;
        spannableString.setSpan(new RelativeSizeSpan(0.85f), begin, spannableString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Call order matters: setupLayout supplies duration before the initial range is computed, and
     * prepare runs before the surface can attach. The right handle starts at min(duration,
     * 3000)/duration, e.g. 10000 ms gives 0.3 and 2000 ms gives 1.0.
     */
    @Override
    public void init() {
        playButton = activity.findViewById(R.id.play);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlayback();
            }
        });
        // Needs rangeSeekBar already set through setRangeSeekBar, or this line throws.
        rangeSeekBar.setOnVideoRangeSeekBarListener(rangeListener);
        rangeSeekBar.setThumbnailLoader(new ThumbnailLoader(activity, uri));
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                // Each time the texture becomes available, a new Surface replaces and releases the
                // old one. If already prepared, a seek to the left handle draws a frame on it.
                if (textureView == null || !textureView.isAvailable() || mediaPlayer == null) return;
                try {
                    if (videoSurface != null) {
                        videoSurface.release();
                    }
                    videoSurface = new Surface(textureView.getSurfaceTexture());
                    mediaPlayer.setSurface(videoSurface);
                    if (prepared) {
                        seekTo((int) (rangeSeekBar.getLeftProgress() * duration));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Detaches the player and releases the Surface; returning true lets the
                // TextureView release the SurfaceTexture itself.
                if (mediaPlayer != null) {
                    mediaPlayer.setDisplay(null);
                }
                if (videoSurface != null) {
                    videoSurface.release();
                    videoSurface = null;
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });
        setupLayout();

        prepare();

        // Reports start and end from the handles before the right handle is moved to its initial
        // value, then end is applied again.
        updatePositions();
        long rightTime = Math.min(duration, 3000L);
        rangeSeekBar.setRightProgress(rightTime * 1f / duration);
        endPosition_apply();
    }

    /**
     * Starts the player, hides the play icon and clears the seek listener so later seeks don't
     * restart playback. It then starts a poll thread if none exists and syncs the play marker to
     * the actual position.
     */
    public void play() {
        mediaPlayer.start();
        showPlayIcon(false);
        mediaPlayer.setOnSeekCompleteListener(null);
        // start progress checking timer

        synchronized (lock) {
            if (progressThread == null) {
                progressThread = new Thread(progressRunnable);
                progressThread.start();
            }
        }
        Log.d(TAG, "Play SeekComplete: " + System.currentTimeMillis());
        float playProgress = mediaPlayer.getCurrentPosition() * 1f / duration;
        if (playProgress != rangeSeekBar.getPlayProgress()) {
            rangeSeekBar.setPlayProgress(playProgress);
        }
    }

    /**
     * Does nothing until the player exists and is prepared.
     */
    @Override
    public void togglePlayback() {
        if (mediaPlayer == null || !prepared) return;

        if (mediaPlayer.isPlaying()) {
            pausePlayback();
        } else {
            startPlayback();
        }
    }

    /**
     * Moves the start 100 ms earlier but not below 0, e.g. 50 ms becomes 0.
     */
    public void stepStartBack() {
        long left = Math.max(startPosition - 100, 0);
        rangeSeekBar.setLeftProgress(left * 1f / duration);
        applyStartPosition();
    }

    /**
     * Moves the start 100 ms later but never past the current end.
     */
    public void stepStartForward() {
        long left = Math.min(startPosition + 100, endPosition);
        rangeSeekBar.setLeftProgress(left * 1f / duration);
        applyStartPosition();
    }

    /**
     * Nulling the player after release makes the poll thread see it as not playing and exit at its
     * next check.
     */
    @Override
    public void release() {
        // release player
        if (mediaPlayer != null) {
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (rangeSeekBar != null) rangeSeekBar.release();
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public void setRangeSeekBar(VideoRangeSeekBar rangeSeekBar) {
        this.rangeSeekBar = rangeSeekBar;
    }

    public void setResizeViews(View... views) {
        resizeViews = views;
    }

    public void pauseIfReady() {
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            pausePlayback();
        }
    }

    /**
     * Unlike pauseIfReady, this needs a non-null player.
     */
    public void pauseIfPlaying() {
        if (mediaPlayer.isPlaying()) {
            pausePlayback();
        }
    }

    /**
     * Moves the end 100 ms earlier but not below the current start.
     */
    public void stepEndBack() {
        // should not greater than start position
        long end = Math.max(endPosition - 100, startPosition);
        rangeSeekBar.setRightProgress((end * 1f / duration));
        endPosition_apply();
    }

    /**
     * Moves the end 100 ms later but not past the duration.
     */
    public void stepEndForward() {
        // should not exceed the video duration
        long end = Math.min(endPosition + 100, duration);
        rangeSeekBar.setRightProgress((end * 1f / duration));

        endPosition_apply();
    }

    public long getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    /**
     * Returns start and end in ms as last computed from the handles.
     */
    public long[] getRange() {
        return new long[]{startPosition, endPosition};
    }

    /**
     * Applies only when end is after start and within duration, e.g. 2000 and 6000 of 10000 ms set
     * the handles to 0.2 and 0.6.
     */
    public void setRange(long start, long end) {
        if (end > start && end <= duration) {
            float left = start * 1f / duration;
            rangeSeekBar.setLeftProgress(left);
            applyStartPosition();
            float rightProgress = end * 1f / duration;
            rangeSeekBar.setRightProgress(rightProgress);
            endPosition_apply();
        }
    }

    public CharSequence formatTime(long timeMs) {
        return toSpannable(TimeFormatter.format(timeMs));
    }

    public CharSequence formatDuration(long durationMs) {
        String origin = String.format("%s", FormatUtils.formatSecondsWithTenths(durationMs));
        origin += "s";
        SpannableString spannableString = new SpannableString(origin);
        // The span covers the character just before the trailing s, e.g. in 3.5s it shrinks the 5.
        int start = origin.length() - 2;
        int end = origin.length() - 1;
        spannableString.setSpan(new RelativeSizeSpan(0.85f), start, end, Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public void pauseIfPlayingNow() {
        if (mediaPlayer.isPlaying()) {
            pausePlayback();
        }
    }

    /**
     * Only moves the play marker to the right handle. The next play then finds 0 ms left and seeks
     * to the left handle.
     */
    public void seekToEnd() {
        resumeOnSeek = true;
        syncPlayProgress(rangeSeekBar.getRightProgress());
    }

    /**
     * Only moves the play marker; the next play seeks there through resumeOnSeek.
     */
    public void seekToStart() {
        resumeOnSeek = true;
        syncPlayProgress(rangeSeekBar.getLeftProgress());
    }

    public void setListener(PlaybackListener listener) {
        this.listener = listener;
    }

    /**
     * All values passed to the listener are in milliseconds; onPositionChanged receives end minus
     * start.
     */
    public interface PlaybackListener {
        void onEndChanged(long endTime);

        void onPositionChanged(long length);

        void onStartChanged(long startTime);
    }

}
