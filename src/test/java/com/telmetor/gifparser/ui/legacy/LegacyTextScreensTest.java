/*
 * Opens each older add-text screen with a three-frame, 200x150 blue GIF passed as a Uri under
 * "gif_path". The test adds the text "Hello", picks the palette's first colour and saves. It then
 * decodes the GIF from the next started intent's "media_uri" extra and requires red pixels on
 * every frame. GifText2Activity also picks the first font in the app config, which must arrive
 * byte for byte in the font folder from the test server. Taps handles idling, palette picks, pixel
 * counts and waiting for the next started activity.
 */
package com.telmetor.gifparser.ui.legacy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.landeza.giftools.TestGifs;
import com.telmetor.gifparser.R;
import com.telmetor.gifparser.data.Repository;
import com.telmetor.gifparser.ui.DeviceMedia;
import com.telmetor.gifparser.ui.ResultShareActivity;
import com.telmetor.gifparser.ui.Taps;
import com.telmetor.gifparser.util.FileExtensionsKt;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import pl.droidsonroids.gif.GifDecoder;
import server.GifApiServer;

/**
 * The older add-text screens, which nothing in the app opens, started with the extra their code
 * reads ("gif_path", a Uri): one text added, styled and saved gives a GIF with that text drawn.
 */
@RunWith(RobolectricTestRunner.class)
public class LegacyTextScreensTest {

    /**
     * Compared exactly with the sticker's text colour, so the alpha byte must be fully opaque, as
     * here.
     */
    private static final int RED = 0xFFF44336;   // the colour picker's first palette colour

    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() {
        // up before the app starts, which loads the config with its font list
        GifApiServer.shared();
    }

    @Before
    public void setUp() {
        // The utility library needs the application before any screen uses it, and DeviceMedia is
        // installed before an activity starts saving media.
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
        DeviceMedia.install(context);
    }

    /**
     * Every frame is blue with a delay of 100. The frame count is part of the file name, so GIFs
     * of different lengths do not overwrite each other.
     */
    private Uri blueGif(int frames) throws Exception {
        int[] colors = new int[frames];
        int[] delays = new int[frames];
        for (int i = 0; i < frames; i++) {
            colors[i] = Color.BLUE;
            delays[i] = 100;
        }
        return TestGifs.write(context, "blue" + frames + ".gif", 200, 150, colors, delays);
    }

    /**
     * Checks that the target is ResultShareActivity and that this screen accepts the intent's
     * extras without finishing itself at once.
     */
    private void opensInTheResultScreen(Intent result) {
        assertEquals(ResultShareActivity.class.getName(), result.getComponent().getClassName());
        assertFalse(Robolectric.buildActivity(ResultShareActivity.class, result).setup().get().isFinishing());
    }

