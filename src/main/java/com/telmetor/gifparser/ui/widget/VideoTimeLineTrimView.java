/*
 * Shows a strip of thumbnails taken from a video, with two draggable handles that mark the start
 * and end of a range, and reports each handle position to the delegate as a fraction of the strip
 * width. setVideoPath opens a MediaMetadataRetriever and reads the duration. It then calls
 * loadPreviewFrames, which waits 50 ms, starts a background task that pulls and scales frames into
 * the thumbnail layout, and then limits the right handle to maxVideoLength. Touch drags, step()
 * and that limit all move the handles through handMove, which clamps both margins so the handles
 * never cross. The retriever is shared between the UI thread and the frame task under the static
 * lock, and destroy releases it and cancels the task.
 */
package com.telmetor.gifparser.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telmetor.gifparser.R;

import java.util.ArrayList;

public class VideoTimeLineTrimView extends FrameLayout {


    private static final String TAG = "VTLTV";
    private ImageView leftImageView;
    private ImageView rightImageView;
    private View background;
    private View foreground;
    /**
     * Buffer that getLocationOnScreen fills on each call; only index 0, the view's screen x, is
     * read.
     */
    private int[] location = new int[2];
    /**
     * Left handle offset in pixels from this view's left edge; marginRight is the right handle
     * offset from the right edge, and each margin bounds the other in handMove.
     */
    private float marginLeft;
    private float marginRight;
    /**
     * Width of one handle; the thumbnail strip and every percentage use getWidth() minus two of
     * these.
     */
    private int trimViewWidth;
    private LinearLayout videoFramesLayout;
    /**
     * In milliseconds; setVideoPath replaces it with the duration from the file's metadata.
     */
    private long videoDuration = 30 * 1000;// assume that the duration of the video is 30s.
    private int pressColor;
    /**
     * Static, so all instances share one lock; it orders the frame task's retriever reads against
     * releases from destroy and releaseRetriever.
     */
    private static final Object sync = new Object();

    private ArrayList<Bitmap> frames = new ArrayList<>();
    private AsyncTask<Void, Bitmap, Void> frameTask;
    private MediaMetadataRetriever mediaMetadataRetriever;
    private VideoTimeLineTrimDelegate videoTimeLineTrimDelegate;
    /**
     * In milliseconds; when it is positive and shorter than the video, setMaxVideoLength pulls the
     * right handle in to this length.
     */
    private int maxVideoLength = 30 * 1000;

    public VideoTimeLineTrimView(@NonNull Context context) {
        this(context, null);
    }

