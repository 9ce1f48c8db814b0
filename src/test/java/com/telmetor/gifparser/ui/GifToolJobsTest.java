/*
 * Runs each GIF tool end to end under Robolectric. Helpers write small GIFs into the Pictures
 * folder with GifEncoder, route them through PickMediaActivity as a user pick would, and start the
 * resulting screen through its lifecycle. Jobs that go to ProcessingActivity are run until it
 * starts ResultShareActivity, and the GIF named in that Intent is decoded with TestGifs. The main
 * looper is paused, so every step that posts work is followed by idle() or by await(), which keeps
 * idling until a condition holds. Outputs are judged by their size, their frame durations and the
 * colour at chosen pixels in each frame.
 */
package com.telmetor.gifparser.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.github.pelvenor.SingleImagePickerActivity;
import com.google.android.material.tabs.TabLayout;
import com.landeza.giftools.AbsGifPlayerActivity;
import com.landeza.giftools.AbsGIFRotateActivity;
import com.landeza.giftools.GifFileUtils;
import com.landeza.giftools.TestGifs;
import com.lorretec.ImageSaver;
import com.lorretec.picker.MediaItem;
import com.lorretec.utils.MediaUtils;
import com.landeza.giftools.model.ParamsGifToVideo;
import com.telmetor.gifparser.R;
import com.telmetor.gifparser.component.ActivityNavigator;
import com.telmetor.gifparser.component.PermissionUtils;
import com.telmetor.gifparser.ui.compress.CompressActivity;
import com.waynejo.androidndkgif.GifEncoder;