    @Test
    public void gifText2DrawsTheTypedTextInThePickedColourAndFont() throws Exception {
        Intent open = new Intent(context, GifText2Activity.class).putExtra("gif_path", blueGif(3));
        GifText2Activity activity = Robolectric.buildActivity(GifText2Activity.class, open).setup().visible().get();
        // The font tab lists the configured fonts, so the test polls up to 100 idle rounds for the
        // config. The loop stops early once the config has loaded and does not fail by itself;
        // later steps would.
        for (int i = 0; i < 100 && Repository.INSTANCE.getAppConfig().getValue() == null; i++) {
            Taps.idleWhileWorking();
        }

        ((EditText) activity.findViewById(R.id.edit_text)).setText("Hello");
        Taps.idleWhileWorking();
        // Typing into the box updates the current sticker's text straight away.
        assertEquals("Hello", activity.currentSticker().getText());

        // style tab: colour
        activity.getSupportFragmentManager().findFragmentByTag("f0").requireView().findViewById(R.id.color_button).performClick();
        // This picks the RED colour, which the sticker must then carry.
        Taps.pickPaletteRed();
        assertEquals(RED, activity.currentSticker().getTextColor());

        // font tab: the first font of the app's config, fetched from the server into the font folder
        activity.getBinding().viewpager.setCurrentItem(1, false);
        Taps.idleWhileWorking();
        // Fragments in the pager are tagged "f" plus their item id. The font tab's root view is
        // itself the RecyclerView, and the first child is the first configured font.
        RecyclerView fonts = (RecyclerView) activity.getSupportFragmentManager().findFragmentByTag("f1").requireView();
        fonts.getChildAt(0).findViewById(R.id.layout_preview).performClick();
        // The server's first font file must be the one the config lists first, and it is fetched
        // under the same file name.
        File served = GifApiServer.shared().fontFiles().get(0);
        File fetched = new File(FileExtensionsKt.getFontDir(), served.getName());
        // The file may exist before it is fully written, so one more idle follows the loop before
        // the full contents are compared.
        for (int i = 0; i < 100 && !fetched.isFile(); i++) {
            Taps.idleWhileWorking();
        }
        Taps.idleWhileWorking();
        assertArrayEquals(Files.readAllBytes(served.toPath()), Files.readAllBytes(fetched.toPath()));

        // Export goes through the toolbar menu, and awaitNext returns the intent the screen starts
        // once saving ends.
        activity.getBinding().toolbar.getMenu().performIdentifierAction(R.id.export, 0);
        Intent result = Taps.awaitNext(activity);
        GifDecoder saved = TestGifs.open(context, result.getParcelableExtra("media_uri"));
        assertEquals(3, saved.getNumberOfFrames());
        for (int frame = 0; frame < 3; frame++) {
            assertTrue("frame " + frame, Taps.redPixels(saved, frame) > 0);
        }
        opensInTheResultScreen(result);
        // The saved GIF is expected to be the only entry listed in the user's files.
        assertEquals(1, Taps.listedInMyFiles(activity, 0));
    }

    @Test
    public void gifTextDrawsTheAddedTextInThePickedColour() throws Exception {
        Intent open = new Intent(context, GIFTextActivity.class).putExtra("gif_path", blueGif(3));
        ActivityController<GIFTextActivity> controller = Robolectric.buildActivity(GIFTextActivity.class, open).setup().visible();
        GIFTextActivity activity = controller.get();
        ViewGroup rows = activity.findViewById(R.id.text_container);
        // The finally block tears the activity down even when an assertion fails, so its render
        // thread does not outlive the test.
        try {
            // the frames are extracted first (GifHandler.loadFilesWithOrder)
            for (int i = 0; i < 30; i++) {
                // The loop runs a fixed 30 rounds; there is no condition to poll for the
                // extraction.
                Taps.idleWhileWorking();
            }
            activity.findViewById(R.id.add).performClick();
            Taps.idleWhileWorking();
            // The add button opens an AlertDialog, and findEditText locates its input box.
            AlertDialog add = (AlertDialog) ShadowDialog.getLatestDialog();
            findEditText(add.getWindow().getDecorView()).setText("Hello");
            add.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Taps.idleWhileWorking();
            // Each added text becomes one row in the text container.
            assertEquals(1, rows.getChildCount());

            activity.findViewById(R.id.iv_color).performClick();
            Taps.pickPaletteRed();

            // Saving first asks for confirmation in a dialog, and its positive button starts the
            // export.
            activity.getToolbar().getMenu().performIdentifierAction(R.id.action_save, 0);
            Taps.idleWhileWorking();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Intent result = Taps.awaitNext(activity);
            GifDecoder saved = TestGifs.open(context, result.getParcelableExtra("media_uri"));
            assertEquals(3, saved.getNumberOfFrames());
            // a new text spans every frame, the first included
            for (int frame = 0; frame < 3; frame++) {
                assertTrue("frame " + frame, Taps.redPixels(saved, frame) > 0);
            }
            opensInTheResultScreen(result);
        } finally {
            controller.pause().stop().destroy();   // stops the preview's render thread
        }
    }

    /**
     * Depth-first search that returns the first EditText found, or null when the tree has none.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
