/*
 * Follows the routes out of the home screen under Robolectric, on a screen tall enough that every
 * tile is laid out. setUp grants media permissions, resets PictureSelector's static timer, writes
 * one GIF and three PNG-named files through TestGifs, and serves their rows from GalleryProvider
 * under the MediaStore authority. Each test taps a tile or button, reads the PictureSelector
 * config that the tap left in SelectorProviders and feeds its onResultCallListener a result as a
 * pick would, then checks the class and extras of the next started Intent through next(). Screen
 * recording uses DeviceMediaRecorder and a proxied projection token from grantedCapture().
 */
package com.telmetor.gifparser.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.landeza.FeedbackWebActivity;
import com.landeza.SettingActivity;
import com.landeza.giftools.AbsGIFRotateActivity;
import com.landeza.giftools.AbsGifPlayerActivity;
import com.landeza.giftools.TestGifs;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.config.SelectorConfig;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;
import com.telmetor.gifparser.R;
import com.telmetor.gifparser.ui.compress.CompressActivity;
import com.telmetor.gifparser.ui.textgif.LottieAnimationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Every route of the home screen as a user takes it: a tap on a tile or button, the picking step
 * where the route has one, and the Intent of the screen it opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1500dp")
public class HomeRoutesTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The ids start at 1 and equal the list index plus one; GalleryProvider.openFile depends on
     * that.
     */
    private final List<Object[]> gallery = new ArrayList<>();   // {id, name, mime type, file}

    @Before
    public void setUp() throws Exception {
        // Both media permissions are granted, so home routes without asking first; the denial test
        // revokes them.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        // the device's shared storage; PictureSelector opens nothing within 600 ms of the last open
        // it keeps in a static, which outlives a test while the clock starts again in each
        ShadowEnvironment.addExternalDir("sdcard");
        Field lastOpen = DoubleUtils.class.getDeclaredField("lastClickTime");
        lastOpen.setAccessible(true);
        // The field is static, so the receiver passed to setLong is null.
        lastOpen.setLong(null, 0L);
        for (String name : new String[]{"a.gif", "b.png", "c.png", "d.png"}) {
            // Every file holds two 8x8 frames of 100 ms, which matches the fixed width and height
            // that GalleryProvider reports.
            File file = new File(TestGifs.write(app, name, 8, 8, new int[]{0xFFFF0000, 0xFF0000FF}, new int[]{100, 100}).getPath());
            // The MIME type follows the extension: row 1 is image/gif and rows 2 to 4 are
            // image/png.
            gallery.add(new Object[]{(long) gallery.size() + 1, name, name.endsWith(".gif") ? "image/gif" : "image/png", file});
        }
        // The list is handed over through a static field, because Robolectric creates the provider
        // instance itself.
        GalleryProvider.rows = gallery;
        Robolectric.setupContentProvider(GalleryProvider.class, MediaStore.AUTHORITY);
    }

    /** Each GIF tool: tile -> PictureSelector with GIFs only, one pick -> the tool, given the GIF. */
    @Test
    public void gifToolsPickAGifAndOpenTheirTool() {
        // Id 1 is a.gif, the only GIF in the gallery.
        Uri gif = imageUri(1);
        // Compress is the one tool given a file path rather than the URI.
        String path = ((File) gallery.get(0)[3]).getAbsolutePath();
        Object[][] routes = {
                // tile label, action id, screen, extra key, extra value
                {R.string.quick_edit_gif, 21, GifQuickEditActivity.class, "input_uri", gif},
                {R.string.gif_to_video, 10, GifToVideoActivity.class, "input_uri", gif},
                {R.string.title_gif_splitter, 0, GifFrameExtractActivity.class, "input_uri", gif},
                {R.string.gif_add_text, 11, GIFText3Activity.class, "gif_path", gif},
                {R.string.gif_compress, 13, CompressActivity.class, "gif_path", path},
                {R.string.gif_reverse, 14, ProcessingActivity.class, "gif_path", gif},
                {R.string.gif_player, 2, AbsGifPlayerActivity.class, "input_uri", gif},
                {R.string.gif_crop, 16, GifCropActivity.class, "input_uri", gif},
                {R.string.gif_rotate, 15, AbsGIFRotateActivity.class, "input_uri", gif},
        };
        // One home serves every route, as next() takes each started Intent off the queue before
        // the next tile is tapped.
        MainActivity home = home().get();
        for (Object[] route : routes) {
            String label = app.getString((Integer) route[0]);
            clickTile(home, label);
            next(home, PictureSelectorSupporterActivity.class);
            // The singleton holds the config of the selector that was opened last, which is the
            // one the tap just opened.
            SelectorConfig config = SelectorProviders.getInstance().getSelectorConfig();
            assertEquals(label, SelectMimeType.ofImage(), config.chooseMode);
            assertEquals(label, Arrays.asList("image/gif"), config.queryOnlyList);
            assertEquals(label, SelectModeConfig.SINGLE, config.selectionMode);

            // Hands the tool's callback the same list a single pick would return.
            config.onResultCallListener.onResult(picked(gif));
            Intent tool = next(home, (Class<?>) route[2]);
            assertEquals(label, route[4], tool.getExtras().get((String) route[3]));
            // Reverse goes straight to ProcessingActivity, so its job has to be named by
            // action_type.
            if ((Integer) route[1] == 14) {
                assertEquals(14, tool.getIntExtra("action_type", -1));
            }
        }
    }

    /**
     * Images to GIF: PictureSelector picks several still images; one is refused with a message,
     * three go to the maker in the order picked.
     */
    @Test
    public void imagesToGifPicksImagesInOrderForTheMaker() {
        MainActivity home = home().get();
        clickTile(home, app.getString(R.string.image_to_gif));
        next(home, PictureSelectorSupporterActivity.class);
        SelectorConfig config = SelectorProviders.getInstance().getSelectorConfig();
        assertEquals(SelectMimeType.ofImage(), config.chooseMode);
        // Images to GIF picks still images only, and several of them.
        assertFalse(config.isGif);
        assertEquals(SelectModeConfig.MULTIPLE, config.selectionMode);

        // One image alone is refused with a message, and no screen starts.
        config.onResultCallListener.onResult(picked(imageUri(2)));
        idle();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(app.getString(R.string.at_least_two_pictures_to_make_gif), ShadowToast.getTextOfLatestToast());

        config.onResultCallListener.onResult(picked(imageUri(4), imageUri(2), imageUri(3)));
        Intent maker = next(home, EzGifMakerCopyActivity.class);
        ArrayList<Uri> images = maker.getParcelableArrayListExtra("images");
        // The maker receives the images in the order they were picked (4, 2, 3), not in id order.
        assertEquals(Arrays.asList(imageUri(4), imageUri(2), imageUri(3)), images);
    }

    /** Video to GIF: PictureSelector picks one video, which opens the trim screen. */
    @Test
    public void videoToGifPicksAVideoForTheTrimScreen() {
        MainActivity home = home().get();
        clickTile(home, app.getString(R.string.video_to_gif));
        next(home, PictureSelectorSupporterActivity.class);

        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener
                .onResult(picked(Uri.parse("content://media/external/video/media/7")));

        Intent trim = next(home, VideoTrim2GifActivity.class);
        assertEquals(Uri.parse("content://media/external/video/media/7"), trim.getParcelableExtra("uri"));
    }

    /** Record video: the device's camera app records, its video opens the trim screen. */
    @Test
    public void captureVideoOpensTheRecordedVideo() {
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Video");
        // Registers an activity that answers ACTION_VIDEO_CAPTURE in the default category, so the
        // home finds a camera to start for the capture tile.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_VIDEO_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, filter);
        MainActivity home = home().get();
        clickTile(home, app.getString(R.string.capture_gif));

        // The capture is started for a result, and its reply carries the recorded video's URI as
        // data.
        Intent capture = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.getAction());
        Uri recorded = Uri.parse("content://media/external/video/media/9");
        shadowOf(home).receiveResult(capture, Activity.RESULT_OK, new Intent().setData(recorded));

        assertEquals(recorded, next(home, VideoTrim2GifActivity.class).getParcelableExtra("uri"));
    }

    /**
     * Record the screen: confirm, grant the capture, the app goes to the back and records; coming
     * back stops the recording and opens the video in the trim screen.
     */
    @Test
    @Config(shadows = DeviceMediaRecorder.class)
    public void screenRecordingOpensTheVideoWhenTheUserComesBack() throws Exception {
        ActivityController<MainActivity> controller = home();
        MainActivity home = controller.get();
        clickTile(home, app.getString(R.string.record_gif));
        // The record tile first shows a dialog; its OK button asks the system for screen capture.
        clickButton(ShadowDialog.getLatestDialog(), app.getString(android.R.string.ok));

        Intent capture = shadowOf(home).getNextStartedActivityForResult().intent;
        // With capture granted, the app sets up the recorder and starts recording into one mp4 in
        // its external cache.
        shadowOf(home).receiveResult(capture, Activity.RESULT_OK, grantedCapture());
        File[] videos = app.getExternalCacheDir().listFiles((dir, name) -> name.endsWith(".mp4"));
        assertEquals(1, videos.length);
        assertEquals(MediaRecorder.VideoSource.SURFACE, DeviceMediaRecorder.last.getVideoSource());
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, DeviceMediaRecorder.last.getState());

        // Leaving the app and coming back runs pause, stop, restart and resume; the return stops
        // the recorder and opens the trim screen.
        controller.pause().stop().restart().resume();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, DeviceMediaRecorder.last.getState());
        Intent trim = next(home, VideoTrim2GifActivity.class);
        // The video is handed over through utilcode's FileProvider authority, not as a file URI.
        Uri expected = FileProvider.getUriForFile(app, app.getPackageName() + ".utilcode.fileprovider", videos[0]);
        assertEquals(expected, trim.getParcelableExtra("uri"));
    }

    /** Refusing the capture records nothing, and coming back opens nothing. */
    @Test
    public void refusedScreenCaptureRecordsNothing() {
        ActivityController<MainActivity> controller = home();
        MainActivity home = controller.get();
        clickTile(home, app.getString(R.string.record_gif));
        clickButton(ShadowDialog.getLatestDialog(), app.getString(android.R.string.ok));
        Intent capture = shadowOf(home).getNextStartedActivityForResult().intent;
        // A refusal returns RESULT_CANCELED with no data.
        shadowOf(home).receiveResult(capture, Activity.RESULT_CANCELED, null);
        // Drops whatever the refusal may have started, so that the later check sees only what
        // coming back starts.
        shadowOf(home).clearNextStartedActivities();

        controller.pause().stop().restart().resume();
        assertNull(shadowOf(home).getNextStartedActivity());
        File dir = app.getExternalCacheDir();
        // The cache folder may not exist at all when nothing was recorded.
        assertTrue(dir == null || dir.listFiles((d, name) -> name.endsWith(".mp4")).length == 0);
    }

    /** The tiles and buttons that open their screen directly, without a picking step. */
    @Test
    public void directRoutesOpenTheirScreen() {
        MainActivity home = home().get();
        clickTile(home, "GIF拼接");
        next(home, GifConnectActivity.class);
        clickTile(home, app.getString(R.string.main_text_gif));
        next(home, LottieAnimationActivity.class);
        home.findViewById(R.id.bt_files).performClick();
        // My Files gets default_tab_index -1 from the home button; the default of 0 passed here
        // would hide a missing extra.
        assertEquals(-1, next(home, MyFilesActivity.class).getIntExtra("default_tab_index", 0));
        home.findViewById(R.id.help).performClick();
        next(home, DocActivity.class);
        home.findViewById(R.id.settings).performClick();
        next(home, SettingActivity.class);
    }

    /** Help: its two entries open their web pages in the app's web screen. */
    @Test
    public void helpOpensItsPages() {
        DocActivity doc = Robolectric.buildActivity(DocActivity.class).setup().get();
        doc.findViewById(R.id.tv1).performClick();
        assertEquals("https://docs.example/basic-introduction.html", next(doc, CommonWebActivity.class).getStringExtra("url"));
        doc.findViewById(R.id.tv2).performClick();
        Intent page = next(doc, CommonWebActivity.class);
        assertEquals("https://docs.example/quick-guide.html", page.getStringExtra("url"));

        // The web screen loads the URL that it receives in the Intent's url extra.
        CommonWebActivity web = Robolectric.buildActivity(CommonWebActivity.class, page).setup().get();
        WebView view = web.findViewById(R.id.web_view);
        assertEquals("https://docs.example/quick-guide.html", shadowOf(view).getLastLoadedUrl());
    }

    /** Settings: about shows the version, rate asks for a rating in the store, feedback shows the form. */
    @Test
    public void settingsOpenAboutRateAndFeedback() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.setting_about).performClick();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, next(settings, AboutActivity.class)).setup().get();
        assertEquals("Version: 3.9.13(221)", ((TextView) about.findViewById(R.id.app_version)).getText().toString());

        settings.findViewById(R.id.setting_rate).performClick();
        // Rate first shows a dialog; confirm closes it and starts an Intent for the app's store
        // page.
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        rate.findViewById(R.id.confirm).performClick();
        assertFalse(rate.isShowing());
        Intent store = shadowOf(settings).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.telmetor.gifparser"), store.getData());

        settings.findViewById(R.id.setting_feedback).performClick();
        FeedbackWebActivity feedback = Robolectric.buildActivity(FeedbackWebActivity.class,
                next(settings, FeedbackWebActivity.class)).setup().get();
        assertEquals("https://forms.example/f/survey", shadowOf((WebView) feedback.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    /** Without the media permissions a tile routes nothing; back exits only on a second press. */
    @Test
    public void deniedPermissionsRouteNothingAndBackTwiceExits() {
        shadowOf(app).denyPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        MainActivity home = home().get();
        clickTile(home, app.getString(R.string.gif_crop));
        // Reads the permissions the tile asked for, so the denial reply can match them.
        String[] asked = shadowOf(home).getLastRequestedPermission().requestedPermissions;
        // Clears the system's permission dialog, which Robolectric records as a started activity.
        shadowOf(home).clearNextStartedActivities();   // the system's permission dialog
        // -1 is PackageManager.PERMISSION_DENIED, one for each of the two permissions asked for.
        home.onRequestPermissionsResult(shadowOf(home).getLastRequestedPermission().requestCode, asked,
                new int[]{-1, -1});
        idle();
        assertNull(shadowOf(home).getNextStartedActivity());
        // This toast comes from utilcode, so its text is read through latestToast().
        assertEquals("获取权限失败", latestToast());

        // The first back press only shows the hint; the second one finishes the home.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        assertEquals(app.getString(R.string.press_again_to_exit), ShadowToast.getTextOfLatestToast());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    // ---- helpers ----

    private static Uri imageUri(long id) {
        // For example, id 2 gives the images URI ending in /2.
        return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
    }

    /** What PictureSelector hands back on this device (Android Q and later): the media's content URIs. */
    private static ArrayList<LocalMedia> picked(Uri... uris) {
        ArrayList<LocalMedia> picked = new ArrayList<>();
        for (Uri uri : uris) {
            LocalMedia media = new LocalMedia();
            // On this device the path of each LocalMedia holds the content URI string, not a file
            // path.
            media.setPath(uri.toString());
            picked.add(media);
        }
        return picked;
    }

    private ActivityController<MainActivity> home() {
        // setup runs create, start, postCreate, resume and visible.
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        idle();
        return controller;
    }

    /** The tile with this label, in the main tiles or the tools. */
    private static void clickTile(MainActivity home, String label) {
        // Only laid-out children are searched, which is why the tests use a screen tall enough for
        // every tile.
        for (int id : new int[]{R.id.recyclerView, R.id.recyclerView2}) {
            RecyclerView rv = home.findViewById(id);
            for (int i = 0; i < rv.getChildCount(); i++) {
                View item = rv.getChildAt(i);
                TextView name = item.findViewById(R.id.tv_name);
                if (name != null && label.contentEquals(name.getText())) {
                    // Waits one second of looper time before the tap, so click guards that ignore
                    // fast repeats let it through.
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // a user's pace
                    View touch = item.findViewById(R.id.touch);
                    (touch != null && touch.hasOnClickListeners() ? touch : item).performClick();
                    idle();
                    return;
                }
            }
        }
        throw new AssertionError("no tile " + label);
    }

    private static void clickButton(Dialog dialog, String text) {
        // Breadth-first search of the dialog's views for a button with this exact text.
        List<View> views = new ArrayList<>();
        views.add(dialog.getWindow().getDecorView());
        while (!views.isEmpty()) {
            View v = views.remove(0);
            if (v instanceof Button && text.contentEquals(((Button) v).getText())) {
                v.performClick();
                idle();
                return;
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    views.add(((ViewGroup) v).getChildAt(i));
                }
            }
        }
        throw new AssertionError("no button " + text);
    }

    private static Intent next(Activity from, Class<?> screen) {
        // Idles first, since many routes start their screen from posted work.
        idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started, expected " + screen.getSimpleName(), next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The result the system's capture dialog gives when the user allows it: a projection token. */
    public static Intent grantedCapture() throws Exception {
        // The interface is hidden from the SDK, so it is loaded by name and implemented with a
        // Proxy.
        Class<?> projectionInterface = Class.forName("android.media.projection.IMediaProjection");
        Binder token = new Binder();
        Object projection = Proxy.newProxyInstance(projectionInterface.getClassLoader(), new Class<?>[]{projectionInterface},
                (proxy, method, args) -> {
                    // asBinder returns the token, and isValid and canProjectVideo report true. Any
                    // other method returns false, 0 or null, according to its return type.
                    switch (method.getName()) {
                        case "asBinder":
                            return token;
                        case "isValid":
                        case "canProjectVideo":
                            return true;
                        default:
                            Class<?> type = method.getReturnType();
                            return type == boolean.class ? false : type == int.class ? 0 : null;
                    }
                });
        // Attaching the proxy as the token's local interface means a lookup on the token returns
        // the proxy directly, without an IPC call.
        token.attachInterface((android.os.IInterface) projection, "android.media.projection.IMediaProjection");
        Bundle extras = new Bundle();
        // The granted result carries the token under the platform's media projection extra key.
        extras.putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", (IBinder) token);
        return new Intent().putExtras(extras);
    }

    /** utilcode's ToastUtils shows its text in a view of its own. */
    private static String latestToast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        assertNotNull("no toast", toast);
        // Plain toasts report their text directly; otherwise the first non-empty TextView in the
        // toast's own view is used.
        if (ShadowToast.getTextOfLatestToast() != null) {
            return ShadowToast.getTextOfLatestToast();
        }
        List<View> views = new ArrayList<>();
        views.add(toast.getView());
        while (!views.isEmpty()) {
            View v = views.remove(0);
            if (v instanceof TextView && ((TextView) v).length() > 0) {
                return ((TextView) v).getText().toString();
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    views.add(((ViewGroup) v).getChildAt(i));
                }
            }
        }
        return null;
    }

    private static void idle() {
        // Five passes, because work run in one pass may post more work.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The device's recorder: like the real one, prepare() opens (creates) the output file. */
    @Implements(MediaRecorder.class)
    public static class DeviceMediaRecorder extends ShadowMediaRecorder {
        /**
         * Static, so the test can reach the recorder that the app created and prepared.
         */
        static DeviceMediaRecorder last;

        @Implementation
        @Override
        protected void prepare() {
            // Keeps the shadow's state changes, which the tests read through getState().
            super.prepare();
            last = this;
            try {
                // Creates the empty output file at the recorder's output path, so the test can
                // find the mp4 in the cache.
                new FileOutputStream(getOutputPath()).close();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * The device's gallery: the MediaStore rows of the files the test wrote; a new entry is a file
     * in the cache.
     */
    public static class GalleryProvider extends ContentProvider {
        /**
         * Static, because Robolectric creates the provider and setUp cannot hand it the list any
         * other way.
         */
        public static List<Object[]> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Without a projection, the query returns id, name, MIME type and path.
            String[] columns = projection != null ? projection : new String[]{"_id", "_display_name", "mime_type", "_data"};
            MatrixCursor cursor = new MatrixCursor(columns);
            // A numeric last segment, such as /3, selects the one row with that id; a collection
            // URI returns all rows.
            String last = uri.getLastPathSegment();
            for (Object[] row : rows) {
                File file = (File) row[3];
                if (last != null && last.matches("\\d+") && Long.parseLong(last) != (Long) row[0]) continue;
                // A selection on mime_type is matched against the first argument only, so a
                // GIF-only query returns just a.gif.
                if (selection != null && selection.contains("mime_type") && args != null && !args[0].equals(row[2])) continue;
                Object[] values = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    switch (columns[i]) {
                        case "_id": values[i] = row[0]; break;
                        case "_display_name": values[i] = row[1]; break;
                        case "mime_type": values[i] = row[2]; break;
                        case "_size": values[i] = file.length(); break;
                        case "_data": values[i] = file.getAbsolutePath(); break;
                        case "relative_path": values[i] = "Pictures/"; break;
                        case "width":
                        // Every test file is 8x8 pixels.
                        case "height": values[i] = 8; break;
                        // Any other column reads 0L, so numeric columns the picker asks for still
                        // have a value.
                        default: values[i] = 0L;
                    }
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The new id continues the sequence, so openFile can still find the row by index.
            long id = rows.size() + 1;
            String name = values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
            rows.add(new Object[]{id, name, values.getAsString(MediaStore.MediaColumns.MIME_TYPE),
                    new File(getContext().getCacheDir(), name)});
            return Uri.withAppendedPath(uri, String.valueOf(id));
        }

        @Override
        public android.os.ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // The id minus one is the list index, so id 3 opens rows.get(2).
            File file = (File) rows.get(Integer.parseInt(uri.getLastPathSegment()) - 1)[3];
            return android.os.ParcelFileDescriptor.open(file, android.os.ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
