package com.telmetor.gifparser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.telmetor.gifparser.ui.MainActivity;
import com.telmetor.gifparser.ui.SplashAdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The launcher as Android starts it: privacy dialog, then the home screen. */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private Activity launch() {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(SplashAdActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(SplashAdActivity.class, launch).setup().get();
    }

    private static void idle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void agreeingOpensTheHomeWithItsTilesAndASecondStartSkipsTheDialog() {
        Activity splash = launch();
        Dialog policy = ShadowDialog.getLatestDialog();
        assertTrue(policy.isShowing());

        policy.findViewById(R.id.positive).performClick();
        idle();   // the splash ad never fills: the no-ad path goes on to the home screen

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView tiles = home.findViewById(R.id.recyclerView);
        assertTrue(tiles.getAdapter().getItemCount() > 0);

        ShadowDialog.reset();
        Activity again = launch();
        idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void disagreeingClosesTheAppAndSavesNothing() {
        Activity splash = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.negative).performClick();
        idle();

        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowDialog.reset();
        launch();
        assertNotNull(ShadowDialog.getLatestDialog());
        assertFalse(context.getSharedPreferences("ez_gif_maker", Context.MODE_PRIVATE).getBoolean("privacy_policy", false));
    }
}
