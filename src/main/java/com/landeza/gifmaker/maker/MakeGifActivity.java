/*
 * An editing screen that turns images, a GIF or a video named in the launching intent into a frame
 * preview, and collects settings for exporting a GIF. After the play container is laid out, it
 * sizes the preview, stacks a GPUImage texture view, two sticker layers and two crop views, and
 * then starts a background load; the loaded frames come back through onDataPrepared. For each
 * played frame it draws the background colour, the fitted frame and an optional progress bar onto
 * a new bitmap, runs that bitmap through the current GPU filter, and shows or hides stickers by
 * frame range. Speed, crop fractions, filter, background and stickers are held in fields and
 * packed into a ProjectConfig that goes to the subclass's makeGif.
 */
package com.landeza.gifmaker.maker;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.telmetor.api.model.StickerX;
import com.landeza.gifmaker.maker.controller.ControllerHub;
import com.landeza.gifmaker.maker.controller.FontController;
import com.landeza.gifmaker.maker.controller.ProgressBarChangeListener;
import com.landeza.gifmaker.maker.filter.GPUImageFilterTools;
import com.landeza.gifmaker.maker.model.FilterConfig;
import com.landeza.gifmaker.maker.model.MakeResult;
import com.landeza.gifmaker.maker.model.MediaSource;
import com.landeza.gifmaker.maker.model.ProgressBarStyle;
import com.landeza.gifmaker.maker.model.ProjectConfig;
import com.landeza.gifmaker.maker.model.StickerItem;
import com.landeza.gifmaker.maker.model.VideoExtra;
import com.landeza.gifmaker.maker.sticker.DrawableSticker;
import com.landeza.gifmaker.maker.sticker.Sticker;
import com.landeza.gifmaker.maker.sticker.StickerView;
import com.landeza.gifmaker.maker.tasks.GifUriLoadTask;
import com.landeza.gifmaker.maker.tasks.ImageUrisLoadTask;
import com.landeza.gifmaker.maker.tasks.VideoUriLoadTask;
import com.landeza.gifmaker.maker.text.AddTextDialog;
import com.landeza.gifmaker.maker.util.BitmapFit;
import com.landeza.gifmaker.maker.util.BitmapUtils;
import com.landeza.gifmaker.maker.util.MakerLog;
import com.landeza.gifmaker.maker.util.StickerViewHelper;
import com.landeza.gifmaker.maker.view.FrameInfo;
import com.landeza.gifmaker.maker.view.FrameListener;
import com.landeza.gifmaker.maker.view.HorizontalScrollViewIndicator;
import com.landeza.gifmaker.maker.view.ImagesPlayer;
import com.landeza.gifmaker.maker.view.ImagesPlayerImpl;
import com.landeza.gifmaker.maker.widget.CropAreaView;
import com.landeza.gifmaker.maker.widget.ExitDialog;
import com.landeza.gifmaker.maker.widget.GifConfigDialog;
import com.landeza.gifmaker.maker.widget.StickerLayerView;
import com.landeza.gifmaker.maker.widget.TouchBlocker;
import com.github.soltetec.CropLayoutView;
import com.github.soltetec.OnCropParamsChangeListener;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import jp.co.cyberagent.android.gpuimage.GLTextureView;
import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Make gif from multiple images, gif or video.
 */
public abstract class MakeGifActivity extends AppCompatActivity implements View.OnClickListener, ProgressBarChangeListener {
  private static final String TAG = "GifMaker";
  private static final int MIN_DELAY = 50;
  private static final int DEFAULT_DELAY = 80;
  /**
   * Speed-slider position used on start and whenever frames are reloaded; calGifSpeed turns it
   * into a delay in milliseconds.
   */
  private static final int DEFAULT_DELAY_PROGRESS = 50;

  /**
   * Intent extra keys. handleIntentData reads them in this order: images, then gif, then video,
   * and the first one present wins.
   */
  public static final String VIDEO_EXTRA = "video_extra";
  public static final String VIDEO = "video";
  public static final String GIF = "gif";
  public static final String IMAGES = "images";

  /**
   * Source kinds stored in mMakeSource. TYPE_ERROR stays set when no extra matched, and onCreate
   * then finishes the activity.
   */
  public static final int TYPE_IMAGES = 0;
  public static final int TYPE_GIF = 1;
  public static final int TYPE_VIDEO = 2;
  public static final int TYPE_ERROR = -1;

  private ImageView mIvPlay;
  private FrameLayout mGuideView;
  private TextView mProgressText;
  private SeekBar mPlayProgress;
  private HorizontalScrollViewIndicator scrollViewIndicator;
  private HorizontalScrollView horizontalScrollView;
  private FrameLayout mPlayContainer;
  private View mBottomToolLayout;

  /**
   * Created in onCreate. It receives crop resolution updates, the filter thumbnail and the frame
   * count for the text range picker.
   */
  private ControllerHub mControllerHolders;

  /**
   * Stays null until the first layout pass; every frame bitmap and filter change goes through it.
   */
  private GPUImage gpuImage;

  private int darkBbColor;
  private int colorAccent;

