/*
 * Robolectric tests of GIFText3Activity, opened through PickMediaActivity and ActionRouter with
 * code 11 just as the picker opens it. addText goes through the text dialog, while touch and xOf
 * send gestures to the range bar and the sticker view. pixels and Taps read the saved GIF back.
 * The Taps helpers wait for background work between steps, so each step sees the views the
 * previous one left. The first test checks a red text drawn on two of four frames only. The second
 * checks that a blank text is refused and that a deletion keeps the remaining texts in order.
 */
package com.telmetor.gifparser.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.jaygoo.widget.RangeSeekBar;
import com.landeza.giftools.TestGifs;
import com.telmetor.gifparser.R;
import com.telmetor.gifparser.component.ActionRouter;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import pl.droidsonroids.gif.GifDecoder;

/**
 * Add text (code 11) as the picker opens it: a text added through AddTextDialog, its frame range
 * set on its row, its colour picked through the icon on the selected text, then save.
 */
@RunWith(RobolectricTestRunner.class)
public class GIFText3ActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The blankj utilities get the application before anything uses them, such as the
        // ToastUtils toasts that lastToast reads.
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
        DeviceMedia.install(context);
    }

    private GIFText3Activity openFromPicker(Uri gif) throws Exception {
        Intent pick = new Intent(context, PickMediaActivity.class).putExtra("type", 1).putExtra("action_id", 11);
        PickMediaActivity picker = Robolectric.buildActivity(PickMediaActivity.class, pick).setup().get();
        // The route is checked through the intent the picker starts, which is then used to build
        // the edit screen.
        ActionRouter.dispatchAction(picker, 11, gif);
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertEquals(GIFText3Activity.class.getName(), next.getComponent().getClassName());
        // visible() attaches the window so views get real sizes; xOf and the sticker corner taps
        // depend on them.
        GIFText3Activity activity = Robolectric.buildActivity(GIFText3Activity.class, next).setup().visible().get();
        Taps.idleWhileWorking();
        return activity;
    }

    private static void addText(GIFText3Activity activity, String text) throws InterruptedException {
        activity.findViewById(R.id.add_text_btn).performClick();
        Taps.idleWhileWorking();
        // The latest dialog is taken to be the text dialog the add button opened.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_text)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Taps.idleWhileWorking();
    }

    private static void touch(View view, float x0, float y0, float x1, float y1) {
        // One down, one move and one up, 10 ms apart, all with meta state 0.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /** Where the range bar shows a frame index. */
    private static float xOf(RangeSeekBar bar, float frame) {
        // The thumb's centre is taken to run from the left padding plus half the bar's height to
        // the mirror point on the right; for example, a 500 wide, 40 high bar without padding
        // gives left 20 and width 460, and frame 1.3 of 0..3 maps to 20 + 1.3 / 3 * 460 ≈ 219.3.
        float left = bar.getPaddingLeft() + bar.getHeight() / 2f;
        float width = bar.getWidth() - bar.getPaddingRight() - bar.getHeight() / 2f - left;
        return left + (frame - bar.getMinProgress()) / (bar.getMaxProgress() - bar.getMinProgress()) * width;
    }

    private static int[] pixels(GifDecoder decoder, int frame) {
        Bitmap bitmap = Bitmap.createBitmap(decoder.getWidth(), decoder.getHeight(), Bitmap.Config.ARGB_8888);
        // seekToFrame renders that frame into the bitmap, and the pixels come back row by row as
        // ARGB.
        decoder.seekToFrame(frame, bitmap);
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    @Test
    public void aRedTextOnFramesTwoAndThreeIsDrawnThereOnly() throws Exception {
        // Every frame is solid blue, so any pixel that is not exactly blue must come from the
        // text.
        Uri gif = TestGifs.write(context, "blue.gif", 200, 150,
                new int[]{Color.BLUE, Color.BLUE, Color.BLUE, Color.BLUE}, new int[]{100, 100, 100, 100});
        GIFText3Activity activity = openFromPicker(gif);
        assertTrue(activity.getGifDrawable().isPlaying());
        assertEquals(4, activity.getGifDrawable().getNumberOfFrames());

        addText(activity, "Hello");
        RecyclerView list = activity.findViewById(R.id.text_list);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        RangeSeekBar range = row.findViewById(R.id.range_seekBar);
        // frames 2 and 3 (indices 1 and 2): each thumb dragged a little past its frame
        touch(range, xOf(range, 0), range.getHeight() / 2f, xOf(range, 1.3f), range.getHeight() / 2f);
        // The end thumb starts at the last index, 3, and is released near 2; the row's label
        // counts from 1, hence "2 - 3" for indices 1 and 2.
        touch(range, xOf(range, 3), range.getHeight() / 2f, xOf(range, 2.3f), range.getHeight() / 2f);
        Taps.idleWhileWorking();
        assertTrue(contains(row, "Hello"));
        assertTrue(contains(row, "2 - 3"));

        // the colour icon sits on the selected text's bottom right corner (placed when the view draws)
        View window = activity.getWindow().getDecorView();
        // One full draw pass into a throwaway bitmap of the window's size.
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
        StickerView stickers = activity.findViewById(R.id.sticker_view);
        float[] corners = new float[8];
        // corners holds four x, y pairs; the last pair, indices 6 and 7, is the point tapped.
        stickers.getStickers().get(0).getMappedBoundPoints(corners);
        // Down and up at the same point, so the tap does not move the sticker.
        touch(stickers, corners[6], corners[7], corners[6], corners[7]);
        Taps.pickPaletteRed();   // the palette starts with the text's own colour (white), then the material red
        // The sticker keeps the picked colour as an opaque ARGB int.
        assertEquals(0xFFF44336, ((TextSticker) stickers.getStickers().get(0)).getTextColor());

        shadowOf(activity).clickMenuItem(R.id.save);
        Intent result = Taps.awaitNext(activity);
        assertEquals(ResultShareActivity.class.getName(), result.getComponent().getClassName());
        GifDecoder saved = TestGifs.open(context, result.getParcelableExtra("media_uri"));
        assertEquals(4, saved.getNumberOfFrames());
        // For each frame, count pixels that are not exactly blue; only indices 1 and 2 may have
        // any, and they must include red ones, while frames 0 and 3 must stay untouched.
        for (int frame = 0; frame < 4; frame++) {
            int changed = 0;
            for (int p : pixels(saved, frame)) {
                if (p != Color.BLUE) {
                    changed++;
                }
            }
            boolean inRange = frame == 1 || frame == 2;
            assertEquals("frame " + frame, inRange, changed > 0);
            assertEquals("frame " + frame, inRange, Taps.redPixels(saved, frame) > 0);
        }

        ResultShareActivity share = Robolectric.buildActivity(ResultShareActivity.class, result).setup().get();
        assertFalse(share.isFinishing());
        // Exactly one entry is expected from Taps.listedInMyFiles after the save.
        assertEquals(1, Taps.listedInMyFiles(activity, 0));
    }

    @Test
    public void anEmptyTextIsRefusedAndADeletedTextLeavesTheOthersInOrder() throws Exception {
        GIFText3Activity activity = openFromPicker(TestGifs.write(context, "two.gif", 40, 30,
                new int[]{Color.BLUE, Color.GREEN}, new int[]{100, 100}));
        // Three spaces count as empty: the toast appears and no sticker is added.
        addText(activity, "   ");
        assertEquals("文字不可以为空", lastToast());
        StickerView stickers = activity.findViewById(R.id.sticker_view);
        assertEquals(0, stickers.getStickers().size());

        addText(activity, "first");
        addText(activity, "second");
        RecyclerView list = activity.findViewById(R.id.text_list);
        // The delete on the first row removes "first", and it only takes effect after the confirm
        // dialog's positive button.
        list.getChildAt(0).findViewById(R.id.delete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Taps.idleWhileWorking();

        // The list, the sticker view and the activity's text parameters each drop "first" and keep
        // "second" at index 0.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, stickers.getStickers().size());
        assertEquals("second", ((TextSticker) stickers.getStickers().get(0)).getText());
        assertEquals("second", activity.getTextParamsList().get(0).getText());
    }

    /**
     * Depth-first search of the view tree; contentEquals compares with any CharSequence, so styled
     * text still matches.
     */
    private static boolean contains(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (contains(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** ToastUtils shows its text in a view of its own. */
    private static String lastToast() {
        // The application's shadow records every toast shown; the last one is the newest.
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        assertFalse(toasts.isEmpty());
        // The text is looked up by android.R.id.message inside the toast's own view, and the test
        // fails if that view is missing.
        TextView message = toasts.get(toasts.size() - 1).getView().findViewById(android.R.id.message);
        assertNotNull(message);
        return message.getText().toString();
    }
}
