/*
 * Runs Vodeo2GifService on frames registered with ShadowMediaMetadataRetriever and checks what it
 * produces. That is the GIF written to save_path, read back through TestGifs, and the last
 * notification the service posts. The work runs off the main thread, so each test polls the
 * notification manager until the text is no longer the waiting message. Times in the extras are
 * microseconds, like the retriever's frame times.
 */
package com.telmetor.gifparser.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import com.landeza.giftools.TestGifs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import pl.droidsonroids.gif.GifDecoder;

/** The background video-to-GIF service, started with the extras its onStartCommand reads. */
@RunWith(RobolectricTestRunner.class)
public class Vodeo2GifServiceTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds the start intent with the extras that onStartCommand reads: start_time and duration
     * in microseconds, then the output width and height.
     */
    private Intent job(String video, File out, long startUs, long durationUs, int width, int height) {
        return new Intent(context, Vodeo2GifService.class)
                .putExtra("video", video).putExtra("save_path", out.getAbsolutePath())
                .putExtra("start_time", startUs).putExtra("duration", durationUs)
                .putExtra("width", width).putExtra("height", height);
    }

    /**
     * A 40x32 solid frame, larger than the 20x16 output, so a pixel sampled after scaling keeps
     * the frame's colour.
     */
    private static Bitmap frame(int color) {
        Bitmap bitmap = Bitmap.createBitmap(40, 32, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** Waits for the worker thread's last notification (the one that is no longer "please wait"). */
    private Notification finished() throws InterruptedException {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Polls up to 200 times with 50 ms sleeps, about 10 s, looking only at the first
        // notification.
        for (int i = 0; i < 200; i++) {
            List<Notification> all = shadowOf(manager).getAllNotifications();
            if (!all.isEmpty()) {
                CharSequence text = all.get(0).extras.getCharSequence(Notification.EXTRA_TEXT);
                if (!"Please wait a moment…".contentEquals(text)) {
                    return all.get(0);
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("the service never finished");
    }

    @Test
    public void convertsTheTimeRangeIntoAGifAndReportsSuccess() throws Exception {
        String video = "/sdcard/DCIM/clip.mp4";
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
        for (int i = 0; i < colors.length; i++) {   // a frame every 100 ms from 2.0 s
            ShadowMediaMetadataRetriever.addFrame(video, 2_000_000L + i * 100_000L, frame(colors[i]));
        }
        File out = new File(context.getCacheDir(), "clip.gif");

        // Start 2.1 s with a duration of 0.3 s covers the frames at 2.1, 2.2 and 2.3 s (green,
        // blue, yellow) and leaves out red at 2.0 s; startCommand is given start id 1.
        Robolectric.buildService(Vodeo2GifService.class, job(video, out, 2_100_000L, 300_000L, 20, 16))
                .create().startCommand(0, 1);
        Notification done = finished();

        assertEquals("Video to GIF: completed", done.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        GifDecoder gif = TestGifs.open(context, Uri.fromFile(out));
        assertEquals(20, gif.getWidth());
        assertEquals(16, gif.getHeight());
        // Pixel (10, 8) is the centre of the 20x16 output.
        assertEquals(Arrays.asList(Color.GREEN, Color.BLUE, Color.YELLOW), TestGifs.colorsAt(gif, 10, 8));
        // With no delay extra, the first frame here lasts 100 ms.
        assertEquals(100, gif.getFrameDuration(0));
    }

    @Test
    public void aDelayExtraSetsTheFrameIntervalAndDelay() throws Exception {
        String video = "/sdcard/DCIM/slow.mp4";
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < colors.length; i++) {   // a frame every 200 ms from 1.0 s
            ShadowMediaMetadataRetriever.addFrame(video, 1_000_000L + i * 200_000L, frame(colors[i]));
        }
        File out = new File(context.getCacheDir(), "slow.gif");

        // With delay 200 over 1.0 s to 1.6 s, the range holds three 200 ms steps, at 1.0, 1.2 and
        // 1.4 s, giving red, green and blue, each lasting 200 ms.
        Robolectric.buildService(Vodeo2GifService.class, job(video, out, 1_000_000L, 600_000L, 20, 16).putExtra("delay", 200))
                .create().startCommand(0, 1);
        Notification done = finished();

        assertEquals("Video to GIF: completed", done.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        GifDecoder gif = TestGifs.open(context, Uri.fromFile(out));
        assertEquals(Arrays.asList(Color.RED, Color.GREEN, Color.BLUE), TestGifs.colorsAt(gif, 10, 8));
        assertEquals(200, gif.getFrameDuration(0));
    }

    @Test
    public void refusesMissingParametersAndReportsAVideoWithoutFrames() throws Exception {
        File out = new File(context.getCacheDir(), "none.gif");
        // Width 0 is refused before any conversion starts: the service answers with a toast
        // through the main looper, which the idle below runs.
        Robolectric.buildService(Vodeo2GifService.class, job("/sdcard/a.mp4", out, 0, 1_000_000L, 0, 16))
                .create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("视频转换参数错误", ShadowToast.getTextOfLatestToast());

        // No frames were added for empty.mp4, so this job is accepted but ends in the failure
        // notification; start id 2 makes it the service's second start.
        Robolectric.buildService(Vodeo2GifService.class, job("/sdcard/empty.mp4", out, 0, 500_000L, 20, 16))
                .create().startCommand(0, 2);
        Notification failed = finished();
        assertEquals("Video to GIFFailed", failed.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Failed", failed.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