  /**
   * The stickers added
   */
  private StickerLayerView stickerView;
  /**
   * Second sticker layer, drawn above stickerView. addSticker places image stickers here, while
   * text stickers go on stickerView.
   */
  private StickerLayerView stickerView2;
  /**
   * One entry per sticker on either layer, each with a 1-based inclusive frame range. The frame
   * listener reads it to set visibility, and makeGIF copies it into the export config.
   */
  private final ArrayList<StickerItem> mTextConfigs = new ArrayList<>();
  private StickerViewHelper stickerViewHelper;

  /**
   * A width of 0 means no progress bar; the frame listener checks this before drawing one.
   */
  @NonNull private final ProgressBarStyle mProgressBarStyle = new ProgressBarStyle(0, 0);
  private Paint mProgressBarPaint;
  private final RectF mProgressBarRectF = new RectF();

  /**
   * Crop rectangle as fractions of the frame, each from 0 to 1. The default 0,0,1,1 keeps the
   * whole frame.
   */
  @NonNull private final RectF cropParams = new RectF(0, 0, 1, 1);
  private CropLayoutView mCropLayoutView;
  private CropAreaView cropAreaView;

  @NonNull
  private final MediaSource mMakeSource = new MediaSource();
  /**
   * Only set for video sources, and only forwarded to export when the type is TYPE_VIDEO.
   */
  private VideoExtra videoExtra;

  /**
   * int[0] is the area's width, int[1] is the area's height.
   */
  private int[] mPlayAreSize;
  /**
   * {@link #mPlayAreSize} represent the view size only,
   * {@link #maxMediaResolution} represent the original media size.
   * <p/>
   * int[0]: the image's width or the video/gif's width
   * int[1]: the image's height or the video/gif's height
   */
  private int[] maxMediaResolution;
  /**
   * Replaced with a new bitmap the size of the play area on every frame that carries a bitmap.
   */
  private Bitmap canvasBitmap = null;
  /**
   * Scratch rectangle reused on each frame to hold the crop area in canvas pixels.
   */
  private RectF tempCropRectF = new RectF();
  /**
   * Holds the decoded frames and calls frameUpdateListener whenever it moves to a frame.
   */
  private ImagesPlayer mediaPlay;

  /**
   * Painted under each frame; it starts as black in onCreate.
   */
  private int mBackgroundColor;

  /**
   * Copied from mPlayAreSize during layout; startConvertData refuses to run while either value is
   * 0 or less.
   */
  private int mViewHeight;
  private int mViewWith;

  /**
   * Delay between frames in milliseconds
   */
  private int speedDelay;

  /**
   * Last speed-slider position, kept for the controllers through getSpeedProgress and
   * setSpeedProgress; calGifSpeed does not update it.
   */
  private int mSpeedProgress;

  /**
   * Bar from the most recently opened range dialog; that dialog's positive button reads its two
   * thumbs.
   */
  private RangeSeekBar rangeSeekBar;

