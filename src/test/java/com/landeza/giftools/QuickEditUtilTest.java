package com.landeza.giftools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;

import com.landeza.giftools.quickedit.QuickEditUtil;
import com.telmetor.gifparser.ui.DeviceMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import pl.droidsonroids.gif.GifDecoder;

@RunWith(RobolectricTestRunner.class)
public class QuickEditUtilTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        DeviceMedia.install(context);
    }

    @Test
    public void exportAppliesSpeedTrimRotateCropAndScale() throws Exception {
        Uri input = TestGifs.write(context, "quick.gif", 40, 20,
                new int[]{Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW}, new int[]{100, 100, 100, 100});

        // twice as fast, frames 1..2, a quarter turn, the top half of the turned frame, full scale
        Uri output = QuickEditUtil.exportEditedGif(context, input, 2f, 1f, 90, 1, 2,
                new RectF(0f, 0f, 1f, 0.5f), "quick_out.gif", null);

        GifDecoder decoder = TestGifs.open(context, output);
        assertEquals(20, decoder.getWidth());
        assertEquals(20, decoder.getHeight());
        assertEquals(Arrays.asList(Color.GREEN, Color.BLUE), TestGifs.colorsAt(decoder, 10, 10));
        assertEquals(50, decoder.getFrameDuration(0));
    }

    @Test
    public void outputSizeRotatesBeforeCropping() {
        assertArrayEquals(new int[]{150, 200}, QuickEditUtil.computeOutputSize(400, 300, 90, new RectF(0f, 0f, 0.5f, 0.5f)));
        assertArrayEquals(new int[]{400, 300}, QuickEditUtil.computeOutputSize(400, 300, 180, new RectF()));
    }

    @Test
    public void anEmptyTrimRangeGivesNoOutput() throws Exception {
        Uri input = TestGifs.write(context, "short.gif", 10, 10, new int[]{Color.RED, Color.BLUE}, new int[]{100, 100});
        assertNull(QuickEditUtil.exportEditedGif(context, input, 1f, 1f, 0, 1, 1, new RectF(), "none.gif", null));
    }
}
