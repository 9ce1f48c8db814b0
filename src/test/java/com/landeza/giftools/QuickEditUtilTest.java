/*
 * Robolectric tests for QuickEditUtil: the output size when rotating and then cropping, and a null
 * export result for an empty trim range.
 */
package com.landeza.giftools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;

import com.landeza.giftools.quickedit.QuickEditUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QuickEditUtilTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void outputSizeRotatesBeforeCropping() {
        // A 400x300 frame turned 90 degrees becomes 300x400, and a crop keeping half of each side
        // gives 150x200.
        assertArrayEquals(new int[]{150, 200}, QuickEditUtil.computeOutputSize(400, 300, 90, new RectF(0f, 0f, 0.5f, 0.5f)));
        // A 180-degree turn keeps 400x300, and an empty RectF leaves the size unchanged.
        assertArrayEquals(new int[]{400, 300}, QuickEditUtil.computeOutputSize(400, 300, 180, new RectF()));
    }

    @Test
    public void anEmptyTrimRangeGivesNoOutput() throws Exception {
        // A real two-frame GIF is written, so a null result comes from the empty range and not
        // from unreadable input.
        Uri input = TestGifs.write(context, "short.gif", 10, 10, new int[]{Color.RED, Color.BLUE}, new int[]{100, 100});
        assertNull(QuickEditUtil.exportEditedGif(context, input, 1f, 1f, 0, 1, 1, new RectF(), "none.gif", null));
    }
}