  /**
   * Builds the preview image for a frame. The index is 0-based, while sticker ranges and the
   * counter text are 1-based.
   */
  private FrameListener frameUpdateListener = new FrameListener() {
    @Override
    public void onFrame(final Bitmap bitmap, final int index) {
      // All view, canvas and GPUImage work is posted to the main thread, so it runs there
      // whichever thread reports the frame.
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          // Frame count used for the counter text and as the denominator of the progress fraction.
          long total = mediaPlay.getFrameCount();
          mProgressText.setText((index + 1) + "/" + total);
          mPlayProgress.setProgress(index);
          if (bitmap != null) {
            // A fresh canvas the size of the play area, so nothing from the previous frame is left
            // behind.
            canvasBitmap = Bitmap.createBitmap(mPlayAreSize[0], mPlayAreSize[1], Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(canvasBitmap);
            canvas.drawColor(mBackgroundColor);


            // 1. draw bitmap
            RectF fit = BitmapFit.fitRect(bitmap.getWidth(), bitmap.getHeight(), mPlayAreSize[0], mPlayAreSize[1]);
            // The frame is scaled into the play area by the rectangle from BitmapFit, and the rest
            // keeps the background colour.
            canvas.drawBitmap(bitmap, null, fit, null);

            // 2. draw progress bar on the GIF,
            if (mProgressBarStyle.getWidth() != 0) {
              // Fraction of playback that is done: index 4 of 10 frames gives 5/10 = 0.5.
              float current = (index + 1) * 1.0f / total;

              int canvasWidth = canvasBitmap.getWidth();
              int canvasHeight = canvasBitmap.getHeight();
              // The bar is placed inside the crop area, converted from fractions to pixels. For
              // example, a left value of 0.1 on a 500 px canvas gives 50 px.
              tempCropRectF.set(cropParams.left * canvasWidth, cropParams.top * canvasHeight,
                  cropParams.right * canvasWidth, cropParams.bottom * canvasHeight);

              mProgressBarPaint.setColor(mProgressBarStyle.getWidth());
              // Draws the bar into mProgressBarRectF at the given fraction, using the style's size
              // settings.
              ProgressBarRenderer.drawProgress(canvas, mProgressBarPaint, tempCropRectF, mProgressBarRectF,
                  current, mProgressBarStyle);
            }

            // add effect
            gpuImage.deleteImage();
            // The finished canvas goes to GPUImage, which shows it on the texture view through the
            // active filter.
            gpuImage.setImage(canvasBitmap);
          }

          // control sticker visible/invisible by frame index
          // the index should add 1
          if (mTextConfigs != null && mTextConfigs.size() > 0) {
            for (StickerItem config : mTextConfigs) {
              // The range check is inclusive on both ends. With startFrame 3 and endFrame 5, the
              // sticker shows at indices 2, 3 and 4.
              if (config.startFrame <= index + 1 && (index + 1) <= config.endFrame) {
                config.sticker.setVisible(true);
              } else {
                config.sticker.setVisible(false);
              }
            }
          }
          // Both layers are redrawn so their visibility changes appear even on frames that carry
          // no bitmap.
          stickerView.invalidate();
          stickerView2.invalidate();
        }
      });
    }
  };

  /**
   * Last filter chosen in onGpuFilterChange; it stays null until one is picked, and makeGIF passes
   * it on.
   */
  private FilterConfig mFilterInfo = null;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.maker_activity_gif_maker);
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(true);

    setTitle(getResources().getString(R.string.image_to_gif));

    // Set to error first, so an intent with none of the known extras ends the activity in the
    // check below.
    mMakeSource.setType(TYPE_ERROR);
    Intent intent = getIntent();
    if (intent == null) {
      finish();
      return;
    }
    // Runs after the default title is set, because a video source replaces that title.
    handleIntentData(intent);
    if (mMakeSource.getType() == TYPE_ERROR) {
      finish();
      return;
    }

    mIvPlay = findViewById(R.id.iv_play);

    mGuideView = findViewById(R.id.guide);
    mProgressText = findViewById(R.id.tv_progress);
    mPlayProgress = findViewById(R.id.progressBar);
    scrollViewIndicator = findViewById(R.id.scrollview_indicator);
    horizontalScrollView = findViewById(R.id.horizontal_scrollview);
    mPlayContainer = findViewById(R.id.play_container);
    mBottomToolLayout = findViewById(R.id.layout_bottom);

    darkBbColor = ContextCompat.getColor(this, R.color.colorBackgroundDark);
    colorAccent = ContextCompat.getColor(this, R.color.colorAccent);

    mIvPlay.setOnClickListener(this);
    // The playback bar only displays progress; TouchBlocker attaches to its touch handling.
    mPlayProgress.setOnTouchListener(new TouchBlocker());

    mBackgroundColor = Color.BLACK;

    mProgressBarPaint = ProgressBarRenderer.createPaint();

    // The indicator follows the scroll position of the bottom tool strip.
    scrollViewIndicator.attachTo(horizontalScrollView);

    mediaPlay = new ImagesPlayerImpl();
    // The listener must be set before any frames are loaded, so the first seek already draws.
    mediaPlay.setFrameListener(frameUpdateListener);

    mControllerHolders = new ControllerHub(this);
    stickerViewHelper = new StickerViewHelper(this);

    // Only registers a layout callback. Loading starts later, from that callback, once the
    // container has a size.
    setupPlayerLayout();
    reset();
    resetGifSpeed();

    // Runs last, after the player and the sticker helper exist.
    mControllerHolders.bindClickListeners();
  }

  /**
   * Builds the preview stack once the container has a real size. The views are added in this
   * order: GL view in the container, then in the guide layer stickerView, stickerView2,
   * cropAreaView and mCropLayoutView, so later ones sit on top.
   */
  private void setupPlayerLayout() {
    mPlayContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        // Removed right away so the setup runs only once, even though layout passes repeat.
        mPlayContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int w = mPlayContainer.getWidth();
        int h = mPlayContainer.getHeight();
        mGuideView.removeAllViews();
        mediaPlay.rewind();

        // Preview size in pixels that fits the container. A null result ends the activity before
        // any view is built.
        mPlayAreSize = mMakeSource.computeScaledSize(MakeGifActivity.this, w, h);
        if (mPlayAreSize == null) {
          Toast.makeText(MakeGifActivity.this, "Something went wrong.", Toast.LENGTH_SHORT).show();
          finish();
          return;
        }

        // add gif view
        GLTextureView glTextureView = new GLTextureView(MakeGifActivity.this);
        {
          // The texture view is centred at exactly the preview size, so it lines up with the
          // overlays in mGuideView.
          FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(mPlayAreSize[0], mPlayAreSize[1]);
          p.gravity = Gravity.CENTER;
          mPlayContainer.addView(glTextureView, p);
        }

        // Filtering starts with a plain GPUImageFilter until onGpuFilterChange picks another.
        gpuImage = new GPUImage(MakeGifActivity.this);
        gpuImage.setGLTextureView(glTextureView);
        gpuImage.setFilter(new GPUImageFilter());

        // Full source resolution, which the crop controller scales by the crop fractions.
        maxMediaResolution = mMakeSource.resolveSize(MakeGifActivity.this);
        mViewWith = mPlayAreSize[0];
        mViewHeight = mPlayAreSize[1];

        // add sticker view
        stickerView = new StickerLayerView(MakeGifActivity.this);
        stickerView.setShowIcons(true);
        stickerView.setShowBorder(true);
        // both sticker views share the same layout params
        FrameLayout.LayoutParams stickerParams = new FrameLayout.LayoutParams(mViewWith, mViewHeight);
        // The same LayoutParams object is later passed to stickerView2 as well.
        stickerParams.gravity = Gravity.CENTER;
        mGuideView.addView(stickerView, stickerParams);
        stickerViewHelper.bindStickerView(stickerView);

        // Added after the first layer, so it is drawn above it.
        stickerView2 = new StickerLayerView(MakeGifActivity.this);
        stickerView2.setShowIcons(true);
        stickerView2.setShowBorder(true);
        stickerParams.gravity = Gravity.CENTER;
        mGuideView.addView(stickerView2, stickerParams);
        stickerViewHelper.bindSecondStickerView(stickerView2);

        //crop
        cropAreaView = new CropAreaView(MakeGifActivity.this);
        {
          // Shows the committed crop area while the crop editor is hidden.
          FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(mViewWith, mViewHeight);
          p.gravity = Gravity.CENTER;
          mGuideView.addView(cropAreaView, p);
        }

        // Interactive crop frame. It is added last so it receives touches above the sticker
        // layers.
        mCropLayoutView = new CropLayoutView(MakeGifActivity.this);
        mCropLayoutView.setBorderColor(colorAccent);
        mCropLayoutView.setGuideLineColor(colorAccent);
        mCropLayoutView.setCornerColor(colorAccent);
        mCropLayoutView.setGuidelines(2);
        mCropLayoutView.setOnCropParamsChangeListener(new OnCropParamsChangeListener() {
          @Override
          public void onCropParamsChanged(float l, float t, float r, float b) {
            // Values arrive as fractions. The controller is told the resulting resolution in
            // source pixels.
            cropParams.set(l, t, r, b);
            if (mControllerHolders != null) {
              mControllerHolders.updateCropResolution(cropParams.width(), cropParams.height(), maxMediaResolution);
            }
          }
        });
        {
          FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(mViewWith, mViewHeight);
          p.gravity = Gravity.CENTER;
          mGuideView.addView(mCropLayoutView, p);
        }
        // Starts in display mode: the editor is hidden and the full-frame area is drawn.
        invalidateCropUI(false);

        // handle the gif file
        startConvertData();
      }
    });
  }

  /**
   * Reads at most one source kind. A non-empty image list has priority over a GIF URI, which has
   * priority over a video URI.
   */
  private void handleIntentData(@NonNull Intent intent) {
    ArrayList<Uri> uriArrayList = intent.getParcelableArrayListExtra(IMAGES);
    if (uriArrayList != null && uriArrayList.size() > 0) { // if images
      mMakeSource.setType(TYPE_IMAGES);
      mMakeSource.setUris(uriArrayList);
    } else {
      Uri gifUri = intent.getParcelableExtra(GIF);
      if (gifUri != null) { // single gif
        mMakeSource.setType(TYPE_GIF);
        mMakeSource.setUri(gifUri);
      } else {
        Uri videoUri = intent.getParcelableExtra(VIDEO);
        if (videoUri != null) { // single video
          setTitle(getString(R.string.video_to_gif));
          mMakeSource.setType(TYPE_VIDEO);
          mMakeSource.setUri(videoUri);
          // Only the video branch reads the extra; a missing one leaves videoExtra null.
          videoExtra = intent.getParcelableExtra(VIDEO_EXTRA);
        }
      }
    }
  }

  /**
   * Calculate the delay between frames from the speed progress.
   *
   * @param textView Shows the delay in seconds, may be null
   * @param delay speed progress
   */
  private void calGifSpeed(TextView textView, int delay) {
    // Maps slider progress to a delay by dividing by the slider midpoint, so the midpoint gives
    // about one second.
    int maxProgress = getResources().getInteger(R.integer.gif_maker_max_speed);
    // With a maximum of 198, middle is (198 + 2) / 2 = 100.
    int middle = (maxProgress + 2) / 2;
    // Continuing that example, progress 50 gives (50 + 2) / 100 = 0.52 s.
    float second = (delay + 2) * 1.0f / middle;
    // That becomes a 520 ms delay, which is pushed to the player and kept for export.
    speedDelay = (int) (second * 1000);
    mediaPlay.setDelayTime(speedDelay);
    if (textView != null) {
      updateGIFSpeedText(textView, second);
    }
  }

  /**
   * Loads the source frames for the preview.
   */
  private void startConvertData() {
    // Frames are decoded at the preview size, so loading waits until layout has filled that size
    // in.
    if (mViewWith <= 0 || mViewHeight <= 0) {
      MakerLog.d("Should init preview view first");
      return;
    }
    // Each task decodes its source at the preview size; the results come back through
    // onDataPrepared.
    int type = mMakeSource.getType();
    if (type == TYPE_IMAGES) {
      new ImageUrisLoadTask(this, mViewWith, mViewHeight)
          .execute(mMakeSource.getUris());
    } else if (type == TYPE_GIF) {
      new GifUriLoadTask(this, mViewWith, mViewHeight)
          .execute(mMakeSource.getUri());
    } else if (type == TYPE_VIDEO) {
      new VideoUriLoadTask(this, mViewWith, mViewHeight, videoExtra)
          .execute(mMakeSource.getUri());
    } else {
      Toast.makeText(this, "Handle data failed.", Toast.LENGTH_LONG).show();
      finish();
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  private void reset() {
  }

  /**
   * Puts the speed slider back to its default and clears the counter. The bar's maximum is the
   * last 0-based frame index, so it matches the index the frame listener sets.
   */
  private void resetGifSpeed() {
    mSpeedProgress = DEFAULT_DELAY_PROGRESS;
    calGifSpeed(null, DEFAULT_DELAY_PROGRESS);
    mProgressText.setText("--/--");
    mPlayProgress.setMax(mediaPlay.getFrameCount() - 1);
    mPlayProgress.setProgress(0);
  }

  @Override
  public void onClick(View v) {
    int resID = v.getId();
    if (resID == R.id.iv_play) {
      playAndPauseSurfaceImagesVideo();
    }
  }

  /**
   * Receives the decoded frames. At least two are needed for a GIF, otherwise the screen closes
   * with a message.
   */
  public void onDataPrepared(@Nullable List<FrameInfo> originalResources) {
    // The load may finish after the user has left; in that case the result is ignored.
    if (isFinishing()) {
      MakerLog.v("onDataPrepared but activity is finished.");
      return;
    }
    if (originalResources == null || originalResources.size() < 2) {
      Toast.makeText(this, getString(R.string.error_image_not_enough),
          Toast.LENGTH_LONG).show();
      finish();
      return;
    }
    // Loads the frames first, so the frame count used below and in resetGifSpeed is the new one.
    mediaPlay.setFrames(originalResources);
    resetGifSpeed();
    // Seeking to 0 draws the first frame right away through the frame listener.
    mediaPlay.seekTo(0);

    // The filter thumbnails and the text range picker both depend on the frames just loaded.
    Bitmap filterPreviewBitmap = getFilterPreviewBitmap();
    if (filterPreviewBitmap != null) {
      mControllerHolders.updateFilterBitmap(filterPreviewBitmap);
    }
    mControllerHolders.setTextSelection(mediaPlay.getFrameCount());
  }

  /**
   * Returns a 196 px square thumbnail of the first frame, or null when that frame has no bitmap.
   */
  @Nullable
  private Bitmap getFilterPreviewBitmap() {
    Bitmap bitmap = mediaPlay.getBitmap(0);
    if (bitmap != null) {
      bitmap = BitmapUtils.extractSquareThumbnail(bitmap, 196);
      return bitmap;
    }
    return null;
  }

  /**
   * When the bar is turned off, its width is set to 0, which tells the frame listener to skip it;
   * the height is kept either way.
   */
  @Override
  public void onProgressBarChange(boolean currentProgressBar, int height, int width) {
    if (currentProgressBar) {
      mProgressBarStyle.setWidth(width);
      mProgressBarStyle.setHeight(height);
    } else {
      mProgressBarStyle.setWidth(0);
      mProgressBarStyle.setHeight(height);
    }
    // While playing, the next frame picks up the change anyway; when paused, the current frame is
    // redrawn.
    if (!mediaPlay.isPlaying()) {
      refreshPage();
    }
  }

  /**
   * Toggles playback; without loaded frames it only shows a message.
   */
  private void playAndPauseSurfaceImagesVideo() {
    if (mediaPlay.hasFrames()) {
      if (mediaPlay.isPlaying()) {
        stopPlay();
      } else {
        startPlay();
      }
    } else {
      Toast.makeText(this, "Not aviable now", Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * The icon shows the action a tap will perform next, so playing shows pause.
   */
  public void startPlay() {
    mediaPlay.start();
    mIvPlay.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.v_pause));
  }

  public void stopPlay() {
    mIvPlay.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.ic_play));
    mediaPlay.stop();
  }

  /**
   * Checks that export is possible, then opens the config dialog with the size after cropping.
   */
  public void checkToMakeGIF() {
    if (mediaPlay == null) {
      return;
    }

    // Export needs the same minimum of two frames that onDataPrepared enforces.
    if (mediaPlay.getFrameCount() < 2) {
      Toast.makeText(this, R.string.toast_need_two_can_be_used_for_gif_maker, Toast.LENGTH_LONG).show();
      return;
    }

    int[] resolution = mMakeSource.resolveSize(this);
    if (resolution == null || resolution.length != 2) {
      MakerLog.d("First bitmap real size is empty.");
      return;
    }
    // Source size times the crop fraction: 1080 × 0.5 gives 540 px. The cast to int drops any
    // fraction.
    int croppedWidth = (int) (resolution[0] * cropParams.width());
    int croppedHeight = (int) (resolution[1] * cropParams.height());
    // Popup config dialog
    final GifConfigDialog dialog = new GifConfigDialog(this, croppedWidth, croppedHeight);
    // The dialog reports the chosen name, quality and scale, which are passed on to makeGIF.
    dialog.setListener(new GifConfigDialog.GifConfigListener() {
      @Override
      public void onConfigured(String fileName, int quality, float scale) {
        makeGIF(fileName, quality, scale);
      }
    });
    dialog.show();
    // Playback is paused after the dialog is shown, so the preview stands still while the user
    // edits settings.
    if (mediaPlay.isPlaying()) {
      playAndPauseSurfaceImagesVideo();
    }
  }

  /**
   * This method will propel GifMaker to work
   */
  private void makeGIF(String fileName, int quality, float scale) {
    // Nothing is built or exported when the source is empty.
    if (mMakeSource.hasSource()) {
      ProjectConfig config = new ProjectConfig(mMakeSource, mPlayAreSize);
      // Adds .gif unless the name is empty or already ends with it in any case: cat becomes
      // cat.gif, and A.GIF is left as it is.
      config.setOutputName(TextUtils.isEmpty(fileName) || fileName.toLowerCase().endsWith(".gif") ? fileName : fileName + ".gif");
      // speed
      config.setQuality(speedDelay);
      config.setHeight(quality);
      config.setScale(scale);
      // background color
      config.setProgress(mBackgroundColor);
      config.setProgressBarStyle(mProgressBarStyle);
      config.setCropRect(cropParams);
      // sticker
      config.setStickers(new ArrayList<>(mTextConfigs));
      // Null when no filter was ever chosen.
      config.setFilter(mFilterInfo);
      // frame count
      config.setWidth(mediaPlay.getFrameCount());

      if (mMakeSource.getType() == TYPE_VIDEO) {
        config.setVideoExtra(videoExtra);
      }

      // Export is left to the subclass, which receives the filled-in config.
      makeGif(config);
    }
  }

  protected abstract void makeGif(ProjectConfig config);

  /**
   * Counterpart of makeGif that subclasses implement to receive an export result, which may be
   * null.
   */
  protected abstract void handleMakeGifResult(@Nullable MakeResult result);

  /**
   * Update the delay of Gif
   *
   * @param delay delay of GIF
   */
  public void onSpeedDelayChange(int delay) {
    // Sets a delay in milliseconds directly, without the progress formula, and does not change
    // mSpeedProgress.
    speedDelay = delay;
    mediaPlay.setDelayTime(delay);
  }

  private void updateGIFSpeedText(TextView textView, float second) {
    textView.setText(second + "s");
    Log.d(TAG, "speed: " + second);
  }

  /**
   * Called when a sticker was already removed from its view: only the matching list entry is
   * dropped, if there is one.
   */
  public void onStickerDelete(Sticker sticker) {
    StickerItem config = findTextConfig(sticker);
    if (config == null) {
      return;
    }
    mTextConfigs.remove(config);
  }

  /**
   * Removes the entry and its sticker from the first layer, stickerView.
   */
  public void onStickerDelete(StickerItem config) {
    mTextConfigs.remove(config);
    stickerView.removeSticker(config.sticker);
  }

  /**
   * Matches by identity and returns the first entry holding this exact sticker, or null.
   */
  @Nullable
  private StickerItem findTextConfig(Sticker sticker) {
    for (StickerItem config : mTextConfigs) {
      if (config.sticker == sticker) {
        return config;
      }
    }
    return null;
  }

  /**
   * When both sizes are 0 or less the crop is free; otherwise the crop frame is locked to
   * width:height.
   */
  public void onAspectRatioChanged(int width, int height) {
    if (mCropLayoutView == null) {
      return;
    }
    if (width <= 0 && height <= 0) {
      mCropLayoutView.setFixedAspectRatio(false);
    } else {
      mCropLayoutView.setFixedAspectRatio(true);
      mCropLayoutView.setAspectRatio(width, height);
    }
  }

  /**
   * The frame count lets the dialog offer a start and end frame within the loaded frames.
   */
  public void showAddNewTextStickerDialog() {
    int frameCount = mediaPlay.getFrameCount();
    AddTextDialog dialog = new AddTextDialog(this, frameCount);
    dialog.setListener(new AddTextDialog.OnTextConfirmListener() {
      @Override
      public void onTextAdded(String text, int startFrame, int endFrame) {
        addNewTextSticker(text, startFrame, endFrame);
      }

      @Override
      public void onTextEdited(String oldText, String newText) {
        stickerViewHelper.updateText(stickerView, newText);
      }
    });
    dialog.showAddMode();
  }

  /**
   * Places a white text sticker sized to the layer width, records its frame range, and seeks the
   * preview to where it first shows.
   */
  public void addNewTextSticker(String text, int startFrame, int endFrame) {
    // Clearing the selection before adding means getCurrentSticker below returns the new sticker.
    stickerView.clearSelection();
    Drawable drawable = stickerViewHelper.createTextDrawable(text, stickerView.getWidth(), Color.WHITE);
    stickerView.addSticker(new DrawableSticker(drawable), 16);

    StickerItem config = new StickerItem();
    // The entry holds the sticker object itself, so later lookups compare by identity.
    config.sticker = stickerView.getCurrentSticker();
    config.startFrame = startFrame;
    config.endFrame = endFrame;
    MakerLog.v("addNewTextSticker index start: " + startFrame + " end: " + endFrame);
    // Seeks to startFrame - 1 because ranges are 1-based and the player is 0-based; the new
    // sticker is then visible right away.
    mTextConfigs.add(config);

    // media play will jump to the frame which right now beside the sticker start frame
    mediaPlay.seekTo(config.startFrame - 1);
  }

  /**
   * Loads a remote image with a fixed User-Agent header. When it arrives, it is added to the upper
   * layer for all frames.
   */
  public void addSticker(StickerX stickerX) {
    String stickerful_png_white = stickerX.getUrl();

    LazyHeaders auth = new LazyHeaders.Builder()
        .addHeader("User-Agent", "com.example.gifparser/3.3.0").build();//header needs

    GlideUrl glideUrl = new GlideUrl(stickerful_png_white, auth);

    Glide.with(this).load(glideUrl).into(new CustomTarget<Drawable>() {
      @Override
      public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
        // Runs on Glide's callback once the drawable is ready, so the sticker appears after the
        // download rather than at once.
        stickerView2.addSticker(new DrawableSticker(drawable));
        StickerItem config = new StickerItem();
        config.sticker = stickerView2.getCurrentSticker();
        config.startFrame = 1;
        // New image stickers span from frame 1 to the last frame.
        config.endFrame = mediaPlay.getFrameCount();
        mTextConfigs.add(config);

        // media play will jump to the frame which right now beside the sticker start frame
        mediaPlay.seekTo(config.startFrame - 1);
      }

      @Override
      public void onLoadCleared(@Nullable Drawable placeholder) {

      }
    });
  }

  /**
   * Opens a dialog to edit the selected sticker's frame range. The chosen values are written into
   * its list entry only when confirmed.
   */
  public void adjustStickerRange(StickerView stickerView) {
    Sticker sticker = stickerView.getCurrentSticker();
    StickerItem config = findTextConfig(sticker);

    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle("调整贴纸显示范围");
    builder.setPositiveButton("完成", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        if (rangeSeekBar != null && config != null) {
          // The thumb positions are floats and are cast down to whole frame numbers.
          config.startFrame = (int) rangeSeekBar.getLeftSeekBar().getProgress();
          config.endFrame = (int) rangeSeekBar.getRightSeekBar().getProgress();
        }
      }
    });
    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {

      }
    });
    builder.setView(R.layout.dialog_adjust_sticker_range);

    AlertDialog addFontDialog = builder.create();
    addFontDialog.setCancelable(false);
    // Views from setView exist only after show(), which is why they are looked up below.
    addFontDialog.show();

    // Kept in a field so the positive button reads this dialog's bar.
    rangeSeekBar = addFontDialog.findViewById(R.id.range_seekBar);
    TextView rangeTitle = addFontDialog.findViewById(R.id.range_title);
    FrameLayout native_ad = addFontDialog.findViewById(R.id.native_ad_container);
    if (native_ad == null) {
      return;
    }

    if (config != null && rangeTitle != null) {
      rangeTitle.setText(String.format(Locale.getDefault(), "%d - %d", config.startFrame, config.endFrame));
    }

    if (config != null && rangeSeekBar != null) {
      // The bar runs from 1 to the frame count, matching the 1-based sticker ranges.
      rangeSeekBar.setRange(1, mediaPlay.getFrameCount());
      rangeSeekBar.setProgress(1.0f * config.startFrame, 1.0f * config.endFrame);

      rangeSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
        @Override
        public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
          if (rangeTitle == null) {
            return;
          }
          // Updates the label while dragging; the config changes only when the dialog is
          // confirmed.
          rangeTitle.setText(String.format(Locale.getDefault(), "%d - %d", (int) leftValue, (int) rightValue));
        }

        @Override
        public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

        }

        @Override
        public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

        }
      });
    }
  }

  /**
   * Shows a font picker for the sticker. FontController builds the dialog body and tracks the font
   * chosen.
   */
  public void adjustFont(StickerView sticker) {
    FontController fontController = new FontController(this);

    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle("调整字体");
    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        // The negative button applies the controller's current font to the sticker.
        stickerViewHelper.applyFont(sticker, fontController.getCurrentFont(MakeGifActivity.this));
      }
    });
    builder.setPositiveButton("完成", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {

      }
    });
    builder.setView(fontController.createView(sticker));

    AlertDialog addFontDialog = builder.create();
    addFontDialog.setCancelable(false);
    addFontDialog.show();
  }

  public void applyNewFont(String fontName, StickerView sticker) {
    stickerViewHelper.applyFont(sticker, fontName);
  }

  /**
   * Asks for confirmation through ExitDialog only when frames are loaded; otherwise back closes
   * the screen directly.
   */
  @Override
  public void onBackPressed() {
    boolean handle = mediaPlay != null && mediaPlay.hasFrames();
    if (handle) {
      if (!isFinishing()) {
        new ExitDialog(this, this::superOnBackPress).show();
      } else {
        superOnBackPress();
      }
    } else {
      superOnBackPress();
    }
  }

  /**
   * Lets the exit dialog call the inherited back handling, avoiding this class's override.
   */
  private void superOnBackPress() {
    super.onBackPressed();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Playback is stopped before the cached frame files are removed.
    if (mediaPlay != null) {
      mediaPlay.stop();
    }
    // Frame files are deleted on a separate thread so disk work does not block the main thread
    // during teardown.
    final File framesDir = BaseController.getFramesDir(this);
    if (framesDir != null) {
      new Thread(new Runnable() {
        @Override
        public void run() {
          BaseController.deleteRecursively(framesDir);
        }
      }).start();
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.make_gif, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(@NonNull MenuItem item) {
    int res = item.getItemId();
    if (res == R.id.save) {
      checkToMakeGIF();
    } else if (res == android.R.id.home) {
      onBackPressed();
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onPause() {
    super.onPause();
    // Also resets the play icon, so the screen comes back paused.
    stopPlay();
  }

  /**
   * Asks the player to report its current frame again, which rebuilds the preview with the latest
   * settings.
   */
  public void refreshPage() {
    if (mediaPlay != null) {
      mediaPlay.refresh();
    }
  }

  public int getSpeedProgress() {
    return mSpeedProgress;
  }

  public void setSpeedProgress(int speedProgress) {
    mSpeedProgress = speedProgress;
  }

  /**
   * Stores the filter for export and sets it on the preview. A null type restores the plain
   * pass-through filter.
   */
  public void onGpuFilterChange(FilterConfig config) {
    mFilterInfo = config;

    GPUImageFilterTools.FilterType filterType = config.filterType;
    if (filterType == null) {
      gpuImage.setFilter(new GPUImageFilter());
    } else {
      // Builds the chosen filter and applies the configured strength through its adjuster before
      // it takes effect.
      GPUImageFilter gpuImageFilter = GPUImageFilterTools.createFilter(this, filterType);
      GPUImageFilterTools.FilterAdjuster mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(gpuImageFilter);
      mFilterAdjuster.adjust(config.strength);
      gpuImage.setFilter(gpuImageFilter);
    }
  }

  /**
   * The change appears at once because the current frame is redrawn.
   */
  public void setCanvasBackgroundColor(int color) {
    mBackgroundColor = color;
    refreshPage();
  }

  public int getCanvasBackgroundColor() {
    return mBackgroundColor;
  }

  /**
   * Returns the live list rather than a copy, so callers' changes affect preview and export.
   */
  public ArrayList<StickerItem> getTextConfigs() {
    return mTextConfigs;
  }

  /**
   * Removes the sticker's entry from both the text adapter and the list.
   */
  public void removeTextConfig(Sticker sticker) {
    for (StickerItem config : mTextConfigs) {
      if (config.sticker == sticker) {
        mControllerHolders.textController.textAdapter.removeItem(config);
        mTextConfigs.remove(config);
        // Leaving the loop right after the removal keeps the for-each iterator from failing on the
        // changed list.
        break;
      }
    }
  }

  /**
   * Both layers are checked for null because they are created only after the first layout.
   */
  public void lockStickerView() {
    if (stickerView != null) {
      stickerView.lock();
    }
    if (stickerView2 != null) {
      stickerView2.lock();
    }
  }

  public void unlockStickerView() {
    if (stickerView != null) {
      stickerView.unlock();
    }
    if (stickerView2 != null) {
      stickerView2.unlock();
    }
  }

  public void addSticker(LocalMedia resultLocalMedia) {
    Drawable drawable = Drawable.createFromPath(resultLocalMedia.getRealPath());
    if (drawable == null) {
      return;
    }
    stickerView2.addSticker(new DrawableSticker(drawable));
    StickerItem config = new StickerItem();
    config.sticker = stickerView2.getCurrentSticker();
    config.startFrame = 1;
    config.endFrame = mediaPlay.getFrameCount();
    mTextConfigs.add(config);

    // media play will jump to the frame which right now beside the sticker start frame
    mediaPlay.seekTo(config.startFrame - 1);
  }

  /**
   * True shows the editable crop frame and hides the static area; false hides the editor and draws
   * the current cropParams.
   */
  public void invalidateCropUI(boolean crop) {
    if (mCropLayoutView == null || cropAreaView == null) {
      Log.e(TAG, "mCropLayoutView and cropAreaView are not init.");
      return;
    }
    if (crop) {
      mCropLayoutView.show();
      cropAreaView.setVisibility(View.INVISIBLE);
    } else {
      mCropLayoutView.hide();
      cropAreaView.setRectF(cropParams);
      cropAreaView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Returns the crop to the whole frame and updates both the editor and the static area.
   */
  public void resetCrop() {
    if (mCropLayoutView != null) {
      RectF params = new RectF(0, 0, 1, 1);
      mCropLayoutView.setCropRectFraction(params);
      cropParams.set(params);
      cropAreaView.setRectF(cropParams);
    }
  }

  /**
   * Runs the action once, right before the view is next drawn.
   */
  private void doOnPreDraw(final View view, final Runnable runnable) {
    view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
      @Override
      public boolean onPreDraw() {
        runnable.run();
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        return false;
      }
    });
  }

  private void setProgressBarRectF(@NonNull RectF progressBarRectf, @NonNull RectF guideRect, float current,
      int progressBarGravity, float progressBarHeight) {
    if (progressBarGravity == 0) {
      float left = guideRect.left;
      float right = left + guideRect.width() * current;
      float top = guideRect.bottom - progressBarHeight;
      float bottom = guideRect.bottom;
      progressBarRectf.set(left, top, right, bottom);
    } else {
      float left = guideRect.left;
      float right = left + guideRect.width() * current;
      float top = guideRect.top;
      float bottom = guideRect.top + progressBarHeight;
      progressBarRectf.set(left, top, right, bottom);
    }
  }
}