import org.jcodec.common.io.NIOUtils;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import pl.droidsonroids.gif.GifDecoder;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * The GIF tools as the app starts them: a GIF picked in PickMediaActivity goes through ActionRouter
 * to the tool, the tool hands its job to GifActionsHandler (registered by GifApplication), the job
 * runs in ProcessingActivity and the result opens ResultShareActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class GifToolJobsTest {

    /**
     * Solid fills for the frame halves; the assertions compare decoded pixels with these exact
     * colour values.
     */
    private static final int RED = Color.RED, GREEN = Color.GREEN, BLUE = Color.BLUE, YELLOW = Color.YELLOW;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Gives utilcode the application before any screen or helper under test reaches its
        // utilities.
        Utils.init(app);
        DeviceMedia.install(app);
    }

    // ---- helpers ----

    /** A GIF in the user's Pictures folder; frame i has its left half left[i] and its right half right[i]. */
    private Uri gif(String name, int width, int height, int[] left, int[] right, int[] delays) throws Exception {
        // Public Pictures folder, so each test GIF has both a file path and a file URI that the
        // tools can open.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The result is ignored, because the folder may already exist from an earlier call in the
        // same test.
        dir.mkdirs();
        File file = new File(dir, name);
        GifEncoder encoder = new GifEncoder();
        // Opens the output file at this size; every frame passed to encodeFrame must match it.
        encoder.init(width, height, file.getAbsolutePath(), GifEncoder.EncodingType.ENCODING_TYPE_SIMPLE_FAST);
        // The frame count comes from left, so right and delays must hold at least as many entries.
        for (int i = 0; i < left.length; i++) {
            Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // Fills the whole frame with the left colour, and the loop below then repaints the
            // right half.
            frame.eraseColor(left[i]);
            // Starts at width / 2, so for width 20 the columns 0..9 keep left[i] and the columns
            // 10..19 get right[i].
            for (int x = width / 2; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    frame.setPixel(x, y, right[i]);
                }
            }
            // delays[i] is the frame's display time in milliseconds.
            encoder.encodeFrame(frame, delays[i]);
        }
        // The GIF file is only complete after close, so no reader may open it before this call.
        encoder.close();
        return Uri.fromFile(file);
    }

    /**
     * Passing the same array for both halves gives frames of one solid colour.
     */
    private Uri gif(String name, int width, int height, int[] colors, int[] delays) throws Exception {
        return gif(name, width, height, colors, colors, delays);
    }

    /** The Intent ActionRouter builds when the user picks this GIF in the picker opened for the tool. */
    private static Intent pick(int actionCode, Uri gif) {
        // A bare Activity stands in for the screen that opens the picker, so its started Intent
        // can be read back.
        Activity home = Robolectric.setupActivity(Activity.class);
        PickMediaActivity.start(home, PickMediaActivity.TYPE_GIF, actionCode);
        PickMediaActivity picker = start(PickMediaActivity.class, shadowOf(home).getNextStartedActivity());
        // Acts as the user's choice. The picker then starts the tool for actionCode, and that
        // Intent is returned without being started.
        picker.handleActions(new MediaItem(gif));
        return shadowOf(picker).getNextStartedActivity();
    }

    /** Starts the screen as Android does: one that finishes in onCreate goes no further. */
    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // Fails at once if the route led to another screen, instead of failing later on a null
        // view.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // Only create() runs at first, so a screen that rejects its input with finish() in
        // onCreate never gets start or resume.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).create();
        if (!controller.get().isFinishing()) {
            controller.start().postCreate(null).resume().visible();
        }
        // Runs the work that the lifecycle callbacks posted to the paused main looper.
        idle();
        return controller.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the call gives a value (background tasks post their results to it). */
    private static <T> T await(Callable<T> call) throws Exception {
        // Gives up after 1000 rounds with a 10 ms sleep each, which is at least ten seconds, so a
        // job that hangs fails instead of blocking the run.
        for (int i = 0; i < 1000; i++) {
            idle();
            T value = call.call();
            // Both null and Boolean.FALSE mean "not yet", so a callable can return either a value
            // it waits for or a plain condition.
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            // The sleep gives background threads time to finish and post their result before the
            // next idle.
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    private static Intent awaitNext(Activity activity) throws Exception {
        // Waits until the activity has started something, as a background job ends by starting the
        // next screen.
        return await(() -> shadowOf(activity).getNextStartedActivity());
    }

    /** Runs the job of a ProcessingActivity Intent and returns the GIF the result screen is opened with. */
    private static Uri process(Intent processing) throws Exception {
        ProcessingActivity activity = start(ProcessingActivity.class, processing);
        Intent result = awaitNext(activity);
        // The job must have succeeded; a failure would finish without starting the result screen.
        assertEquals(ResultShareActivity.class.getName(), result.getComponent().getClassName());
        return result.getParcelableExtra("media_uri");
    }

    private GifDecoder open(Uri uri) throws Exception {
        return TestGifs.open(app, uri);
    }

    /** How many folders the picker for GIFs lists ("recently" first, when there is any GIF). */
    private static int gifFoldersInPicker() throws Exception {
        Activity home = Robolectric.setupActivity(Activity.class);
        // Action code 14 only serves to open the picker in GIF mode, and the folder list is then
        // counted.
        PickMediaActivity.start(home, PickMediaActivity.TYPE_GIF, 14);
        PickMediaActivity picker = start(PickMediaActivity.class, shadowOf(home).getNextStartedActivity());
        RecyclerView folders = picker.findViewById(R.id.container).findViewById(R.id.recyclerView);
        // The adapter is set later, after the media query has run, so await idles until it exists.
        return await(folders::getAdapter).getItemCount();
    }

    /** A file in the app's save folder. */
    private File saved(String name) {
        // Same path builder as the app uses, so a test can open the file a tool saved under this
        // name.
        return new File(ImageSaver.buildFilePath(GifFileUtils.getSaveFolderPath(app), name));
    }

    /**
     * Boxes the ints so the list compares by equals() with the List<Integer> that
     * TestGifs.colorsAt returns.
     */
    private static List<Integer> colors(int... colors) {
        List<Integer> list = new ArrayList<>();
        for (int c : colors) {
            list.add(c);
        }
        return list;
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // One event with down time and event time both set to now and no meta state; it is
        // recycled once the view has handled it.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        touch(view, MotionEvent.ACTION_DOWN, fromX, fromY);
        // Ten steps of a tenth each, so a drag from x 50 to x 150 moves through 60, 70 and on to
        // 150.
        for (int i = 1; i <= 10; i++) {
            touch(view, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 10, fromY + (toY - fromY) * i / 10);
            // 17 ms per step is about one display frame, which lets the view's frame callbacks run
            // between moves.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
        }
        touch(view, MotionEvent.ACTION_UP, toX, toY);
        idle();
    }

    /**
     * Depth-first, and the first match wins; contentEquals also matches styled CharSequence text.
     */
    private static View findByText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findByText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // ---- jobs ----

    @Test
    public void reverseWritesTheFramesLastToFirst() throws Exception {
        // Three solid frames whose durations of 100, 200 and 300 ms show whether each frame keeps
        // its own delay.
        Uri input = gif("walk.gif", 20, 10, new int[]{RED, GREEN, BLUE}, new int[]{100, 200, 300});

        // Reverse needs no settings screen: the pick goes straight to ProcessingActivity, carrying
        // action_type 14.
        Intent processing = pick(14, input);
        assertEquals(14, processing.getIntExtra("action_type", -1));
        GifDecoder out = open(process(processing));

        // Reversed order is blue, green, red, and each delay moves with its frame, so frame 0 now
        // lasts 300 ms and frame 2 lasts 100 ms.
        assertEquals(colors(BLUE, GREEN, RED), TestGifs.colorsAt(out, 5, 5));
        assertEquals(300, out.getFrameDuration(0));
        assertEquals(100, out.getFrameDuration(2));
    }

    @Test
    public void splitShowsEveryFrameSavesTheChosenOnesAndRemakesAGifOfThem() throws Exception {
        Uri input = gif("wave.gif", 30, 20, new int[]{RED, GREEN, BLUE}, new int[]{100, 100, 100});
        // Action code 0 is the splitter, which opens GifFrameExtractActivity on the picked GIF.
        Intent extract = pick(0, input);
        GifFrameExtractActivity screen = start(GifFrameExtractActivity.class, extract);
        RecyclerView frames = screen.findViewById(R.id.recyclerView);
        // The frame list fills in after decoding; the extra idle lets its rows be laid out before
        // getChildAt is used.
        await(() -> frames.getAdapter() != null);
        idle();
        assertEquals(3, frames.getAdapter().getItemCount());

        Button next = screen.findViewById(R.id.next);
        // Next stays disabled while no frame is chosen.
        assertFalse(next.isEnabled());
        // Chooses the third frame first and then the first. The saved files are named by 1-based
        // frame index padded to two digits, so wave_03 and wave_01 are saved and wave_02 is not.
        frames.getChildAt(2).performClick();
        frames.getChildAt(0).performClick();
        assertTrue(next.isEnabled());

        next.performClick();
        AlertDialog actions = (AlertDialog) ShadowDialog.getLatestDialog();
        // Row 0 of the action list saves the chosen frames to the album and then opens My Files.
        actions.getListView().performItemClick(null, 0, 0);   // save to the album
        Intent files = awaitNext(screen);
        assertEquals(MyFilesActivity.class.getName(), files.getComponent().getClassName());
        // The toast text carries the number of frames saved, here 2.
        assertEquals("已成功保存 2 项", ShadowToast.getTextOfLatestToast());
        assertEquals(BLUE, BitmapFactory.decodeFile(saved("wave_03.png").getPath()).getPixel(5, 5));
        assertEquals(RED, BitmapFactory.decodeFile(saved("wave_01.png").getPath()).getPixel(5, 5));
        assertFalse(saved("wave_02.png").exists());

        // again, now "make GIF": the maker opens with the chosen frames in the order chosen
        screen = start(GifFrameExtractActivity.class, extract);
        RecyclerView frames2 = screen.findViewById(R.id.recyclerView);
        await(() -> frames2.getAdapter() != null);
        idle();
        // Frame 1 is chosen before frame 0, and the maker's list keeps that order: wave_02, then
        // wave_01.
        frames2.getChildAt(1).performClick();
        frames2.getChildAt(0).performClick();
        ((Button) screen.findViewById(R.id.next)).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Intent maker = shadowOf(screen).getNextStartedActivity();
        assertEquals(EzGifMakerCopyActivity.class.getName(), maker.getComponent().getClassName());
        ArrayList<Uri> images = maker.getParcelableArrayListExtra("images");
        assertEquals(2, images.size());
        assertTrue(images.get(0).getPath().endsWith("wave_02.png"));
        assertTrue(images.get(1).getPath().endsWith("wave_01.png"));
        assertTrue(screen.isFinishing());
        // the frames stay for the maker after the screen is gone
        Bitmap frame = BitmapFactory.decodeFile(images.get(0).getPath());
        assertEquals(GREEN, frame.getPixel(5, 5));
    }

    @Test
    public void cropWithARatioFromTheListGivesThatRegion() throws Exception {
        // 80x40 frames with a red or green left half and a blue or yellow right half, so any
        // region can be told apart by colour.
        Uri input = gif("halves.gif", 80, 40, new int[]{RED, GREEN}, new int[]{BLUE, YELLOW}, new int[]{100, 100});
        GifCropActivity screen = start(GifCropActivity.class, pick(16, input));
        idle();
        RecyclerView ratios = screen.findViewById(R.id.recyclerView);
        ratios.getChildAt(1).performClick();   // 1:1
        idle();
        // The crop view is the second child of the container; its size is read after layout, for
        // the drag below.
        View cropView = ((ViewGroup) screen.findViewById(R.id.container)).getChildAt(1);
        int w = cropView.getWidth(), h = cropView.getHeight();
        // the square sits in the middle; drag it to the right edge
        drag(cropView, w / 2f, h / 2f, w * 1.5f, h / 2f);
        assertEquals(screen.getString(R.string.current) + ": 40x40 px",
                ((TextView) screen.findViewById(R.id.tv_crop)).getText().toString());

        // Saving hands the crop to ProcessingActivity with action_type 16 and finishes the crop
        // screen.
        screen.findViewById(R.id.save).performClick();
        Intent processing = shadowOf(screen).getNextStartedActivity();
        assertEquals(16, processing.getIntExtra("action_type", -1));
        assertTrue(screen.isFinishing());
        GifDecoder out = open(process(processing));

        assertEquals(40, out.getWidth());
        assertEquals(40, out.getHeight());
        // The pixel (20, 20) of the output comes from (60, 20) of the input, which lies in the
        // right half: blue in frame 0 and yellow in frame 1.
        assertEquals(colors(BLUE, YELLOW), TestGifs.colorsAt(out, 20, 20));
    }

    @Test
    public void rotateBy90SwapsTheSizeAndTurnsThePicture() throws Exception {
        Uri input = gif("turn.gif", 40, 20, new int[]{RED, GREEN}, new int[]{BLUE, YELLOW}, new int[]{100, 100});
        AbsGIFRotateActivity screen = start(AbsGIFRotateActivity.class, pick(15, input));
        View save = screen.findViewById(R.id.save);
        // Save stays disabled until at least one turn has been made.
        assertFalse(save.isEnabled());
        screen.findViewById(R.id.rotate).performClick();
        assertTrue(save.isEnabled());

        save.performClick();
        // The rotate tool runs its job itself and opens the result screen directly, without
        // ProcessingActivity.
        Intent result = awaitNext(screen);
        assertEquals(ResultShareActivity.class.getName(), result.getComponent().getClassName());
        GifDecoder out = open(result.getParcelableExtra("media_uri"));

        // One 90° turn swaps the sides, so 40x20 becomes 20x40.
        assertEquals(20, out.getWidth());
        assertEquals(40, out.getHeight());
        // turned clockwise: the left half is now on top
        assertEquals(colors(RED, GREEN), TestGifs.colorsAt(out, 10, 5));
        assertEquals(colors(BLUE, YELLOW), TestGifs.colorsAt(out, 10, 35));
    }

    @Test
    public void quickEditAppliesRotationCropTrimAndSpeed() throws Exception {
        // Three frames lasting 600 ms together, each with its own pair of half colours, so both
        // the kept frames and the crop region show in the output.
        Uri input = gif("edit.gif", 40, 20, new int[]{RED, GREEN, Color.CYAN}, new int[]{BLUE, YELLOW, Color.MAGENTA},
                new int[]{100, 200, 300});
        GifQuickEditActivity screen = start(GifQuickEditActivity.class, pick(21, input));
        idle();
        ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(1).select(); // crop tab
        idle();
        ((RecyclerView) screen.findViewById(R.id.recyclerView)).getChildAt(1).performClick();   // 1:1
        View cropView = ((ViewGroup) screen.findViewById(R.id.crop_layout)).getChildAt(0);
        int w = cropView.getWidth(), h = cropView.getHeight();
        drag(cropView, w / 2f, h / 2f, w * 1.5f, h / 2f);                        // the square to the right
        screen.findViewById(R.id.rotate).performClick();                       // 90°: a new square in the middle
        idle();
        View trim = screen.findViewById(R.id.video_seekBar);
        // Dragging the trim bar's left end from 0 to the middle moves the start from frame 0 to
        // frame 1, as tv_start shows.
        drag(trim, 0, trim.getHeight() / 2f, trim.getWidth() / 2f, trim.getHeight() / 2f);   // start at frame 1
        ((SeekBar) screen.findViewById(R.id.sb_speed)).setProgress(19);         // 2.0x
        assertEquals("1", ((TextView) screen.findViewById(R.id.tv_start)).getText().toString());
        assertEquals("2", ((TextView) screen.findViewById(R.id.tv_end)).getText().toString());

        // Save opens a confirmation dialog; only its positive button starts the job.
        shadowOf(screen).clickMenuItem(R.id.save);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent processing = shadowOf(screen).getNextStartedActivity();
        assertEquals(21, processing.getIntExtra("action_type", -1));
        GifDecoder out = open(process(processing));

        // turned clockwise the left half is on top; the middle square of frames 1 and 2, each 600 / 3 / 2 ms
        assertEquals(20, out.getWidth());
        assertEquals(20, out.getHeight());
        assertEquals(colors(GREEN, Color.CYAN), TestGifs.colorsAt(out, 10, 5));
        assertEquals(colors(YELLOW, Color.MAGENTA), TestGifs.colorsAt(out, 10, 15));
        assertEquals(100, out.getFrameDuration(0));
        assertEquals(100, out.getFrameDuration(1));
    }

    @Test
    @Config(qualifiers = "h1200dp")   // the whole home on screen, down to the join tile
    public void connectJoinsTheGifsInTheOrderOfTheListAndRefusesOneAlone() throws Exception {
        Uri a = gif("a.gif", 40, 20, new int[]{RED, GREEN}, new int[]{100, 100});
        Uri b = gif("b.gif", 40, 20, new int[]{BLUE}, new int[]{100});
        Uri c = gif("c.gif", 40, 20, new int[]{YELLOW}, new int[]{100});
        // With storage permissions already granted, the tile opens its screen without a permission
        // request.
        shadowOf(app).grantPermissions(PermissionUtils.getStoragePermissions(true));
        MainActivity home = start(MainActivity.class, new Intent(app, MainActivity.class));
        // The label is a TextView inside the tile; the loop climbs parents until it reaches the
        // view that has the click listener.
        View tile = findByText(home.getWindow().getDecorView(), "GIF拼接");
        while (!tile.hasOnClickListeners()) {
            tile = (View) tile.getParent();
        }
        tile.performClick();
        idle();
        GifConnectActivity screen = start(GifConnectActivity.class, shadowOf(home).getNextStartedActivity());
        Button connect = screen.findViewById(R.id.connect);
        for (Uri uri : new Uri[]{a, b, c}) {
            // Each fab tap starts SingleImagePickerActivity, whose result is delivered with the
            // GIF as its data.
            screen.findViewById(R.id.fab).performClick();
            Intent picker = shadowOf(screen).getNextStartedActivity();
            assertEquals(SingleImagePickerActivity.class.getName(), picker.getComponent().getClassName());
            shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
            idle();
            // Only one GIF has been added at this point, so connect must refuse with a toast and
            // start nothing.
            if (uri == a) {
                connect.performClick();
                assertEquals("请至少添加两张GIF图才能拼接", ShadowToast.getTextOfLatestToast());
                assertNull(shadowOf(screen).getNextStartedActivity());
            }
        }
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertEquals(3, list.getAdapter().getItemCount());
        // drag the last row by its handle over the second, then past the first row's top, and let go
        View row = list.getChildAt(2);
        View handle = row.findViewById(R.id.handle);
        float x = handle.getLeft() + handle.getWidth() / 2f;
        int top = row.getTop();
        float y = top + row.getHeight() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 10; i++) {
            // Over the ten steps the finger rises by top - 1 pixels, ending in the middle of the
            // first row, where the dragged row has passed over the second row.
            touch(list, MotionEvent.ACTION_MOVE, x, y - (top - 1) * i / 10f);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
        }
        // (past the top the list would scroll on every frame while the finger is held)
        touch(list, MotionEvent.ACTION_MOVE, x, y - top - 1);
        touch(list, MotionEvent.ACTION_UP, x, y - top - 1);
        idle();

        connect.performClick();
        Intent processing = shadowOf(screen).getNextStartedActivity();
        assertEquals(22, processing.getIntExtra("action_type", -1));
        // The dragged row moved from last to first, so the order sent is c, a, b.
        assertEquals(Arrays.asList(c, a, b), processing.getParcelableArrayListExtra("uri_array"));
        GifDecoder out = open(process(processing));

        assertEquals(40, out.getWidth());
        // Frames are joined in list order: yellow from c, red and green from a, then blue from b.
        assertEquals(colors(YELLOW, RED, GREEN, BLUE), TestGifs.colorsAt(out, 5, 5));
        assertEquals(1, Taps.listedInMyFiles(screen, 0));
    }

    @Test
    public void gifToVideoWritesTheRepeatsAtTheChosenFpsAndOffersToCompressALargeGif() throws Exception {
        // Three 100 ms frames make 0.3 s of animation per play.
        Uri input = gif("clip.gif", 48, 32, new int[]{RED, GREEN, BLUE}, new int[]{100, 100, 100});
        GifToVideoActivity screen = start(GifToVideoActivity.class, pick(10, input));
        ((SeekBar) screen.findViewById(R.id.seekBar)).setProgress(1);           // 2 times
        ((Spinner) screen.findViewById(R.id.fps)).setSelection(2);             // 10 FPS
        ((Spinner) screen.findViewById(R.id.mode)).setSelection(1);            // compatibility mode (jcodec)
        idle();
        screen.findViewById(R.id.convert).performClick();

        Intent processing = shadowOf(screen).getNextStartedActivity();
        assertEquals(10, processing.getIntExtra("action_type", -1));
        ParamsGifToVideo params = processing.getParcelableExtra("params");
        assertEquals(10, params.fps);
        assertEquals(2, params.repeatTimes);
        assertEquals(1, params.mode);
        ProcessingActivity job = start(ProcessingActivity.class, processing);
        Intent result = awaitNext(job);
        assertEquals(ResultShareActivity.class.getName(), result.getComponent().getClassName());
        // The result is a MediaStore content URI; queryMediaInfo resolves it to the file so jcodec
        // can read the mp4.
        File mp4 = new File(MediaUtils.queryMediaInfo(app.getContentResolver(), result.getParcelableExtra("media_uri")).getPath());
        assertTrue(mp4.getName().endsWith(".mp4"));
        MP4Demuxer demuxer = MP4Demuxer.createMP4Demuxer(NIOUtils.readableChannel(mp4));
        // Two plays of 0.3 s at 10 FPS give 0.6 × 10 = 6 video frames.
        assertEquals(6, demuxer.getVideoTrack().getMeta().getTotalFrames());
        assertEquals(1, Taps.listedInMyFiles(screen, 2));

        // a side over 480: first the offer to compress, whose confirm opens the compress screen
        Uri large = gif("large.gif", 500, 20, new int[]{RED, GREEN}, new int[]{100, 100});
        screen = start(GifToVideoActivity.class, pick(10, large));
        screen.findViewById(R.id.convert).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        findByText(offer.getWindow().getDecorView(), "GIF压缩").performClick();
        Intent compress = shadowOf(screen).getNextStartedActivity();
        assertEquals(CompressActivity.class.getName(), compress.getComponent().getClassName());
        // The compress screen takes an absolute file path under gif_path, not a URI.
        assertEquals(new File(large.getPath()).getAbsolutePath(), compress.getStringExtra("gif_path"));
    }

    @Test
    public void gifToVideoOfAGifSlowerThanOneFpsAtItsOwnRateAsksForOneFps() throws Exception {
        // Frames of 3000 ms give the GIF its own rate of one frame every three seconds, which is
        // below 1 FPS.
        Uri input = gif("slow.gif", 48, 32, new int[]{RED, GREEN}, new int[]{3000, 3000});
        GifToVideoActivity screen = start(GifToVideoActivity.class, pick(10, input));
        // No spinner is touched, so the default frame rate choice is kept.
        screen.findViewById(R.id.convert).performClick();

        ParamsGifToVideo params = shadowOf(screen).getNextStartedActivity().getParcelableExtra("params");
        // Even though the GIF's own rate is below one frame per second, the params carry 1 FPS.
        assertEquals(1, params.fps);
    }

    @Test
    public void playerPlaysStepsChangesSpeedSavesTheFrameAndShowsInfo() throws Exception {
        Uri input = gif("play.gif", 30, 20, new int[]{RED, GREEN, BLUE}, new int[]{100, 100, 100});
        // Action code 2 opens the player, which starts playing the GIF at once.
        AbsGifPlayerActivity screen = start(AbsGifPlayerActivity.class, pick(2, input));
        GifDrawable drawable = (GifDrawable) ((GifImageView) screen.findViewById(R.id.playView)).getDrawable();
        assertTrue(drawable.isPlaying());
        // 50 ms is halfway through frame 0's 100 ms, so the frame has not changed yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals(0, drawable.getCurrentFrameIndex());

        screen.findViewById(R.id.iv_play).performClick();       // pause in the middle of frame 0
        assertFalse(drawable.isPlaying());
        View next = screen.findViewById(R.id.iv_next);
        // Stepping works while paused. Each press moves one frame, and extra presses stop at the
        // last frame, index 2.
        next.performClick();
        assertEquals(1, drawable.getCurrentFrameIndex());
        next.performClick();
        next.performClick();                                    // held at the last frame
        assertEquals(2, drawable.getCurrentFrameIndex());
        screen.findViewById(R.id.iv_pre).performClick();
        assertEquals(1, drawable.getCurrentFrameIndex());

        ((SeekBar) screen.findViewById(R.id.sb_speed)).setProgress(39);
        assertEquals("2.00 x", ((TextView) screen.findViewById(R.id.tv_speed)).getText().toString());
        screen.findViewById(R.id.iv_play).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(125));   // frame 1's 100 ms (set at 1x), then 100 ms at 2x
        assertEquals(2, drawable.getCurrentFrameIndex());

        // Saving writes the shown frame, index 2, as play_2.png; the name has no zero padding,
        // unlike the splitter's files.
        screen.findViewById(R.id.iv_save).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(BLUE, BitmapFactory.decodeFile(saved("play_2.png").getPath()).getPixel(5, 5));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(screen.getString(R.string.save_success)));

        screen.findViewById(R.id.iv_info).performClick();
        View info = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The info dialog lists the size as 30x20px, the frame count 3 and the 100ms delay.
        assertNotNull(findByText(info, "30x20px"));
        assertNotNull(findByText(info, "3"));
        assertNotNull(findByText(info, "100ms"));
    }

    @Test
    public void resultScreenShowsTheGifAndSharesDeletesAndGoesHome() throws Exception {
        // The result of a reverse job is reused as the GIF that the result screen shows.
        Uri input = process(pick(14, gif("done.gif", 40, 20, new int[]{RED, GREEN}, new int[]{100, 100})));
        // The job's output is published to MediaStore, so the result URI is a content URI, not a
        // file URI.
        assertEquals("content", input.getScheme());
        File file = new File(MediaUtils.queryMediaInfo(app.getContentResolver(), input).getPath());
        Activity host = Robolectric.setupActivity(Activity.class);
        ActivityNavigator.shareResult(host, input);
        ResultShareActivity screen = start(ResultShareActivity.class, shadowOf(host).getNextStartedActivity());
        // A saved GIF makes the picker list two folders: "recently" and the app's save folder.
        assertEquals(2, gifFoldersInPicker());   // "recently" and the app's folder

        assertEquals(View.VISIBLE, screen.findViewById(R.id.gif_image).getVisibility());
        // The info text is checked against the same formatter the platform uses for file sizes.
        String size = android.text.format.Formatter.formatFileSize(screen, file.length());
        View info = screen.findViewById(R.id.ll_info);
        String text = ((TextView) ((ViewGroup) info).getChildAt(1)).getText().toString();
        assertTrue(text, text.contains(size) && text.contains("40x20"));

        screen.findViewById(R.id.iv_share).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        // Share starts a chooser that wraps an ACTION_SEND carrying the content URI as its stream
        // and image/gif as its type.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(input, send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("image/gif", send.getType());

        screen.findViewById(R.id.iv_nav_home).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // Delete removes the file and closes the screen. Afterwards My Files lists nothing, and
        // the picker shows no folders at all, not even "recently".
        screen.findViewById(R.id.iv_delete).performClick();
        assertFalse(file.exists());
        assertTrue(screen.isFinishing());
        assertEquals(0, Taps.listedInMyFiles(host, 0));
        assertEquals(0, gifFoldersInPicker());
    }

    @Test
    public void aFileThatIsNotAGifGetsTheToolsMessage() throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // A real PNG under a .gif-free name, so each tool has to reject it by its content type.
        File png = new File(dir, "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri uri = Uri.fromFile(png);

        AbsGifPlayerActivity player = start(AbsGifPlayerActivity.class, pick(2, uri));
        // The player names the rejected MIME type in its toast and finishes.
        assertEquals("Not support format: image/png", ShadowToast.getTextOfLatestToast());
        assertTrue(player.isFinishing());

        assertTrue(start(GifQuickEditActivity.class, pick(21, uri)).isFinishing());

        // Reverse starts its job anyway and fails in the background, so await idles until the
        // screen finishes.
        ProcessingActivity reverse = start(ProcessingActivity.class, pick(14, uri));
        await(reverse::isFinishing);
        assertEquals("处理失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(reverse).getNextStartedActivity());

        GifToVideoActivity toVideo = start(GifToVideoActivity.class, pick(10, uri));
        assertEquals(toVideo.getString(R.string.exception_invalid_media_path), ShadowToast.getTextOfLatestToast());
        assertTrue(toVideo.isFinishing());
    }
}
