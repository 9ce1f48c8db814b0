/*
 * Editor screen that previews one gif and collects speed, crop, rotation and trim settings from
 * four tab fragments before handing them to applyEdits. The fragments drive it through public
 * setters for speed, aspect ratio, rotation, trim and playback, and listen back through listener
 * interfaces. A PlaybackHandler polls the drawable every 100 ms to move the progress bar and loop
 * playback inside the trim range. The gif is only loaded after the container's first layout,
 * because its size is fitted to the container. The crop view is then built on top and rebuilt
 * after each rotation, and onDestroy clears pending messages and recycles the drawable.
 */
package com.landeza.giftools;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.common.DisplayUtils;
import com.github.soltetec.CropLayoutView;
import com.github.soltetec.CropParamsListener;
import com.landeza.giftools.quickedit.CropFragment;
import com.landeza.giftools.quickedit.QuickEditUtil;
import com.landeza.giftools.quickedit.RotateFragment;
import com.landeza.giftools.quickedit.SpeedFragment;
import com.landeza.giftools.quickedit.TrimFragment;
import com.google.android.material.tabs.TabLayout;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;

import pl.droidsonroids.gif.GifDrawable;

public class GifQuickEditActivity extends BaseToolsActivity{
    private static final String TAG = "QuickEdit";
    private FrameLayout containerLayout;
    private ImageView gifImageView;
    private ProgressBar playProgressBar;
    private FrameLayout cropLayout;

    /**
     * Set only by setupGif. Every playback method checks it for null because fragments may call
     * them before the first layout.
     */
    private GifDrawable gifDrawable;

    /**
     * The gif's fitted rectangle inside the crop layout. It is computed on the first bindCropView,
     * reused afterwards and kept in the unrotated orientation.
     */
    private RectF displayRectF;

    /**
     * 播放进度改变回调
     */
    private PlayProgressListener onGifPlayChangeForFragmentListener;

    /**
     * 裁切变化回调
     */
    private CropChangeListener onCropChangeForFragmentListener;

    /**
     * 总帧数回调
     */
    private FrameCountListener onGifFrameCountAvailableForFragmentListener;

    private CropLayoutView mCropLayoutView;
    /**
     * Crop window as last reported by the crop view. It starts as the whole frame (0,0,1,1) and is
     * never replaced by an empty rectangle.
     */
    private RectF cropParams = new RectF(0, 0, 1, 1);
    /**
     * 修改宽高比的值
     */
    private int aspectX, aspectY;

    private Uri mGifUri;
    private float speed;
    private int rotateDegrees;
    /**
     * Trim bounds in frames, both 0 until setTrimRange is called; saving requires start to be
     * below end.
     */
    private int trimStartFrame;
    private int trimEndFrame;
    private int frameCount;
    private int gifDuration;
    private int gifWidth;
    private int gifHeight;
    /**
     * Position of the crop tab, which must match the index of CropFragment in the pager list;
     * cropping is enabled only while that page is selected.
     */
    private int cropTabIndex;
    private PlaybackHandler timeHandler;

    /**
     * Receives the same percentage shown on the preview bar, from 0 up to just below 100, since
     * the frame index never reaches the frame count.
     */
    public interface PlayProgressListener {
        void onPlayProgress(float percent);
    }

    /**
     * Receives the rotation-adjusted gif size in pixels together with the raw window edges from
     * the crop view.
     */
    public interface CropChangeListener {
        void onCropChanged(int width, int height, float left, float top, float right, float bottom);
    }

    public interface FrameCountListener {
        void onFrameCountAvailable(int frameCount);
    }

    /**
     * Drives preview polling on the main thread. It holds the activity weakly so queued messages
     * do not keep a destroyed screen reachable, and it ignores messages once the activity is gone
     * or finishing.
     */
    private static class PlaybackHandler extends Handler {
        private WeakReference<GifQuickEditActivity> activityRef;
        public static final int MSG_STOP = 0;
        public static final int MSG_PLAY = 1;

        public PlaybackHandler(GifQuickEditActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            GifQuickEditActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // MSG_PLAY updates the preview and schedules the next tick; MSG_STOP updates once
            // without scheduling another.
            if (msg.what == MSG_PLAY) {
                activity.onTimeProgressChange(true);
            } else if (msg.what == MSG_STOP) {
                activity.onTimeProgressChange(false);
            }
        }
    }

    public void setOnGifPlayChangeForFragmentListener(PlayProgressListener onGifPlayChangeForFragmentListener) {
        this.onGifPlayChangeForFragmentListener = onGifPlayChangeForFragmentListener;
    }

    public void setOnCropChangeForFragmentListener(CropChangeListener onCropChangeForFragmentListener) {
        this.onCropChangeForFragmentListener = onCropChangeForFragmentListener;
    }

