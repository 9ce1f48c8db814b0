/*
 * Drives the app from its manifest launcher to the first screen a user reaches and writes a PNG of
 * that screen's window. The launcher activity is built through setup; if a dialog is showing, its
 * positive button is clicked, and the main looper is drained. Any activity the launcher then
 * started is built the same way before its decor view is drawn into a bitmap.
 * GifApiServer.shared() is called before any activity exists.
 */
package com.telmetor.gifparser;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import server.GifApiServer;

/**
 * Starts the program as a user does: the manifest's launcher, the privacy dialog agreed, then the
 * screen it opens (the home), and saves a PNG of that window. The app's server is the stand-in
 * on 127.0.0.1. Not matched by surefire's default includes, so it runs only when asked for:
 *   mvn -q test -Dtest=RunApp [-Dscreenshot=target/screenshot.png] [-Dqualifiers=w411dp-h891dp-xhdpi]
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    @SuppressWarnings("unchecked")
    public void launchAndScreenshot() throws Exception {
        GifApiServer.shared();
        // Qualifiers must be set before the activity is built, so that its window takes this size.
        RuntimeEnvironment.setQualifiers(System.getProperty("qualifiers", "w411dp-h891dp-xhdpi"));
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // getLaunchIntentForPackage returns null when no activity declares MAIN/LAUNCHER; without
        // this check the next line would fail with a bare NullPointerException.
        assertNotNull("no MAIN/LAUNCHER activity in the manifest", launch);
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        System.out.println("Launching " + cls.getName());
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
        // Only the most recent dialog is checked, and it may be null or already dismissed, so a
        // start without a dialog goes straight on.
        Dialog policy = ShadowDialog.getLatestDialog();
        if (policy != null && policy.isShowing()) {
            policy.findViewById(R.id.positive).performClick();
        }
        idle();
        // Only one hop past the launcher is followed; an activity started by that second activity
        // is not built.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            Class<? extends Activity> nextCls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            System.out.println("Then " + nextCls.getName());
            activity = Robolectric.buildActivity(nextCls, next).setup().get();
            idle();
        }
        View root = activity.getWindow().getDecorView();
        // createBitmap throws on a width or height of zero, so this relies on setup having laid
        // the window out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File(System.getProperty("screenshot", "target/screenshot.png")).getAbsoluteFile();
        // mkdirs lets the default target/screenshot.png path work even when the folder is missing.
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("Screenshot " + root.getWidth() + "x" + root.getHeight() + " -> " + out);
    }

    /**
     * Fifty passes with 10 ms sleeps, about half a second, give background threads time to post
     * work that the next pass then runs.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
