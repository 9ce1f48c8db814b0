/*
 * Checks the start sequence from the manifest launcher: agreeing to the privacy dialog leads to
 * the home screen and is remembered, declining finishes the splash and stores nothing, and the
 * dialog's text carries links that open the in-app browser. A user already known as paid and
 * signed in is sent home by the splash screen's create alone. Each launch builds SplashAdActivity
 * from the launch intent, and dialogs are read through ShadowDialog, whose latest dialog survives
 * across launches until it is reset.
 */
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
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telmetor.gifparser.data.Repository;
import com.telmetor.gifparser.ui.BrowserActivity;
import com.telmetor.gifparser.ui.MainActivity;
import com.telmetor.gifparser.ui.SplashAdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.GifApiServer;

/** The launcher as Android starts it: privacy dialog, then the home screen. */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

    /**
     * The application context, so the shared preferences read here are the same ones the app
     * writes.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Also asserts that the launcher is SplashAdActivity, so a changed manifest fails here first.
     */
    private Activity launch() {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(SplashAdActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(SplashAdActivity.class, launch).setup().get();
    }

    /**
     * Twenty passes of the main looper with no sleeping: only work already queued, or posted
     * during these passes, is run.
     */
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

        // The second launch below relies on this click having stored the agreement.
        policy.findViewById(R.id.positive).performClick();
        idle();   // the splash ad never fills: the no-ad path goes on to the home screen

        // getNextStartedActivity removes the intent it returns, so each started activity is seen
        // once.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView tiles = home.findViewById(R.id.recyclerView);
        assertTrue(tiles.getAdapter().getItemCount() > 0);

        // Clears the recorded dialog so that the null check below sees only what the second launch
        // shows.
        ShadowDialog.reset();
        Activity again = launch();
        idle();
        // No dialog on the second start shows that the agreement was kept, and that the splash
        // goes on without asking.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thePolicyTextLinksBothPagesToTheBrowser() {
        Activity splash = launch();
        TextView policy = ShadowDialog.getLatestDialog().findViewById(R.id.policy);
        Spanned text = (Spanned) policy.getText();
        String[][] links = {
                {context.getString(R.string.privacy_policy), "https://app.example/privacy_policy_cn.html"},
                {context.getString(R.string.user_policy), "https://app.example/terms_cn.html"},
        };
        for (String[] link : links) {
            // The spans are looked up over the label's first character; the span found must then
            // run from start to start plus the label's length, covering exactly the label.
            int start = text.toString().indexOf(link[0]);
            ClickableSpan[] spans = text.getSpans(start, start + 1, ClickableSpan.class);
            assertEquals(link[0], 1, spans.length);
            assertEquals(start, text.getSpanStart(spans[0]));
            assertEquals(start + link[0].length(), text.getSpanEnd(spans[0]));
            // Calling onClick directly, with the TextView as the widget, runs the span's action
            // without a touch; it should start BrowserActivity with the page in the web_url extra.
            spans[0].onClick(policy);
            Intent page = shadowOf(splash).getNextStartedActivity();
            assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(link[1], page.getStringExtra("web_url"));
        }
        assertTrue(ShadowDialog.getLatestDialog().isShowing());   // reading a page decides nothing
    }

    @Test
    public void aVipUserGoesHomeWithoutTheSplashAd() throws Exception {
        GifApiServer server = GifApiServer.shared();
        server.addUser("vip-start");
        server.setUserVip("vip-start", true, 0);
        // commit writes synchronously, so the agreement is stored before the splash reads it.
        context.getSharedPreferences("ez_gif_maker", Context.MODE_PRIVATE).edit().putBoolean("privacy_policy", true).commit();
        Repository.INSTANCE.loadUserInfo("vip-start");
        try {
            // Polls up to 300 times with 10 ms sleeps, about 3 s, and stops as soon as the loaded
            // user counts as purchased.
            for (int i = 0; i < 300 && !Repository.INSTANCE.isPurchased(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertTrue(Repository.INSTANCE.isPurchased() && Repository.INSTANCE.isLoggedIn());

            // created only: the no-ad path would go home only once the looper runs the ad's answer
            Activity splash = Robolectric.buildActivity(SplashAdActivity.class).create().get();
            assertEquals(MainActivity.class.getName(),
                    shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
            // The splash has also finished itself within that same create.
            assertTrue(splash.isFinishing());
        } finally {
            TestServer.signOut();   // the stored user would outlive this test
        }
    }

    @Test
    public void disagreeingClosesTheAppAndSavesNothing() {
        Activity splash = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.negative).performClick();
        idle();

        assertTrue(splash.isFinishing());
        // Declining starts no activity at all.
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowDialog.reset();
        // A fresh launch shows the dialog again, and the preference reads false, its default, so
        // nothing was stored.
        launch();
        assertNotNull(ShadowDialog.getLatestDialog());
        assertFalse(context.getSharedPreferences("ez_gif_maker", Context.MODE_PRIVATE).getBoolean("privacy_policy", false));
    }
}
