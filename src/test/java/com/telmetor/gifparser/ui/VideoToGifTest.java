package com.telmetor.gifparser.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;

import com.github.soltetec.CropLayoutView;
import com.landeza.gifmaker.maker.model.VideoExtra;
import com.telmetor.gifparser.R;
import com.telmetor.gifparser.component.ActivityNavigator;
import com.telmetor.gifparser.component.VideoToGifModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Video to GIF (code 4): a 5 s, 320x240 video -> VideoTrim2GifActivity (range, crop) -> frame rate
 * and size -> ActivityNavigator.startVideoToGif -> the maker, or ProcessingActivity action 4.
 * The host's decoder cannot hand frames on (see README), so the tests end at the next screen's Intent.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoToGifTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private Uri video;

    @Before
    public void describeTheVideo() throws Exception {
        File file = new File(context.getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[16]);
        }
        video = Uri.fromFile(file);
        DataSource source = DataSource.toDataSource(context, video);
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        ShadowMediaMetadataRetriever.addFrame(source, 0, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(5000, 0));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The trim screen refits its video on every layout pass, so frames are paced by the clock
        // as on a device rather than run back to back.
        ShadowChoreographer.setPaused(true);
    }

    private static void idle() {
        for (int frame = 0; frame < 3; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private VideoTrim2GifActivity openTrim() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.startVideoTrim(home, video);
        VideoTrim2GifActivity trim = Robolectric.buildActivity(VideoTrim2GifActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        idle();
        return trim;
    }

    private static void setTime(Dialog dialog, int field, String seconds, String tenths) {
        View time = dialog.findViewById(field);
        ((EditText) time.findViewById(R.id.et_sec)).setText(seconds);
        ((EditText) time.findViewById(R.id.et_ss)).setText(tenths);
    }

    /** Save -> the frame rate and size dialog -> the Intent of the next screen. */
    private static Intent export(VideoTrim2GifActivity trim, int frameRate) {
        trim.findViewById(R.id.save).performClick();
        idle();
        Dialog options = ShadowDialog.getLatestDialog();
        if (frameRate > 0) {
            ((SeekBar) options.findViewById(R.id.sb_fps)).setProgress(frameRate - 1);
        }
        options.findViewById(R.id.confirm_button).performClick();
        return shadowOf(trim).getNextStartedActivity();
    }

    @Test
    public void aRangeTypedOnTheTrimScreenOpensTheMakerWithItsTimesAndFrameRate() {
        VideoTrim2GifActivity trim = openTrim();
        trim.findViewById(R.id.trim_duration).performClick();
        Dialog times = ShadowDialog.getLatestDialog();
        setTime(times, R.id.start, "2", "5");
        setTime(times, R.id.end, "1", "0");
        times.findViewById(R.id.action).performClick();
        assertEquals(trim.getString(R.string.exception_end_time_should_large_than_stat_time),
                ShadowToast.getTextOfLatestToast());
        assertTrue(times.isShowing());
        setTime(times, R.id.start, "1", "0");
        setTime(times, R.id.end, "2", "5");
        times.findViewById(R.id.action).performClick();

        Intent maker = export(trim, 8);
        assertEquals(EzGifMakerCopyActivity.class.getName(), maker.getComponent().getClassName());
        assertEquals(video, maker.getParcelableExtra("video"));
        VideoExtra range = maker.getParcelableExtra("video_extra");
        assertEquals(1000, range.getStartTime());
        assertEquals(2500, range.getEndTime());
        assertEquals(8, range.getFrameRate());
    }

    @Test
    public void withEditingOffACroppedRangeGoesStraightToProcessingAction4() {
        context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("video_to_gif_editable", false).commit();
        VideoTrim2GifActivity trim = openTrim();

        // crop screen: the right edge of the first frame dragged to the middle
        trim.findViewById(R.id.crop).performClick();
        Intent cropIntent = shadowOf(trim).getNextStartedActivity();
        CropUIActivity cropScreen = Robolectric.buildActivity(CropUIActivity.class, cropIntent).setup().get();
        idle();
        ViewGroup container = cropScreen.findViewById(R.id.container);
        CropLayoutView window = (CropLayoutView) container.getChildAt(container.getChildCount() - 1);
        long t = SystemClock.uptimeMillis();
        float right = window.getWidth() - 1, middle = window.getWidth() / 2f, y = window.getHeight() / 2f;
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, right, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, middle, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, middle, y, 0));
        cropScreen.findViewById(R.id.save).performClick();
        shadowOf(trim).receiveResult(cropIntent, shadowOf(cropScreen).getResultCode(),
                shadowOf(cropScreen).getResultIntent());

        Intent processing = export(trim, 0);
        assertEquals(ProcessingActivity.class.getName(), processing.getComponent().getClassName());
        assertEquals(4, processing.getIntExtra("action_type", -1));
        VideoToGifModel model = processing.getParcelableExtra(ActivityNavigator.KEY_PARAMS);
        assertEquals(video, model.getUri());
        assertEquals(0, model.getStartTime());
        assertEquals(3000, model.getDuration());       // the first 3 s are picked to start with
        assertEquals(10, model.getFrameRate());
        RectF crop = model.getCropRect();
        assertEquals(0.5f, crop.right, 0.02f);
        assertEquals(1f, crop.bottom, 0.02f);
        assertEquals(160, model.getWidth(), 3);
        assertEquals(240, model.getHeight());
    }
}