    public void setOnGifFrameCountAvailableForFragmentListener(FrameCountListener onGifFrameCountAvailableForFragmentListener) {
        this.onGifFrameCountAvailableForFragmentListener = onGifFrameCountAvailableForFragmentListener;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tool_activity_gif_quick_edit);

        // The gif to edit is required; without it the screen closes before any view is set up.
        mGifUri = getIntent().getParcelableExtra("input_uri");
        if (mGifUri == null) {
            finish();
            return;
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        setTitle(R.string.quick_edit_gif);

        TabLayout tabLayout = findViewById(R.id.tabLayout);
        ViewPager viewPager = findViewById(R.id.viewpager);
        containerLayout = findViewById(R.id.content_container);
        cropLayout = findViewById(R.id.crop_layout);
        gifImageView = findViewById(R.id.gif_image);
        playProgressBar = findViewById(R.id.progressBar);

        // Fixes the container height to the first value from DisplayUtils.getScreenSize before
        // layout, so the later fit of the gif uses that height.
        Integer contentHeight = DisplayUtils.getScreenSize(this).first;
        ViewGroup.LayoutParams params = containerLayout.getLayoutParams();
        params.height = contentHeight;
        containerLayout.setLayoutParams(params);

        cropTabIndex = 1;

        // Tab order must match the fragment list below, and getCount uses the label count, so both
        // lists need the same length.
        final String[] tabLabels = new String[]{
                getString(R.string.speed),
                getString(R.string.crop),
                getString(R.string.rotate),
                getString(R.string.trim)
        };

        for (int i = 0; i < tabLabels.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(tabLabels[i]), i == 0);
        }

