/*
 * Robolectric tests that play the part of another app handing media to IntentReceiverActivity,
 * then follow the activity it starts. They cover a VIEW intent from a documents provider and SEND
 * intents carrying media-store URIs. Each test installs a fresh DeviceMedia in setUp, then grants
 * or denies the media permissions itself. The receive helper resolves an intent through the
 * package manager and builds the receiver from the intent actually delivered. The later tests
 * cover unsupported types, screen recreation and a refused permission that the user later grants
 * in settings.
 */
package com.telmetor.gifparser.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.text.format.Formatter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.Utils;
import com.landeza.giftools.TestGifs;
import com.telmetor.gifparser.R;
import com.telmetor.gifparser.util.ExternalLinkUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/** "Share to" / "open with" the app: IntentReceiverActivity as another app reaches it. */
@RunWith(RobolectricTestRunner.class)
public class IntentReceiverTest {

    /**
     * Both media-read permissions are granted or denied together, as one set, by every test.
     */
    private static final String[] MEDIA = {Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
    private final Application app = RuntimeEnvironment.getApplication();
    private DeviceMedia media;

    @Before
    public void setUp() {
        // Each test gets its own media store; gif and media.add register files there and return
        // content URIs for them.
        media = DeviceMedia.install(app);
    }

    /** Another app's Intent, resolved and delivered the way the system does it. */
    private IntentReceiverActivity receive(Intent intent) {
        // Resolving through the package manager exercises the manifest's intent filters: the test
        // fails unless exactly one activity matches, whether none matches or a second one also
        // claims the intent.
        List<ResolveInfo> targets = app.getPackageManager().queryIntentActivities(intent, 0);
        assertEquals(1, targets.size());
        app.startActivity(new Intent(intent).setClassName(app, targets.get(0).activityInfo.name)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        // The intent is read back from the application's started list to confirm the resolved
        // target is IntentReceiverActivity before that activity is built.
        Intent delivered = shadowOf(app).getNextStartedActivity();
        assertEquals(IntentReceiverActivity.class.getName(), delivered.getComponent().getClassName());
        IntentReceiverActivity receiver = Robolectric.buildActivity(IntentReceiverActivity.class, delivered).setup().get();
        Taps.idle();
        return receiver;
    }

    private Uri gif(String name) throws Exception {
        // Writes a 12x8 GIF with two frames, red then blue, each with a value of 100, and
        // registers it under Download/ as image/gif with the same 12x8 size.
        File file = new File(TestGifs.write(app, name, 12, 8, new int[]{Color.RED, Color.BLUE}, new int[]{100, 100}).getPath());
        return media.add(file, "Download/", "image/gif", 12, 8);
    }

    private static Intent share(Uri uri, String type) {
        // The read grant mirrors what a sending app adds so the receiver may open the URI.
        return new Intent(Intent.ACTION_SEND).setType(type).putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    @Test
    public void aGifOpenedFromTheFilesAppIsPreviewedSharedEditedAndDeleted() throws Exception {
        shadowOf(app).grantPermissions(MEDIA);
        FilesDocuments.install(app);
        // The GIF is moved into external storage's Download folder, because the documents URI
        // built below points at that path.
        File file = new File(Environment.getExternalStorageDirectory(), "Download/shared.gif");
        file.getParentFile().mkdirs();
        assertTrue(new File(TestGifs.write(app, "shared.gif", 12, 8, new int[]{Color.RED, Color.BLUE}, new int[]{100, 100})
                .getPath()).renameTo(file));
        Uri uri = FilesDocuments.uri("Download/shared.gif");
        // Both read and write are granted here; the delete step at the end depends on the write
        // grant.
        IntentReceiverActivity receiver = receive(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "image/gif")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
        assertFalse(ExternalLinkUtils.isExternalStorageManager(app));   // so the media permissions were asked

        Intent open = shadowOf(receiver).getNextStartedActivity();
        assertEquals(GifPreviewActivity.class.getName(), open.getComponent().getClassName());
        // The preview receives the same URI the Files app sent, under the extra key "path".
        assertEquals(uri, open.getParcelableExtra("path"));
        GifPreviewActivity preview = Robolectric.buildActivity(GifPreviewActivity.class, open).setup().get();
        assertEquals("shared.gif", ((TextView) preview.findViewById(R.id.title)).getText().toString());
        // The subtitle is the formatted file size followed by width x height, so a 12x8 GIF ends
        // in " 12x8".
        assertEquals(Formatter.formatFileSize(preview, file.length()) + " 12x8",
                ((TextView) preview.findViewById(R.id.action_bar_subtitle)).getText().toString());

        Taps.sharesAndOpensCrop(preview, uri);

        preview.findViewById(R.id.delete).performClick();   // the Files app granted writing
        // Deleting through the preview removes the real file and closes the preview.
        assertFalse(file.exists());
        assertTrue(preview.isFinishing());
    }

    @Test
    public void aSharedMp4OpensTheTrimScreenAndAnotherTypeIsRefused() throws Exception {
        shadowOf(app).grantPermissions(MEDIA);
        // A 64x48 MP4 is registered under Movies/ so its URI can be shared like one from a gallery
        // app.
        Uri video = media.add(DeviceMedia.mp4(app, "clip.mp4"), "Movies/", "video/mp4", 64, 48);

        IntentReceiverActivity receiver = receive(share(video, "video/mp4"));
        Intent open = shadowOf(receiver).getNextStartedActivity();
        assertEquals(VideoTrim2GifActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(video, open.getParcelableExtra("uri"));
        // For a supported type the receiver starts the next screen and stays open.
        assertFalse(receiver.isFinishing());

        // An image shared as "image/*" reaches the receiver; the provider's type decides.
        Uri png = media.add(DeviceMedia.png(app, "still.png", Color.GREEN), "Pictures/", "image/png", 8, 8);
        IntentReceiverActivity other = receive(share(png, "image/*"));
        // The PNG is refused: nothing is started, a toast names the unsupported format, and the
        // receiver finishes.
        assertNull(shadowOf(other).getNextStartedActivity());
        assertEquals(app.getString(R.string.exception_unspport_file_format), ShadowToast.getTextOfLatestToast());
        assertTrue(other.isFinishing());
    }

    @Test
    public void turningTheScreenWhileThePreviewIsOpenDoesNotOpenASecondOne() throws Exception {
        shadowOf(app).grantPermissions(MEDIA);
        // The intent targets the class directly instead of going through receive, so the
        // controller is kept and can recreate the activity.
        app.startActivity(share(gif("turned.gif"), "image/gif").setClass(app, IntentReceiverActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        Intent delivered = shadowOf(app).getNextStartedActivity();
        ActivityController<IntentReceiverActivity> controller = Robolectric.buildActivity(IntentReceiverActivity.class, delivered).setup();
        Taps.idle();
        assertEquals(GifPreviewActivity.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());

        // Recreating stands in for a screen rotation; the new instance must not start the preview
        // again.
        controller.recreate();
        Taps.idle();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    /** The user refuses every permission in the system's request dialog. */
    private static void refuse(Activity activity) {
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // One result per requested permission, all of them denied.
        int[] results = new int[asked.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        Taps.idle();
        // Robolectric records the permission request as a started activity; reading it here clears
        // it, so the caller's next check sees only what came after the refusal.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void aRefusedPermissionTakesTheRefusalPathAndSettingsLeadBack() throws Exception {
        shadowOf(app).denyPermissions(MEDIA);
        // utilcode is initialised with the application before MainActivity uses it.
        Utils.init(app);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Taps.tap(home.findViewById(R.id.recyclerView2), 7);   // crop
        refuse(home);
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);   // utilcode's toast view
        // The home screen and the receiver show different refusal texts; this one comes from
        // utilcode's custom toast view.
        assertEquals("获取权限失败", toast.getText().toString());
        assertNull(shadowOf(home).getNextStartedActivity());

        IntentReceiverActivity receiver = receive(share(gif("later.gif"), "image/gif"));
        refuse(receiver);
        assertEquals("权限获取失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(receiver).getNextStartedActivity());
        // After the refusal the receiver shows a dialog, and its positive button leads to the
        // app's own details page in system settings.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Taps.idle();
        Intent settings = shadowOf(receiver).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());

        // The permissions are granted before the result arrives, as if the user allowed them in
        // settings.
        shadowOf(app).grantPermissions(MEDIA);   // granted in the settings screen
        // Settings returns RESULT_CANCELED with no data, so the receiver has to check the
        // permissions again itself and then opens the preview.
        shadowOf(receiver).receiveResult(settings, Activity.RESULT_CANCELED, null);
        Taps.idle();
        assertEquals(GifPreviewActivity.class.getName(),
                shadowOf(receiver).getNextStartedActivity().getComponent().getClassName());
    }
}
