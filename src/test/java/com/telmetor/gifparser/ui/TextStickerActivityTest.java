package com.telmetor.gifparser.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.telmetor.gifparser.R;
import com.telmetor.gifparser.component.view.TextShowView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The single-text screen, which nothing in the app opens and which reads no extra: a text is
 * placed in the middle once the screen is laid out; the basic tab (GeneralTextFragment) sizes it,
 * the rotate tab turns it. The screen has no save.
 */
@RunWith(RobolectricTestRunner.class)
public class TextStickerActivityTest {

    @Test
    public void theTextIsCentredThenSizedAndTurnedByItsTabs() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TextStickerActivity.class);
        TextStickerActivity activity = Robolectric.buildActivity(TextStickerActivity.class, open).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        FrameLayout container = activity.findViewById(R.id.container);
        assertEquals(1, container.getChildCount());
        TextShowView text = (TextShowView) container.getChildAt(0);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) text.getLayoutParams();
        assertEquals((int) (container.getWidth() * 0.68f), lp.width);
        assertEquals((container.getWidth() - lp.width) / 2, lp.leftMargin, 1);

        Fragment general = activity.getSupportFragmentManager().getFragments().get(0);
        int height = lp.height;
        ((SeekBar) general.requireView().findViewById(R.id.sb_size)).setProgress(40);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(lp.height + " > " + height, ((FrameLayout.LayoutParams) text.getLayoutParams()).height > height);
        ((SeekBar) general.requireView().findViewById(R.id.sb_width)).setProgress(4);   // 0.3 + 4/20 of the width
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals((int) (container.getWidth() * 0.5f), ((FrameLayout.LayoutParams) text.getLayoutParams()).width);

        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment rotate = activity.getSupportFragmentManager().getFragments().get(1);
        ((SeekBar) rotate.requireView().findViewById(R.id.seekBar)).setProgress(30);
        assertEquals(30f, text.getRotation(), 0f);

        // the text box is drawn
        Bitmap drawn = Bitmap.createBitmap(text.getWidth(), text.getHeight(), Bitmap.Config.ARGB_8888);
        text.draw(new Canvas(drawn));
        int painted = 0;
        for (int y = 0; y < drawn.getHeight(); y++) {
            for (int x = 0; x < drawn.getWidth(); x++) {
                if (drawn.getPixel(x, y) != 0) {
                    painted++;
                }
            }
        }
        assertTrue(painted > 0);
    }
}