        final ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new SpeedFragment());
        fragments.add(new CropFragment());
        fragments.add(new RotateFragment());
        fragments.add(new TrimFragment());

        // 控制同时缓存的页数，ViewPager的左右项数量额外加起来
        viewPager.setOffscreenPageLimit(tabLabels.length);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return tabLabels.length;
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return tabLabels[position];
            }
        });
        viewPager.addOnPageChangeListener(onPageChangeListener);
        tabLayout.setupWithViewPager(viewPager);

        // Polling starts at once; updatePlayProgress ignores ticks until setupGif has loaded a gif
        // with a positive duration.
        timeHandler = new PlaybackHandler(this);
        startTimer();

        // The container's size is only known after the first layout pass, so the gif is loaded
        // there. The listener removes itself so it runs once, and bindCropView is skipped if
        // setupGif closed the screen.
        containerLayout.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        containerLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        setupGif(gifImageView, containerLayout.getWidth(), containerLayout.getHeight());
                        if (isFinishing()) {
                            return;
                        }
                        bindCropView();
                    }
                });
    }

    /**
     * Switching tabs toggles whether the crop box can be dragged; nothing happens before the crop
     * view exists.
     */
    private ViewPager.SimpleOnPageChangeListener onPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            if (mCropLayoutView != null) {
                if (cropTabIndex == position) {
                    mCropLayoutView.enableCropping();
                } else {
                    mCropLayoutView.disableCropping();
                }
            }
        }
    };

    private void startTimer() {
        timeHandler.sendEmptyMessage(PlaybackHandler.MSG_PLAY);
    }

    /**
     * Called from PlaybackHandler. With started true it re-arms MSG_PLAY 100 ms later, giving
     * about 10 ticks per second.
     */
    public void onTimeProgressChange(boolean started) {
        if (started) {
            timeHandler.sendEmptyMessageDelayed(PlaybackHandler.MSG_PLAY, 100L);
        }
        updatePlayProgress();
    }

    private void updatePlayProgress() {
        if (gifDrawable != null && gifDuration > 0) {
            int position = gifDrawable.getCurrentFrameIndex();

            // Percentage of the current frame index over the frame count, e.g. frame 5 of 20 gives
            // 25.
            float percent = position * 1f / frameCount * 100;
            playProgressBar.setProgress((int) percent);

            if (onGifPlayChangeForFragmentListener != null) {
                onGifPlayChangeForFragmentListener.onPlayProgress(percent);
            }

            // When playback reaches the trim end and the range is not the whole gif (0 to
            // frameCount - 1), it stops, jumps back to the trim start and restarts after a 2
            // second pause. The restart is posted on timeHandler so onDestroy can cancel it.
            if (position >= trimEndFrame && (!(trimStartFrame == 0 && trimEndFrame == frameCount - 1))) {
                gifDrawable.stop();
                gifDrawable.seekToFrame(trimStartFrame);
                timeHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        gifDrawable.start();
                    }
                }, 2000);
            }
        }
    }

    /**
     * Zero container dimensions leave everything unset. A gif that cannot be opened, or that
     * DisplayUtils.fitSize cannot fit, closes the screen. Otherwise the view takes the fitted
     * [width, height], and the duration and frame count are stored for progress tracking.
     */
    private void setupGif(ImageView gifImageView, int containerWidth, int containerHeight) {
        if (containerWidth > 0 && containerHeight > 0) {
            try {
                gifDrawable = new GifDrawable(getContentResolver(), mGifUri);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (gifDrawable == null) {
                finish();
                return;
            }
            gifWidth = gifDrawable.getIntrinsicWidth();
            gifHeight = gifDrawable.getIntrinsicHeight();

            int[] displayArray = DisplayUtils.fitSize(gifWidth, gifHeight,
                    containerWidth, containerHeight);
            if (displayArray == null) {
                finish();
                return;
            }
            gifDuration = gifDrawable.getDuration();
            frameCount = gifDrawable.getNumberOfFrames();

            ViewGroup.LayoutParams params = gifImageView.getLayoutParams();
            params.width = displayArray[0];
            params.height = displayArray[1];
            gifImageView.setLayoutParams(params);
            gifImageView.setImageDrawable(gifDrawable);
        }
    }

    /**
     * Acts only while the gif is running, so repeated calls send no extra MSG_STOP.
     */
    public void stop() {
        if (gifDrawable != null && gifDrawable.isRunning()) {
            gifDrawable.stop();
            timeHandler.sendEmptyMessage(PlaybackHandler.MSG_STOP);
        }
    }

    public void start() {
        if (gifDrawable != null) {
            gifDrawable.start();
            timeHandler.sendEmptyMessage(PlaybackHandler.MSG_PLAY);
        }
    }

    /**
     * Playback is stopped first so the preview stays on the chosen frame.
     */
    public void seekTo(int frame) {
        if (gifDrawable != null) {
            stop();
            gifDrawable.seekToFrame(frame);
        }
    }

    /**
     * Rotation is applied to the preview view only. The crop view is rebuilt so its box follows
     * the rotated shape.
     */
    public void rotate(int degrees) {
        rotateDegrees = degrees;
        if (gifImageView != null) {
            gifImageView.setRotation(rotateDegrees);
            bindCropView();
        }
    }

    public void setTrimRange(int start, int end) {
        this.trimStartFrame = start;
        this.trimEndFrame = end;
    }

    /**
     * Stored for saving and applied to the live preview; a call made before the gif is loaded only
     * stores the value.
     */
    public void changePlaySpeed(float speed) {
        this.speed = speed;
        if (gifDrawable != null) {
            gifDrawable.setSpeed(speed);
        }
    }

    public int getFrameCount() {
        return frameCount;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.single_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.save) {
            onSaveClick();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Rejects an empty crop, or a trim range whose start is not before its end, with a generic
     * error toast; otherwise it asks for the output scale.
     */
    protected void onSaveClick() {
        float cropWidth = cropParams.width();
        float cropHeight = cropParams.height();

        if (cropWidth <= 0 || cropHeight <= 0 || trimStartFrame >= trimEndFrame) {
            Toast.makeText(this, R.string.exception_unknown_error, Toast.LENGTH_SHORT).show();
        } else {
            showSaveSettingsDialog();
        }
    }

    /**
     * The dialog's seek bar picks an output scale of (progress + 1) / 10, applied to the size
     * QuickEditUtil.computeOutputSize returns for the current rotation and crop.
     */
    private void showSaveSettingsDialog() {

        View view = LayoutInflater.from(this)
                .inflate(R.layout.tool_dialog_quick_edit, null);
        final TextView resolutionText = view.findViewById(R.id.tv_resolution);
        final SeekBar bar = view.findViewById(R.id.sb_resolution);

        // 返回的是[width, height]
        final int[] size = QuickEditUtil.computeOutputSize(gifWidth, gifHeight, rotateDegrees, cropParams);
        final int width = size[0];
        final int height = size[1];
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Example: progress 4 gives a scale of 0.5, so a 400x300 output is labelled 50%
                // (200x150).
                float tmpProgress = (progress + 1) / 10f;
                int tmpWidth = (int) (width * tmpProgress);
                int tmpHeight = (int) (height * tmpProgress);
                String msg = String.format(Locale.getDefault(), "%s: %d%s (%dx%d)",
                        getString(R.string.resolution), (int) (tmpProgress * 100), "%",
                        tmpWidth, tmpHeight);
                resolutionText.setText(msg);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Starts at the largest scale the bar allows.
        bar.setProgress(bar.getMax());

        new AlertDialog.Builder(this)
                .setTitle(R.string.config)
                .setView(view)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Uses the same formula as the label, read once on confirm; the current
                        // edit state is passed along with an empty name.
                        float scale = (bar.getProgress() + 1) / 10f;

                        AppHolder.getLogger().applyEdits(GifQuickEditActivity.this, mGifUri,
                                speed, scale, rotateDegrees,
                                trimStartFrame, trimEndFrame,
                                cropParams, "");
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    private void bindCropView() {
        // Replaces any previous crop view. The new one starts with cropping disabled, and the
        // aspect ratio is applied again once it is laid out, which reports its window as the crop.
        cropLayout.removeAllViews();

        int width = cropLayout.getWidth();
        int height = cropLayout.getHeight();
        int rw;
        int rh;
        // The crop view's size comes from displayRectF. On later calls a 90 or 270 degree rotation
        // swaps it, e.g. a 300x200 fit becomes a 200x300 box.
        if (this.displayRectF == null) {
            RectF containerRectF = new RectF(0, 0, width, height);
            RectF originRectF = new RectF(0, 0, gifWidth, gifHeight);
            this.displayRectF = DisplayUtils.fitRect(originRectF, containerRectF);
            rw = (int) displayRectF.width();
            rh = (int) displayRectF.height();
        } else {
            if (rotateDegrees == 90 || rotateDegrees == 270) {
                rw = (int) displayRectF.height();
                rh = (int) displayRectF.width();
            } else {
                rw = (int) displayRectF.width();
                rh = (int) displayRectF.height();
            }
        }

        int mainColor = ContextCompat.getColor(this, R.color.colorAccent);
        mCropLayoutView = new CropLayoutView(this);
        mCropLayoutView.setGuidelines(1);
        mCropLayoutView.setBorderColor(mainColor);
        mCropLayoutView.setGuideLineColor(mainColor);
        mCropLayoutView.setCornerColor(mainColor);
        mCropLayoutView.setOnCropParamsChangeListener(onCropParamsChangeListener);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(rw, rh);
        params.gravity = Gravity.CENTER;
        cropLayout.addView(mCropLayoutView, params);

        mCropLayoutView.disableCropping();

        mCropLayoutView.post(() -> setAspectRatio());
    }

    /**
     * Stores the window only when it has positive width and height. Every report is still
     * forwarded, with the rotation-adjusted gif size, to the fragment listener.
     */
    private CropParamsListener onCropParamsChangeListener = new CropParamsListener() {
        @Override
        public void onCropParamsChanged(float left, float top, float right, float bottom) {
            int[] realSizes = getRealSize();
            if (right - left > 0 && bottom - top > 0) {
                cropParams.set(left, top, right, bottom);
            }

            if (onCropChangeForFragmentListener != null) {
                onCropChangeForFragmentListener.onCropChanged(realSizes[0], realSizes[1], left, top, right, bottom);
            }
        }
    };

    /**
     * Gif size as seen after rotation. For 90 or 270 degrees, width and height are swapped in
     * place with XOR, e.g. 300x200 becomes 200x300.
     */
    private int[] getRealSize() {
        int moduleWidth = gifWidth;
        int moduleHeight = gifHeight;

        final int degrees = rotateDegrees;
        if (degrees == 90 || degrees == 270) {
            moduleWidth ^= moduleHeight;
            moduleHeight ^= moduleWidth;
            moduleWidth ^= moduleHeight;
        }

        return new int[]{
                moduleWidth,
                moduleHeight
        };
    }

    /**
     * Stores the requested ratio and applies it now; bindCropView applies it again to each new
     * crop view.
     */
    public void setAspectRatio(int x, int y) {
        this.aspectX = x;
        this.aspectY = y;
        setAspectRatio();
    }

    /**
     * Does nothing before the first crop view exists.
     */
    private void setAspectRatio() {
        if (mCropLayoutView == null) {
            return;
        }
        if (aspectX > 0 || aspectY > 0) {
            mCropLayoutView.setFixedAspectRatio(true);
            mCropLayoutView.setAspectRatio(aspectX, aspectY);
        } else {
            mCropLayoutView.setFixedAspectRatio(false);
        }
    }

    public Uri getGifUri() {
        return mGifUri;
    }

    /**
     * Removes pending polling messages and any delayed restart before recycling the drawable, so
     * no tick touches a recycled gif.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timeHandler != null) {
            timeHandler.removeCallbacksAndMessages(null);
        }
        if (gifDrawable != null) {
            gifDrawable.recycle();
        }
    }

    /**
     * Entry point for other screens; the uri goes in the "input_uri" extra that onCreate requires.
     */
    public static void start(Activity activity, Uri inputUri) {
        Intent intent = new Intent(activity, GifQuickEditActivity.class);
        intent.putExtra("input_uri", inputUri);
        activity.startActivity(intent);
    }
}
