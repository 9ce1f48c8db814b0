/*
 * Collects the settings for turning a GIF into a video and leaves the conversion step to
 * subclasses. onCreate decodes the GIF from the "input_uri" extra to read its total duration and
 * frame count, and finishes with a toast if either is not positive. The repeat seek bar, the FPS
 * spinner and the mode spinner store their choices in fields, and updateTextUi shows the resulting
 * video length. A Convert tap calls the abstract realConvert, which can call convert() to pack the
 * choices into ParamsGifToVideo for the action handler.
 */
package com.landeza.giftools;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatSeekBar;

import com.common.FormatUtils;
import com.landeza.giftools.model.ParamsGifToVideo;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public abstract class AbsGifToVideoConvertActivity extends BaseToolsActivity {
  private static final String TAG = "GifToVideoActivity";
  private Uri gifUri;
  private AppCompatSeekBar seekBar;
  private Button btConvert;
  private TextView tvRepeat;
  private TextView tvDuration;
  private int duration;
  private int frameCount;
  private Spinner fpsSpinner;
  /**
   * These are the frame-rate choices in spinner order, and fpsIndex selects one of them. Index 0
   * is the rate derived from the GIF itself.
   */
  private ArrayList<Integer> fps = new ArrayList<Integer>();
  private int fpsIndex = 0;
  private boolean isConverting = false;
  /**
   * This is the mode spinner position: 0 is the default mode and 1 is compatibility mode. It is
   * passed through unchanged to the conversion parameters.
   */
  private int mode = 0;
  private Spinner modeSpinner;

  private int getRepeatTimes() {
    if (seekBar != null) {

      // Progress 0 means play once, so the repeat count is the progress plus one.
      return seekBar.getProgress() + 1;
    }
    return 1;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.media_frag_giftovideo);
    gifUri = getIntent().getParcelableExtra("input_uri");
    Log.d(TAG, "onCreate: gifUri = " + gifUri);
    if (gifUri == null) {
      Toast.makeText(this, R.string.exception_invalid_media_path, Toast.LENGTH_SHORT).show();
      Log.e(TAG, "Gif file is NOT exist");
      finish();
      return;
    }
    ActionBar supportActionBar = getSupportActionBar();
    if (supportActionBar != null) {
      supportActionBar.setDisplayHomeAsUpEnabled(true);
      setTitle(R.string.gif_to_video);
    }
    ImageView gifView = (GifImageView) findViewById(R.id.gif_image);
    seekBar = findViewById(R.id.seekBar);
    btConvert = findViewById(R.id.convert);
    tvRepeat = findViewById(R.id.repeat);
    tvDuration = findViewById(R.id.duration);
    fpsSpinner = findViewById(R.id.fps);
    modeSpinner = findViewById(R.id.mode);
    try {
      final GifDrawable gifDrawable = new GifDrawable(getContentResolver(), gifUri);
      gifView.setImageDrawable(gifDrawable);
      // If decoding throws, duration and frameCount stay 0, and the check below finishes the
      // activity.
      duration = gifDrawable.getDuration();
      frameCount = gifDrawable.getNumberOfFrames();
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (frameCount <= 0 || duration <= 0) {
      finish();
      Toast.makeText(this, R.string.exception_invalid_media_path, Toast.LENGTH_LONG).show();
      return;
    }
    seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        updateTextUi(progress);
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
      }
    });
    btConvert.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Taps are ignored while isConverting is true.
        if (isConverting) {

          return;
        }
        realConvert();
      }
    });
    // At this point the FPS list is still empty, so the length shows "--" until an FPS selection
    // calls updateTextUi.
    updateTextUi(seekBar.getProgress());
    updateSpinner();
    setupModeSpinner();
  }

  protected void setupTitle() {
    ActionBar supportActionBar = getSupportActionBar();
    if (supportActionBar != null) {
      supportActionBar.setDisplayHomeAsUpEnabled(true);
    }
  }

  private void setupModeSpinner() {
    ArrayList<String> s = new ArrayList<>();
    s.add(getString(R.string.default_text));
    s.add(getString(R.string.compatibility_mode));
    ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, s);
    modeSpinner.setAdapter(adapter);
    modeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        mode = position;
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });
  }

  private void updateSpinner() {
    if (frameCount > 0 && duration > 0) {
      Log.d(TAG,
          String.format("Frame count: %d, Duration: %d, rate: %s", frameCount, duration, String.valueOf(duration * 1.0f / frameCount)));
      ArrayList<String> strings = new ArrayList<>();
      // The source FPS comes from the average frame delay, rounded to nearest, at least 1. For example, 10
      // frames in 1500 ms gives 150 ms per frame, and 1000 / 150 = 6.67 becomes 7 FPS. Index 0
      // always holds this value and is labelled as the original.
      int fpsOrigin = Math.max(1, (int) (1000 / (duration * 1.0f / frameCount) + 0.5f));
      fps.add(fpsOrigin);
      fps.add(5);
      fps.add(10);
      fps.add(15);
      fps.add(20);
      fps.add(25);
      fps.add(30);
      // Each entry becomes a label such as "15 FPS". Only index 0 gets the extra bracketed word.
      for (int i = 0; i < fps.size(); i++) {
        int j = fps.get(i);
        if (i == 0) {
          strings.add(String.format("%d FPS (%s)", j, getString(android.R.string.copy)));
        } else {
          strings.add(String.format("%d FPS", j));
        }
      }
      ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, strings);
      fpsSpinner.setAdapter(adapter);
      fpsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

          // The length label is recalculated on each selection because the video length depends on
          // the chosen rate.
          fpsIndex = position;
          updateTextUi(seekBar.getProgress());
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
      });
    }
  }

  private void updateTextUi(int progress) {
    int repeat = progress + 1;
    String strRepeat = String.format("%s: %d %s", getString(R.string.repeat), repeat, getString(R.string.times));
    tvRepeat.setText(strRepeat);
    if (frameCount > 0 && fps.size() > 0) {
      // The length in milliseconds is 1000 / fps * frameCount * repeat. For example, 10 frames at
      // 5 FPS repeated twice gives 200 * 10 * 2 = 4000 ms.
      String length = FormatUtils.formatDuration((long) (1000.0f / fps.get(fpsIndex) * frameCount * repeat));
      String durationStr = String.format("%s: %s %s", getString(R.string.video_length), length, getString(R.string.second));
      tvDuration.setText(durationStr);
    } else {
      tvDuration.setText("--");
    }

  }

  public abstract void realConvert();

  protected void convert() {
    // The output name comes from the current time, so each conversion gets its own .mp4 name.
    String fileName = FormatUtils.formatTime(System.currentTimeMillis()) + ".mp4";
    ParamsGifToVideo paramsGifToVideo = new ParamsGifToVideo(gifUri, getFps());
    paramsGifToVideo.outputName = fileName;
    paramsGifToVideo.fps = getFps();
    // The bit rate is fixed at 8000000 and is not set by the user. The frame rate, the repeat
    // count and the mode come from the current UI choices.
    paramsGifToVideo.bitRate = 8000000;
    paramsGifToVideo.repeatTimes = getRepeatTimes();
    paramsGifToVideo.extras = null;
    paramsGifToVideo.mode = mode;
    getActionHandler().convertToVideo(this, paramsGifToVideo);
  }

  public int getFps() {
    // This returns the chosen rate. It depends on updateSpinner having filled the list.
    return fps.get(fpsIndex);
  }
}