    public VideoTimeLineTrimView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoTimeLineTrimView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.video_timeline_trimeview, this);
        initView();
        trimViewWidth = (int) getResources().getDimension(R.dimen.trim_view_width);
        pressColor = Color.parseColor("#999999");
    }

    private void initView() {
        leftImageView = (ImageView) findViewById(R.id.trim_left);
        rightImageView = (ImageView) findViewById(R.id.trim_right);
        background = findViewById(R.id.background);
        foreground = findViewById(R.id.foreground);
        videoFramesLayout = (LinearLayout) findViewById(R.id.video_frames);

        leftImageView.setOnTouchListener(touchListener);
        rightImageView.setOnTouchListener(touchListener);
    }

    /**
     * Shared by both handles; the view passed in tells which one is being dragged, and any other
     * view is left unhandled.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean isLeft;
            if (v == leftImageView) {
                isLeft = true;
            } else if (v == rightImageView) {
                isLeft = false;
            } else {
                return false;
            }
            // Screen coordinate, so handMove subtracts this view's own screen x to get an offset
            // inside the widget.
            float rawX = event.getRawX();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    Log.d(TAG, isLeft(isLeft) + "ACTION_DOWN: rawX=" + rawX);
                    break;
                case MotionEvent.ACTION_MOVE:
                    Log.d(TAG, isLeft(isLeft) + "ACTION_MOVE: rawX=" + rawX);
                    handMove(v, isLeft, rawX);
                    break;
                case MotionEvent.ACTION_UP:
                    Log.d(TAG, isLeft(isLeft) + "ACTION_UP: rawX=" + rawX);
                    break;
            }
            // Returning true for every action on a handle claims the gesture, so the following
            // ACTION_MOVE events keep coming here.
            return true;
        }
    };

    /**
     * Turns a screen x into a clamped margin for one handle, applies it as a RelativeLayout margin
     * and sends the new fraction to the delegate; step and setMaxVideoLength also call it with
     * computed x values.
     */
    private void handMove(View view, boolean isLeft, float rawX) {
        int parentLeftTopLocation = getParentLocationLeftTop();
        int parentWidth = getWidth();
        Log.d(TAG, "parentLeftTopLocation: " + parentLeftTopLocation);
        if (isLeft) {
            // rawX is taken as the new left edge of the left handle.
            float margin = rawX - parentLeftTopLocation;
            // Keeps room for both handles and the right margin, so the left handle stops where it
            // touches the right one.
            float maxMargin = parentWidth - (marginRight + (2 * trimViewWidth));
            if (margin < 0) {
                marginLeft = 0;
            } else if (margin > maxMargin) {
                marginLeft = maxMargin;
            } else {
                marginLeft = margin;
            }

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            layoutParams.setMargins((int) marginLeft, 0, 0, 0);
            view.setLayoutParams(layoutParams);
            if (videoTimeLineTrimDelegate != null) {
                // With width 1000 and handle width 40 the strip is 920 px, so marginLeft 230
                // reports a start of 0.25.
                int p = parentWidth - 2 * trimViewWidth;
                float percent = marginLeft / p * 1.0f;
                videoTimeLineTrimDelegate.onStartProgressChanged(percent);
            }
        } else {
            // rawX is the new left edge of the right handle; here it would overlap the left
            // handle, so marginRight is set to place the handles side by side.
            if (rawX < parentLeftTopLocation + marginLeft + trimViewWidth) {
                marginRight = parentWidth - (2 * trimViewWidth) - marginLeft;
            } else if (rawX > parentWidth - trimViewWidth + parentLeftTopLocation) {
                marginRight = 0;
            } else {
                // With screen x 0, width 1000, handle width 40 and rawX 700, marginRight is 260
                // and the reported end is 1 - 260/920, about 0.72.
                marginRight = parentLeftTopLocation + parentWidth - rawX - trimViewWidth;
            }
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            layoutParams.setMargins(0, 0, (int) marginRight, 0);
            view.setLayoutParams(layoutParams);
            if (videoTimeLineTrimDelegate != null) {
                int p = parentWidth - 2 * trimViewWidth;
                float percent = 1.0f - (marginRight / p * 1.0f);
                videoTimeLineTrimDelegate.onEndProgressChanged(percent);
            }
        }
    }

    /**
     * Screen x of this view itself, recomputed on each call so that scrolling or moving the view
     * is taken into account.
     */
    private int getParentLocationLeftTop() {
        getLocationOnScreen(location);
        return location[0];
    }

    private String isLeft(boolean isLeft) {
        return isLeft ? "Left " : "Right ";
    }

    private void loadPreviewFrames() {
        // Width and height are read inside the task, so they are zero if the view has not been
        // laid out by the time the delayed runnable runs.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                frameTask = new AsyncTask<Void, Bitmap, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        if (isCancelled()) {
                            return null;
                        }
                        if (isCancelled()) {
                            return null;
                        }
                        try {
                            // The thumbnail strip covers the area between the two handles.
                            int width = getWidth() - trimViewWidth * 2;
                            int height = getHeight();
                            boolean flag = true;
                            // a negative count means the first frame has not been measured yet
                            int count = -1;
                            int index = 0;
                            float scaleTemp = 1f;
                            while (flag) {
                                Bitmap frame;
                                // The first pass fetches the frame at time 0 and uses it to work
                                // out the scale and how many thumbnails fit; a null frame here
                                // throws inside the try and ends the task.
                                if (count < 0) {
                                    synchronized (sync) {
                                        if (mediaMetadataRetriever == null) {
                                            return null;
                                        }
                                        frame = mediaMetadataRetriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                                    }
                                    int bitmapHeight = frame.getHeight();
                                    int bitmapWidth = frame.getWidth();
                                    // Example: a 1280x720 frame in a 90 px tall view gives scale 8
                                    // and thumbnails 160 px wide, so a 920 px strip gets count
                                    // 920/160 + 1 = 6.
                                    scaleTemp = bitmapHeight * 1.0f / height;
                                    int widthScaleTemp = (int) (bitmapWidth / scaleTemp);
                                    count = (int) (width * 1.0f / widthScaleTemp) + 1;
                                } else {
                                    // Integer split of the duration into count parts; 30000 ms and
                                    // count 6 give frames at 5000, 10000, … 30000 ms.
                                    long frameTimeMs = videoDuration / count;
                                    synchronized (sync) {
                                        if (mediaMetadataRetriever == null) {
                                            return null;
                                        }
                                        // getFrameAtTime takes microseconds, hence the factor of
                                        // 1000.
                                        frame = mediaMetadataRetriever.getFrameAtTime(index * frameTimeMs * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                                    }
                                }
                                if (frame != null) {
                                    Bitmap heightScale = Bitmap.createScaledBitmap(frame, (int) (frame.getWidth() / scaleTemp), (int) (frame.getHeight() / scaleTemp), false);
                                    frame.recycle();
                                    // Called directly, so it runs on the background thread rather
                                    // than through publishProgress; that is why it posts the view
                                    // work to the UI thread.
                                    onProgressUpdate(heightScale);
                                }
                                index++;
                                // Index runs from 0 to count inclusive, so the strip gets count +
                                // 1 frames, the first one at time 0.
                                if (index > count) {
                                    flag = false;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return null;
                    }

                    @Override
                    protected void onProgressUpdate(Bitmap... values) {
                        super.onProgressUpdate(values);
                        final Bitmap frame = values[0];
                        if (frame != null) {
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    ImageView imageView = new ImageView(getContext());
                                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    imageView.setImageBitmap(frame);
                                    // Each thumbnail is as wide as its scaled bitmap and fills the
                                    // strip height.
                                    videoFramesLayout.addView(imageView, frame.getWidth(), FrameLayout.LayoutParams.MATCH_PARENT);
                                }
                            });
                        }
                    }
                }.execute();
                // Runs on the UI thread right after the task starts, so the initial right-handle
                // limit does not wait for thumbnails.
                setMaxVideoLength();
            }
        }, 50);
    }

    /**
     * Releases the retriever under the lock, so a running task finds it null at its next frame and
     * returns; the task is then cancelled with interruption.
     */
    public void destroy() {
        synchronized (sync) {
            try {
                if (mediaMetadataRetriever != null) {
                    mediaMetadataRetriever.release();
                    mediaMetadataRetriever = null;
                }
            } catch (Exception e) {
                //ignore
            }
        }
        for (Bitmap frame : frames) {
            if (frame != null) {
                frame.recycle();
            }
        }
        frames.clear();
        if (frameTask != null) {
            frameTask.cancel(true);
            frameTask = null;
        }
    }

    /**
     * Any retriever from an earlier call is released first; on success the preview load is
     * scheduled, and on failure the new retriever is released and false is returned.
     */
    public boolean setVideoPath(String videoPath) {
        releaseRetriever();
        mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mediaMetadataRetriever.setDataSource(videoPath);
            // A missing duration makes extractMetadata return null, which Long.parseLong rejects
            // with a NumberFormatException, so the method returns false.
            videoDuration = Long.parseLong(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            loadPreviewFrames();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            releaseRetriever();
            return false;
        }
    }

    private void releaseRetriever() {
        synchronized (sync) {
            try {
                if (mediaMetadataRetriever != null) {
                    mediaMetadataRetriever.release();
                }
            } catch (Exception e) {
                //ignore
            }
            mediaMetadataRetriever = null;
        }
    }

    public void setVideoTimeLineTrimDelegate(VideoTimeLineTrimDelegate videoTimeLineTrimDelegate) {
        this.videoTimeLineTrimDelegate = videoTimeLineTrimDelegate;
    }

    public void setDefaultMaxVideoLength(int maxVideoLength) {
        this.maxVideoLength = maxVideoLength;
    }

    /**
     * Example: a 60000 ms video, a limit of 30000 and a 920 px strip give percent 0.5; handMove
     * then sets marginRight to 460, which reports an end of 0.5.
     */
    private void setMaxVideoLength() {
        int width = getWidth();
        int pw = width - 2 * trimViewWidth;
        if (maxVideoLength <= 0 || maxVideoLength >= videoDuration)
            return;
        float percent = maxVideoLength * 1.0f / (float) videoDuration;// the max percent
        int margin = getParentLocationLeftTop();
        float mw = margin + percent * pw + trimViewWidth;
        handMove(rightImageView, false, mw);
    }


    public interface VideoTimeLineTrimDelegate {
        void onStartProgressChanged(float percent);

        void onEndProgressChanged(float percent);
    }

    /**
     * Moves the left or the right trim handle by one step.
     *
     * @param isLeft  true to move the left handle, false to move the right one
     * @param isRight true to move towards the right, false towards the left
     */
    public void step(boolean isLeft, boolean isRight) {
        // One step is the pixel width of 100 ms, so each call moves a handle by about one tenth of
        // a second.
        float oneStepMarginLeft = getOneStep();
        if (isLeft) {
            int parentLocationLeftTop = getParentLocationLeftTop();
            // Rebuilds the left handle's current screen x, the inverse of handMove's left case, so
            // the step shifts marginLeft by exactly one step unless clamped.
            float marginLeftPx = this.marginLeft + parentLocationLeftTop;
            if (isRight) {
                marginLeftPx += oneStepMarginLeft;
            } else {
                marginLeftPx -= oneStepMarginLeft;
            }
            handMove(leftImageView, true, marginLeftPx);
        } else {
            int parentLocationLeftTop = getParentLocationLeftTop();
            int parentWidth = getWidth();
            // Inverse of handMove's right case: the right handle's left edge on screen, so the
            // step changes marginRight by one step unless clamped.
            float marginRightPx = parentWidth + parentLocationLeftTop - (marginRight + trimViewWidth);
            if (isRight) {
                marginRightPx += oneStepMarginLeft;
            } else {
                marginRightPx -= oneStepMarginLeft;
            }
            handMove(rightImageView, false, marginRightPx);
        }
    }


    public long getVideoDuration() {
        return videoDuration;
    }

    /**
     * @return the width in pixels of the timeline part that covers 100 ms of the video
     */
    private float getOneStep() {
        int imageLength = getWidth() - trimViewWidth * 2;
        // Strip pixels per millisecond times 100; a 920 px strip over 30000 ms gives about 3.07
        // px.
        return imageLength * 1.0f / videoDuration * 0.1f * 1000.0f;
    }
}
