/*
 * Robolectric test of ScreenRecordHelper in a bare Activity that hands every activity result to
 * the helper. The test registers a gallery content provider under MediaStore.AUTHORITY and starts
 * a recording. It grants capture and checks for the recording's gallery row and file. It then
 * fires the notification's first action and checks the toast, and checks that the trim screen
 * opens with the saved Uri.
 */
package net.brivora.screenrecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;

import com.telmetor.gifparser.ui.HomeRoutesTest;
import com.telmetor.gifparser.ui.VideoTrim2GifActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

/**
 * The home's notification recorder, in a host that passes results on as the home does: capture
 * granted -> recording into a new gallery entry; the notification's stop action stops it, and the
 * saved video opens in the trim screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenRecordHelperTest {

    /**
     * Public and static so that Robolectric can create it.
     */
    public static class Host extends Activity {
        ScreenRecordHelper recorder;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            recorder = new ScreenRecordHelper(this);
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            // The capture grant reaches the recorder only through this forwarding.
            recorder.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Test
    public void theNotificationsStopActionSavesTheVideoAndOpensIt() throws Exception {
        // The rows list is static and shared, so it is reset here; the count checked below then
        // includes only this test's insert.
        HomeRoutesTest.GalleryProvider.rows = new ArrayList<>();
        Robolectric.setupContentProvider(HomeRoutesTest.GalleryProvider.class, MediaStore.AUTHORITY);
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.recorder.startRecording();
        Intent capture = shadowOf(host).getNextStartedActivityForResult().intent;
        // Delivers RESULT_OK with the granted capture data to Host.onActivityResult, and so to the
        // recorder.
        shadowOf(host).receiveResult(capture, Activity.RESULT_OK, HomeRoutesTest.grantedCapture());
        assertTrue(host.recorder.isRecording());
        Uri saved = host.recorder.getOutputUri();
        assertNotNull(saved);
        assertEquals(1, HomeRoutesTest.GalleryProvider.rows.size());    // the recording's gallery entry
        assertTrue(((File) HomeRoutesTest.GalleryProvider.rows.get(0)[3]).exists());

        NotificationManager manager = host.getSystemService(NotificationManager.class);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        // Sends the PendingIntent behind the first action; idling the main looper then lets the
        // stop run before the assertions.
        shown.actions[0].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(host.recorder.isRecording());
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
        assertEquals("录屏已保存", ShadowToast.getTextOfLatestToast());
        // The trim screen is started through the application context, so its Intent is read from
        // the application's shadow and not from host.
        Intent trim = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoTrim2GifActivity.class.getName(), trim.getComponent().getClassName());
        assertEquals(saved, trim.getParcelableExtra("uri"));
        // Releases the recorder at the end of the test.
        host.recorder.release();
    }
}
