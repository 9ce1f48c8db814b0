/*
 * Plays a GIF passed under the "input_uri" intent extra, and finishes with a toast unless the
 * media info for that Uri reports the MIME type image/gif and a GifDrawable can be built from it.
 * The activity is the click listener for every control, and onClick routes taps to play/pause,
 * one-frame stepping, frame capture, the info dialog, close, share, and showing or hiding the
 * controls together with immersive mode. The seek bar feeds setSpeed, which sets the drawable's
 * speed and the speed label. The drawable is started on resume, stopped on pause, and recycled on
 * destroy.
 */
package com.landeza.giftools;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;

import com.lorretec.media.MediaUriInfo;
import com.lorretec.utils.MediaUtils;
import com.common.DisplayUtils;

import java.util.Locale;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class AbsGifPlayerActivity extends BaseToolsActivity implements View.OnClickListener {
  /**
   * Seek bar progress that gives a playback speed of 1.00x.
   */
  private static final int DEFAULT_SPEED_PROGRESS = 19;

  private GifImageView playView;
  private ImageView playTrigger;
  private ImageView preTrigger;
  private ImageView nextTrigger;
  private ImageView orientation;
  private ImageView save;
  private ImageView info;
  private ImageView close;
  private SeekBar speedSeekBar;
  private TextView speedText;
  private View share;
  private View touchView;
  private TextView titleText;

  private View titleLayout;
  private View controlLayout;

  private GifDrawable gifDrawable;

  private Uri gifUri;
  // 文件信息
  private MediaUriInfo fileInfo;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_gif_player);
    // Every path that finishes early returns before any view or drawable is set up, so later code
    // in onCreate can rely on the Uri, the views and the file info being present.
    gifUri = getIntent().getParcelableExtra("input_uri");
    if (gifUri == null) {

      Toast.makeText(this, R.string.error_unknown_error, Toast.LENGTH_SHORT).show();

      finish();
      return;
    }
    // The views must be bound before the drawable is created, because the block below writes into
    // playView, speedText and titleText.
    initView();
    fileInfo = MediaUtils.getMediaUriInfo(this, gifUri);
    if (fileInfo == null) {

      Toast.makeText(this, "Get file info failed", Toast.LENGTH_SHORT).show();

      finish();
      return;
    }
    Log.d("AbsGifPlayerActivity", fileInfo.toString());
    if (!"image/gif".equalsIgnoreCase(fileInfo.getMimeType())) {
      Toast.makeText(this, "Not support format: " + fileInfo.getMimeType(), Toast.LENGTH_SHORT).show();
      finish();
      return;
    }
    try {
      gifDrawable = new GifDrawable(getContentResolver(), gifUri);
      playView.setImageDrawable(gifDrawable);
      // This runs only after gifDrawable exists, because setSpeed passes the scale to the
      // drawable.
      setSpeed(DEFAULT_SPEED_PROGRESS);
      titleText.setText(fileInfo.getDisplayName());
    } catch (Exception e) {
      e.printStackTrace();
      Toast.makeText(this, R.string.error_unknown_error, Toast.LENGTH_SHORT).show();
      finish();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // This null check is needed because onCreate can finish before the drawable is assigned, for
    // example when the MIME type is not a GIF.
    if (gifDrawable != null) {
      gifDrawable.stop();
      gifDrawable.recycle();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    gifDrawable.stop();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Start is posted to the view's queue, so it runs on the UI thread after the current pass. The
    // pause icon is shown because the GIF is now playing.
    playView.post(new Runnable() {
      @Override
      public void run() {
        gifDrawable.start();
        showPauseIcon();
      }
    });
  }

  public void stop() {
    if (playView != null) {
      gifDrawable.stop();
    }
  }

  private void initView() {
    playView = findViewById(R.id.playView);
    playTrigger = findViewById(R.id.iv_play);
    preTrigger = findViewById(R.id.iv_pre);
    nextTrigger = findViewById(R.id.iv_next);
    orientation = findViewById(R.id.iv_orientation);
    save = findViewById(R.id.iv_save);
    info = findViewById(R.id.iv_info);
    close = findViewById(R.id.iv_close);
    speedSeekBar = findViewById(R.id.sb_speed);
    speedText = findViewById(R.id.tv_speed);
    share = findViewById(R.id.iv_share);
    touchView = findViewById(R.id.touch);
    titleText = findViewById(R.id.tv_title);

    titleLayout = findViewById(R.id.title_layout);
    controlLayout = findViewById(R.id.gif_control);

    playView.setOnClickListener(this);
    playTrigger.setOnClickListener(this);
    preTrigger.setOnClickListener(this);
    nextTrigger.setOnClickListener(this);
    orientation.setOnClickListener(this);
    save.setOnClickListener(this);
    info.setOnClickListener(this);
    close.setOnClickListener(this);
    touchView.setOnClickListener(this);
    share.setOnClickListener(this);
    ((RelativeLayout) findViewById(R.id.top_layout)).setPadding(0, DisplayUtils.getStatusBarHeight(this), 0, 0);
    speedSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
      }

      // The speed is applied on every progress change, whether it comes from the user or from
      // code, because fromUser is ignored.
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress,
                                    boolean fromUser) {
        setSpeed(progress);
      }
    });
  }

  /**
   * Builds one label/value line for the info dialog. The grey key and the dark value sit side by
   * side, with 4dp padding at the sides and a minimum height of 28dp.
   */
  private LinearLayout createInfoRow(String key, String value) {
    LinearLayout layout = new LinearLayout(this);
    layout.setOrientation(LinearLayout.HORIZONTAL);
    int padding = DisplayUtils.dp2px(this, 4);
    layout.setPadding(padding, 0, padding, 0);
    layout.setMinimumHeight(DisplayUtils.dp2px(this, 28));
    TextView tvKey = new TextView(this);
    tvKey.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
    tvKey.setTextSize(15);
    tvKey.setTextColor(Color.parseColor("#757675"));
    tvKey.setText(key);
    TextView tvValue = new TextView(this);
    tvValue.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
    tvValue.setTextSize(15);
    tvValue.setText(value);
    tvValue.setTextColor(Color.parseColor("#212121"));
    tvValue.setPadding(padding, 0, 0, 0);
    layout.addView(tvKey);
    layout.addView(tvValue);
    return layout;
  }

  /**
   * 显示基本信息的弹出窗
   */
  private void showInfoDialog() {
    String size = Formatter.formatFileSize(this, fileInfo.getSize());
    int frameCount = gifDrawable.getNumberOfFrames();
    // This gives the average frame delay by integer division of the total duration. For example,
    // 1500 ms over 10 frames gives 150ms.
    int delay = gifDrawable.getDuration() / frameCount;
    int width = gifDrawable.getIntrinsicWidth();
    int height = gifDrawable.getIntrinsicHeight();
    int iterator = gifDrawable.getNumberOfFrames();

    LinearLayout container = new LinearLayout(this);
    int paedding = DisplayUtils.dp2px(this, 24);
    int paeddingTopBottom = DisplayUtils.dp2px(this, 16);
    container.setPadding(paedding, paeddingTopBottom, paedding, paeddingTopBottom);
    container.setOrientation(LinearLayout.VERTICAL);
    // The rows appear in the order they are added: path, formatted size, frame count, average
    // delay, and pixel dimensions.
    container.addView(createInfoRow(getString(R.string.path) + ": ", fileInfo.getPath()));
    container.addView(createInfoRow(getString(R.string.size) + ": ", size));
    container.addView(createInfoRow(getString(R.string.frame_count) + ": ", String.valueOf(frameCount)));
    container.addView(createInfoRow(getString(R.string.frame_delay) + ": ", delay + "ms"));
    container.addView(createInfoRow(getString(R.string.dimension) + ": ", width + "x" + height + "px"));

    new AlertDialog.Builder(this)
        .setTitle(fileInfo.getDisplayName())
        .setView(container)
        .setPositiveButton(getString(android.R.string.ok), null)
        .show();
  }

  private void showPauseIcon() {
    playTrigger.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.v_pause));
  }

  private void showPlayIcon() {
    playTrigger.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.ic_play));
  }

  private void saveCurrentFrame() {
    if (playView == null) {

      return;
    }
    // The frame bitmap and its index are read once here and kept final, so the Save callback
    // writes the frame the dialog showed even if playback moves on.
    final Bitmap bitmap = gifDrawable.getCurrentFrame();

    final int frameIndex = gifDrawable.getCurrentFrameIndex();

    if (bitmap == null || frameIndex < 0) {
      Toast.makeText(this, "Not frame to show", Toast.LENGTH_SHORT).show();

      return;
    }
    View frameView = LayoutInflater.from(this).inflate(R.layout.tool_dialog_save_frame, null);
    ImageView imageView = frameView.findViewById(R.id.image);
    String title = String.format(Locale.getDefault(), "%s (%d)", getString(R.string.capture_current_frame), frameIndex);

    imageView.setImageBitmap(bitmap);

    AlertDialog.Builder builder = new AlertDialog.Builder(this)
        .setTitle(title)
        .setView(frameView)
        .setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            String name = fileInfo.getDisplayName();
            if (!TextUtils.isEmpty(name)) {
              // The image name is the display name with everything up to the last "/" and from the
              // last "." removed, followed by "_" and the frame index. For example, "cat.gif" at
              // frame 3 gives start -1 and end 3, so the file is "cat_3.png". A name whose last
              // "." comes before its last "/" fails the end > start check, and nothing is saved.
              int start = name.lastIndexOf("/");
              int end = name.contains(".") ? name.lastIndexOf(".") : name.length();
              if (end > start) {
                String imageName = name.substring(start + 1, end) + "_" + frameIndex + ".png";
                getActionHandler().saveBitmap(AbsGifPlayerActivity.this, bitmap, imageName);
              }
            }
          }
        })
        .setNegativeButton(R.string.cancel, null);
    builder.show();
  }

  private void doNothing() {
  }

  private void toggleControls() {
    // If either bar is visible, both are hidden; both are shown only when neither is visible. This
    // keeps the two bars in step.
    if (titleLayout.getVisibility() == View.VISIBLE || controlLayout.getVisibility() == View.VISIBLE) {
      titleLayout.setVisibility(View.INVISIBLE);
      controlLayout.setVisibility(View.INVISIBLE);
    } else {
      titleLayout.setVisibility(View.VISIBLE);
      controlLayout.setVisibility(View.VISIBLE);
    }

    View decorView = getWindow().getDecorView();
    int systemUiVisibility = decorView.getSystemUiVisibility();

    // ORing in the sticky flag leaves the value unchanged only when that bit is already set, so
    // this tests whether immersive mode is on.
    boolean isImmersiveModeEnabled =
        ((systemUiVisibility | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) == systemUiVisibility);
    if (isImmersiveModeEnabled) {

      Log.i("AbsGifPlayerActivity", "Turning immersive mode mode off. ");
    } else {

      Log.i("AbsGifPlayerActivity", "Turning immersive mode mode on.");
    }

    // Toggle navigation bar hiding, status bar hiding and sticky immersive mode together.
    decorView.setSystemUiVisibility(systemUiVisibility
        ^ View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        ^ View.SYSTEM_UI_FLAG_FULLSCREEN
        ^ View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
  }

  /**
   * Progress p gives a speed of (p + 1) * 0.05. Progress 0 gives 0.05x and progress 39 gives
   * 2.00x, so the speed passed to the drawable is never zero.
   */
  private void setSpeed(int progress) {
    int i = progress + 1;
    float scale = i * 0.05f;
    gifDrawable.setSpeed(scale);
    speedText.setText(String.format(Locale.getDefault(), "%.2f", scale) + " x");
  }

  @Override
  public void onClick(View v) {
    if (v == playTrigger) {
      // The icon shows the action the next tap will take: the play icon while stopped, and the
      // pause icon while playing.
      if (gifDrawable.isPlaying()) {
        showPlayIcon();
        gifDrawable.stop();
      } else {
        showPauseIcon();
        gifDrawable.start();
      }
    } else if (v == preTrigger) {
      // Steps back one frame, clamped at the first.
      int position = gifDrawable.getCurrentFrameIndex() - 1;
      if (position < 0) {
        position = 0;
      }
      gifDrawable.seekToFrame(position);
      showPlayIcon();
    } else if (v == nextTrigger) {
      try {
        // Steps forward one frame, held at the last; the play icon is shown either way.
        gifDrawable.seekToFrame(Math.min(gifDrawable.getCurrentFrameIndex() + 1, gifDrawable.getNumberOfFrames() - 1));
      } catch (IllegalArgumentException e) {
        e.printStackTrace();
      }
      showPlayIcon();
    } else if (v == orientation) {

    } else if (v == save) {
      // Playback is stopped before the capture so that the frame shown in the dialog is the one on
      // screen, and the icon is switched to match.
      if (gifDrawable.isPlaying()) {
        gifDrawable.stop();
        showPlayIcon();
      }
      saveCurrentFrame();
    } else if (v == info) {
      showInfoDialog();
    } else if (v == close) {
      onBackPressed();
    } else if (v == touchView) {
      toggleControls();
    } else if (v == share) {
      if (gifUri == null) {
        Toast.makeText(this, "文件不存在", Toast.LENGTH_SHORT).show();
        return;
      }
      // The GIF's Uri is sent as an ACTION_SEND stream with an image MIME type, and a chooser lets
      // the user pick the target app.
      Intent shareIntent = new Intent();
      shareIntent.setAction(Intent.ACTION_SEND);
      shareIntent.putExtra(Intent.EXTRA_STREAM, gifUri);
      shareIntent.setType("image/*");
      startActivity(Intent.createChooser(shareIntent, "分享图片"));
    }
  }
}
