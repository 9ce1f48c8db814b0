/*
 * Robolectric tests of GIFAutoCompressActivity. open starts it with the Uri extra, and compress
 * drives the save menu's dialog. The first test then follows each started intent by hand: it
 * builds ProcessingActivity from the captured intent, polls until it starts ResultShareActivity,
 * and decodes the GIF that intent carries. DeviceMedia is installed before each test.
 */
package com.telmetor.gifparser.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.landeza.giftools.TestGifs;
import com.telmetor.gifparser.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pl.droidsonroids.gif.GifDecoder;

/**
 * The scale-and-quality compress screen, started with the extra it reads ("gif_path", a Uri): its
 * dialog hands the percentages to ProcessingActivity (action 13), whose GifCompressTask writes the
 * GIF that the result screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class GIFAutoCompressActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Ten distinct colours, one per frame, so colorsAt can tell the frames apart; DELAYS gives
     * each frame 100 ms.
     */
    private static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.CYAN,
            Color.MAGENTA, Color.WHITE, Color.BLACK, Color.GRAY, Color.DKGRAY};
    private static final int[] DELAYS = {100, 100, 100, 100, 100, 100, 100, 100, 100, 100};

    @Before
    public void setUp() {
        DeviceMedia.install(context);
    }

    private GIFAutoCompressActivity open(Uri gif) {
        Intent intent = new Intent(context, GIFAutoCompressActivity.class).putExtra("gif_path", gif);
        // setup() drives the activity from creation to resumed, so its views and labels are filled
        // before the test reads them.
        return Robolectric.buildActivity(GIFAutoCompressActivity.class, intent).setup().get();
    }

    /** Save, then the dialog's two bars set to the given percentages (5..100), then confirm. */
    private static void compress(GIFAutoCompressActivity activity, int resolution, int quality) {
        activity.getToolbar().getMenu().performIdentifierAction(R.id.save, 0);
        // The latest dialog is taken to be the one the save action just opened; each bar's
        // progress is the percentage minus 5, so 50 % is progress 45 and 100 % is progress 95.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(R.id.sb_resolution)).setProgress(resolution - 5);
        ((SeekBar) dialog.findViewById(R.id.sb_quality)).setProgress(quality - 5);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the click's posted work, so a started activity or a toast is recorded before
        // the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void halfTheResolutionGivesAHalfSizeGifWithEveryFrame() throws Exception {
        Uri gif = TestGifs.write(context, "auto.gif", 400, 300, COLORS, DELAYS);
        GIFAutoCompressActivity activity = open(gif);
        assertTrue(((TextView) activity.findViewById(R.id.tv_resolution)).getText().toString().endsWith("400x300"));
        assertTrue(((TextView) activity.findViewById(R.id.tv_frame)).getText().toString().endsWith("10"));

        compress(activity, 50, 100);
        Intent processing = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProcessingActivity.class.getName(), processing.getComponent().getClassName());
        assertEquals(13, processing.getIntExtra("action_type", -1));

        ProcessingActivity task = Robolectric.buildActivity(ProcessingActivity.class, processing).setup().get();
        Intent result = null;
        // At most 600 rounds of idle plus a 50 ms sleep, about 30 s, stopping at the first started
        // intent; if none comes, result stays null and the class check below throws.
        for (int i = 0; i < 600 && result == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            result = shadowOf(task).getNextStartedActivity();
        }
        assertEquals(ResultShareActivity.class.getName(), result.getComponent().getClassName());
        Uri output = result.getParcelableExtra("media_uri");
        GifDecoder decoder = TestGifs.open(context, output);
        // Half of 400x300 is 200x150.
        assertEquals(200, decoder.getWidth());
        assertEquals(150, decoder.getHeight());
        assertEquals(10, decoder.getNumberOfFrames());
        // colorsAt gives one colour per frame, so index 2 is the third frame, BLUE, sampled at the
        // centre of the halved frame.
        assertEquals(Color.BLUE, (int) TestGifs.colorsAt(decoder, 100, 75).get(2));

        ResultShareActivity share = Robolectric.buildActivity(ResultShareActivity.class, result).setup().get();
        assertTrue(!share.isFinishing());
    }

    @Test
    public void fullResolutionAndQualityIsRefused() throws Exception {
        GIFAutoCompressActivity activity = open(TestGifs.write(context, "same.gif", 40, 30, COLORS, DELAYS));
        compress(activity, 100, 100);
        // With both bars at 100 there is nothing to compress, so the screen only shows its refusal
        // toast and starts nothing.
        assertEquals("请选择压缩项目(大小或者质量)", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
