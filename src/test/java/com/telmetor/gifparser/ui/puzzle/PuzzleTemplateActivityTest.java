/*
 * Picks the first puzzle template, which has two areas, and feeds the picker's result callback
 * directly with chosen files. Two files, a red-then-green GIF and a blue PNG, lead to
 * GifPuzzleActivity, whose preview must show both pieces. Saving there first asks for VIP and
 * starts nothing. After the server marks user 10001 as VIP and the user info reloads, saving
 * exports a GIF whose pixel under the GIF piece runs red then green. A pick of one file for the
 * two-area template is refused with a toast.
 */
package com.telmetor.gifparser.ui.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.landeza.giftools.TestGifs;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.config.SelectorConfig;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;
import com.telmetor.gifparser.R;
import com.telmetor.gifparser.TestServer;
import com.telmetor.gifparser.data.Repository;
import com.telmetor.gifparser.ui.textgif.VipConfirmDialog;
import com.xiaopo.flying.puzzle.PuzzlePiece;
import com.xiaopo.flying.puzzle.PuzzleView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pl.droidsonroids.gif.GifDecoder;
import pl.droidsonroids.gif.GifDrawable;
import server.GifApiServer;

/** GIF puzzle: a template with N areas, N pictures picked, the collage, and export behind VIP. */
@RunWith(RobolectricTestRunner.class)
public class PuzzleTemplateActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private PuzzleTemplateActivity templates;

    @Rule
    public final TestServer.Session session = new TestServer.Session();

    @Before
    public void setUp() throws Exception {
        // The screen is made visible so its template list can lay out its rows.
        templates = Robolectric.buildActivity(PuzzleTemplateActivity.class).setup().visible().get();
    }

    /** Taps the first template (two areas) and returns the picker it opened. */
    private SelectorConfig pickForFirstTemplate() throws Exception {
        // PictureSelector ignores an open within 600 ms of the last one by the device clock,
        // which Robolectric starts near 0 for every test.
        Field lastOpen = DoubleUtils.class.getDeclaredField("lastClickTime");
        // The field is private and static, so it is made accessible and set with a null target.
        // With it at 0 and the clock moved one second ahead, the gap is 1000 ms, past the window.
        lastOpen.setAccessible(true);
        lastOpen.setLong(null, 0L);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        RecyclerView list = templates.binding.rv;
        TestServer.until("templates laid out", () -> list.findViewHolderForAdapterPosition(0) != null);
        // The click goes to the inner view with the item_puzzle_template id, not to the row's own
        // itemView.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_puzzle_template).performClick();
        assertEquals(PictureSelectorSupporterActivity.class.getName(),
                shadowOf(templates).getNextStartedActivity().getComponent().getClassName());
        // The picker's config is read from the provider after the tap. Its maximum of 2 must equal
        // the template's area count.
        SelectorConfig picker = SelectorProviders.getInstance().getSelectorConfig();
        assertEquals(2, picker.maxSelectNum);
        return picker;
    }

    /**
     * Only the real path is set; every other LocalMedia field keeps its default.
     */
    private static ArrayList<LocalMedia> media(String... paths) {
        ArrayList<LocalMedia> list = new ArrayList<>();
        for (String path : paths) {
            LocalMedia media = new LocalMedia();
            media.setRealPath(path);
            list.add(media);
        }
        return list;
    }

    /**
     * Writes a 40x40 single-colour PNG to the cache folder and returns its absolute path.
     */
    private String png(String name, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /**
     * Draws the view at its own size, so it must already be laid out: a zero width or height makes
     * createBitmap throw. Every fourth pixel on each axis is sampled; a 400x400 view gives 100 ×
     * 100 = 10,000 samples.
     */
    private static List<Integer> colorsIn(PuzzleView view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        List<Integer> colors = new ArrayList<>();
        for (int x = 0; x < bitmap.getWidth(); x += 4) {
            for (int y = 0; y < bitmap.getHeight(); y += 4) {
                colors.add(bitmap.getPixel(x, y));
            }
        }
        return colors;
    }

    @Test
    public void twoPicturesForATwoAreaTemplateMakeTheCollageWhoseExportNeedsVip() throws Exception {
        // User 10001 is signed in without VIP, so the first export must be held back.
        TestServer.signIn("10001");
        String gif = TestGifs.write(context, "red-green.gif", 40, 40,
                new int[]{Color.RED, Color.GREEN}, new int[]{100, 100}).getPath();
        String still = png("blue.png", Color.BLUE);

        // Calling the picker's result listener directly stands in for the user choosing these two
        // files in the picker screen.
        pickForFirstTemplate().onResultCallListener.onResult(media(gif, still));

        Intent next = shadowOf(templates).getNextStartedActivity();
        assertEquals(GifPuzzleActivity.class.getName(), next.getComponent().getClassName());
        GifPuzzleActivity puzzle = Robolectric.buildActivity(GifPuzzleActivity.class, next).setup().visible().get();
        TestServer.idleFor(50);
        List<PuzzlePiece> pieces = puzzle.binding.puzzleView.getPuzzlePieces();
        assertEquals(2, pieces.size());
        // The GIF's piece holds a GifDrawable that keeps both of its frames.
        assertEquals(2, ((GifDrawable) pieces.get(0).getDrawable()).getNumberOfFrames());
        List<Integer> preview = colorsIn(puzzle.binding.puzzleView);
        // The preview shows whichever GIF frame is current at that moment, so either red or green
        // is accepted. The blue still must always appear.
        assertTrue(preview.contains(Color.RED) || preview.contains(Color.GREEN));
        assertTrue(preview.contains(Color.BLUE));

        shadowOf(puzzle).clickMenuItem(R.id.action_save);
        // The VIP prompt is a fragment, so the wait scans the fragment manager for it.
        TestServer.until("VIP asked for", () -> {
            for (Fragment fragment : puzzle.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof VipConfirmDialog) {
                    return true;
                }
            }
            return false;
        });
        // While the user is not VIP, saving starts no activity.
        assertNull(shadowOf(puzzle).getNextStartedActivity());

        // once paid, the export shows each of the GIF's frames in turn in its piece
        GifApiServer.shared().setUserVip("10001", true, 0);
        // The server change reaches the app only when the user info is loaded again, and the wait
        // below covers that reload.
        Repository.INSTANCE.loadUserInfo("10001");
        TestServer.until("paid", Repository.INSTANCE::isLoggedIn);
        shadowOf(puzzle).clickMenuItem(R.id.action_save);
        // A lambda cannot assign a local variable, so the started intent is kept in a one-element
        // array.
        Intent[] result = new Intent[1];
        TestServer.until("exported", () -> (result[0] = shadowOf(puzzle).getNextStartedActivity()) != null);
        GifDecoder saved = TestGifs.open(context, result[0].getParcelableExtra("media_uri"));
        RectF gifArea = pieces.get(0).getArea().getAreaRect();
        // The export's longer side is taken as 350 px, so view coordinates are scaled down. For
        // example, a 700-wide view gives a scale of 0.5, and an area centre at x=200 maps to x=100
        // in the GIF.
        float scale = 350f / Math.max(puzzle.binding.puzzleView.getWidth(), puzzle.binding.puzzleView.getHeight());
        // Reading the pixel at the GIF piece's centre across the frames must give red, then green,
        // matching the source GIF's frame order.
        assertEquals(Arrays.asList(Color.RED, Color.GREEN),
                TestGifs.colorsAt(saved, (int) (gifArea.centerX() * scale), (int) (gifArea.centerY() * scale)));
    }

    @Test
    public void aPickOfAnotherSizeThanTheTemplatesAreasIsRefused() throws Exception {
        String gif = TestGifs.write(context, "red.gif", 40, 40, new int[]{Color.RED}, new int[]{100}).getPath();

        // One picture for the two-area template is the wrong count.
        pickForFirstTemplate().onResultCallListener.onResult(media(gif));

        assertEquals("需要选择2张用于拼图的GIF图片", TestServer.latestToast());
        // A refused pick opens no puzzle screen.
        assertNull(shadowOf(templates).getNextStartedActivity());
    }
}
