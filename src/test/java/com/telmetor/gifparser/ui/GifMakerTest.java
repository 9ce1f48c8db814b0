/*
 * Robolectric tests of EzGifMakerCopyActivity (images to GIF). png writes solid 200x100 PNGs to
 * the cache. openMaker starts the maker with them through startWithImages from a bare activity,
 * and idleUntil polls the main looper until the first frame shows or the maker finishes. The tests
 * tap toolbar panels and their lists. save then drives the config dialog at half size and decodes
 * the GIF handed to ResultShareActivity, whose pixels and frame durations the tests check.
 */
package com.telmetor.gifparser.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.landeza.gifmaker.maker.R;
import com.landeza.giftools.TestGifs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import pl.droidsonroids.gif.GifDecoder;

/** Images to GIF (code 7): the picked images -> EzGifMakerCopyActivity -> its edits -> Save -> the GIF. */
@RunWith(RobolectricTestRunner.class)
public class GifMakerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        DeviceMedia.install(context);
    }

    private Uri png(String name, int color) throws Exception {
        // At 200x100, the 50 % save gives 100x50.
        Bitmap image = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        image.eraseColor(color);
        File file = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the 100 quality has no effect and each frame keeps its exact
            // colour.
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Checks after every idle, for at most 1000 rounds with 10 ms sleeps, about 10 s, then
        // fails with an AssertionError.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    /** Opens the maker the way the image picker does, and waits until its frames are loaded. */
    private EzGifMakerCopyActivity openMaker(int... colors) throws Exception {
        ArrayList<Uri> images = new ArrayList<>();
        for (int i = 0; i < colors.length; i++) {
            images.add(png("image" + i + ".png", colors[i]));
        }
        Activity picker = Robolectric.buildActivity(Activity.class).setup().get();
        EzGifMakerCopyActivity.startWithImages(picker, images);
        Intent intent = shadowOf(picker).getNextStartedActivity();
        EzGifMakerCopyActivity maker = Robolectric.buildActivity(EzGifMakerCopyActivity.class, intent).setup().get();
        TextView progress = maker.findViewById(R.id.tv_progress);
        // "1/n" means the first of n frames is shown; finishing also ends the wait, so the refusal
        // cases return instead of timing out.
        idleUntil(() -> maker.isFinishing() || progress.getText().toString().equals("1/" + colors.length));
        return maker;
    }

    private static void drag(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        // All three events share time t and the bar's vertical middle; only x changes.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, toX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, toX, y, 0));
    }

    private static void clickItem(Activity activity, int panel, int position) {
        RecyclerView list = activity.findViewById(panel).findViewById(R.id.recyclerView);
        // findViewHolderForAdapterPosition gives null for an item not laid out, which would throw
        // here.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Save -> the config dialog at half the size -> the GIF the share screen gets. */
    private GifDecoder save(EzGifMakerCopyActivity maker) throws Exception {
        maker.findViewById(R.id.save).performClick();   // the Save action in the action bar
        shadowOf(Looper.getMainLooper()).idle();
        Dialog config = ShadowDialog.getLatestDialog();
        View resolution = config.findViewById(R.id.sb_resolution);
        // Down and up at the same x, so this acts as a tap at the bar's middle.
        drag(resolution, resolution.getWidth() / 2f, resolution.getWidth() / 2f);   // 50 %
        config.findViewById(R.id.confirm_button).performClick();
        // A one-slot array lets the lambda below store the intent it finds.
        Intent[] share = new Intent[1];
        idleUntil(() -> (share[0] = shadowOf(maker).getNextStartedActivity()) != null);
        assertEquals(ResultShareActivity.class.getName(), share[0].getComponent().getClassName());
        Uri gif = share[0].getParcelableExtra("media_uri");
        return TestGifs.open(context, gif);
    }

    private static int whitePixels(GifDecoder gif, int frame) {
        Bitmap buffer = Bitmap.createBitmap(gif.getWidth(), gif.getHeight(), Bitmap.Config.ARGB_8888);
        gif.seekToFrame(frame, buffer);
        int count = 0;
        for (int y = 0; y < buffer.getHeight(); y++) {
            for (int x = 0; x < buffer.getWidth(); x++) {
                int c = buffer.getPixel(x, y);
                // Near-white means each channel above 200, so 0xFFF0F0F0 counts while mid gray
                // (128 a channel) does not.
                if (Color.red(c) > 200 && Color.green(c) > 200 && Color.blue(c) > 200) {
                    count++;
                }
            }
        }
        return count;
    }

    @Test
    public void threeImagesMakeAThreeFrameGifAtTheChosenDelayAndSizeWithTheTextOnFramesOneAndTwo() throws Exception {
        EzGifMakerCopyActivity maker = openMaker(Color.RED, Color.GREEN, Color.BLUE);

        // speed panel: progress 8 of 98 is (8 + 2) / 50 s = 200 ms a frame
        maker.findViewById(R.id.action_speed).performClick();
        ((SeekBar) maker.findViewById(R.id.sb_speed)).setProgress(8);

        // text panel: "GIF" over frames 1-2 (the range slider's end thumb dragged from 3 to 2)
        maker.findViewById(R.id.action_add_text).performClick();
        // This button inside the text panel opens the add-text dialog read below.
        maker.findViewById(R.id.add_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog addText = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) addText.findViewById(R.id.et_text)).setText("GIF");
        View range = addText.findViewById(R.id.mrsb);
        // The end thumb moves from the right edge to the middle, from frame 3 to frame 2.
        drag(range, range.getWidth(), range.getWidth() / 2f);
        // The label counts frames from 1, so "1 -- 2" is indices 0 and 1, which matches the
        // white-pixel checks at the end of this test.
        assertEquals("1 -- 2", ((TextView) addText.findViewById(R.id.info)).getText().toString());
        addText.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        GifDecoder gif = save(maker);
        assertEquals(3, gif.getNumberOfFrames());
        assertEquals(100, gif.getWidth());
        assertEquals(50, gif.getHeight());
        for (int i = 0; i < 3; i++) {
            // Each of the three frames keeps the 200 ms set on the speed panel.
            assertEquals(200, gif.getFrameDuration(i));
        }
        // (1, 1) is a corner sample for the first and third frames: their backgrounds, red and
        // blue.
        assertEquals(Color.RED, TestGifs.colorsAt(gif, 1, 1).get(0).intValue());
        assertEquals(Color.BLUE, TestGifs.colorsAt(gif, 1, 1).get(2).intValue());
        // Red, green and blue backgrounds each have a channel at 0, so only the text's pixels pass
        // the near-white test.
        assertTrue(whitePixels(gif, 0) > 10);
        assertTrue(whitePixels(gif, 1) > 10);
        assertEquals(0, whitePixels(gif, 2));
    }

    @Test
    public void aOneToOneCropAndABottomProgressBarShapeTheFramesAndAFilterChoiceStillSaves() throws Exception {
        // Mid gray stays distinct from both the red bar and near-white pixels.
        int gray = 0xFF808080;
        EzGifMakerCopyActivity maker = openMaker(gray, gray, gray);

        maker.findViewById(R.id.action_crop).performClick();
        clickItem(maker, R.id.layout_crop, 1);                  // 1:1
        maker.findViewById(R.id.action_progressbar).performClick();
        maker.findViewById(R.id.progress_switch).performClick(); // red, at the bottom
        maker.findViewById(R.id.action_filter).performClick();
        // The second filter in the list is chosen; the checks below still expect the gray
        // background unchanged.
        clickItem(maker, R.id.layout_filter, 1);

        GifDecoder gif = save(maker);
        assertEquals(3, gif.getNumberOfFrames());
        // After the 1:1 crop, width equals height.
        assertEquals(gif.getWidth(), gif.getHeight());
        int bottom = gif.getHeight() - 1;
        // the bar grows a third of the width each frame
        assertEquals(Color.RED, TestGifs.colorsAt(gif, 1, bottom).get(0).intValue());
        assertEquals(gray, TestGifs.colorsAt(gif, 1, 1).get(0).intValue());
        // At the middle of the bottom row the bar has not reached frame 0's end but covers it on
        // frame 1.
        int middle = gif.getWidth() / 2;
        assertEquals(gray, TestGifs.colorsAt(gif, middle, bottom).get(0).intValue());
        assertEquals(Color.RED, TestGifs.colorsAt(gif, middle, bottom).get(1).intValue());
        // Near the right edge, the bar reaches only on the last frame, so frame 1 is gray and
        // frame 2 red there.
        int right = gif.getWidth() - 2;
        assertEquals(gray, TestGifs.colorsAt(gif, right, bottom).get(1).intValue());
        assertEquals(Color.RED, TestGifs.colorsAt(gif, right, bottom).get(2).intValue());
    }

    @Test
    public void theMakerRefusesAnEmptyListAndASingleImageAndAsksBeforeLeavingLoadedFrames() throws Exception {
        Activity picker = Robolectric.buildActivity(Activity.class).setup().get();
        // An empty image list makes the maker finish at once, with nothing loaded.
        EzGifMakerCopyActivity.startWithImages(picker, new ArrayList<>());
        EzGifMakerCopyActivity empty = Robolectric.buildActivity(EzGifMakerCopyActivity.class,
                shadowOf(picker).getNextStartedActivity()).setup().get();
        assertTrue(empty.isFinishing());

        // With one image, openMaker stops waiting because the maker finishes, after showing the
        // not-enough-images toast.
        EzGifMakerCopyActivity single = openMaker(Color.RED);
        assertTrue(single.isFinishing());
        assertEquals(context.getString(R.string.error_image_not_enough), ShadowToast.getTextOfLatestToast());

        EzGifMakerCopyActivity maker = openMaker(Color.RED, Color.GREEN);
        // With frames loaded, back shows an exit dialog: cancel keeps the maker open, and confirm
        // finishes it without starting another screen.
        maker.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.cancel_button).performClick();
        assertFalse(maker.isFinishing());
        maker.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(maker.isFinishing());
        assertNull(shadowOf(maker).getNextStartedActivity());
    }
}
