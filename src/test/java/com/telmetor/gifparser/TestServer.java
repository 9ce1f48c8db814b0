package com.telmetor.gifparser;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;
import com.telmetor.gifparser.data.Repository;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import redeem.ApiResponse;
import server.GifApiServer;

/**
 * The stand-in server for the account tests: fresh data, and a user signed in the only way this
 * build allows, by the app loading a user the server knows (WeChat sign-in always refuses).
 * Repository is a process-wide object, so each test signs out again when it ends.
 */
public final class TestServer {

    private TestServer() {
    }

    /** A test's rule: the server's default data and nobody signed in before it, signed out after it. */
    public static class Session extends ExternalResource {
        @Override
        protected void before() throws Exception {
            fresh();
        }

        @Override
        protected void after() {
            try {
                signOut();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The shared server with its default data, nobody signed in. */
    public static GifApiServer fresh() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        GifApiServer server = GifApiServer.shared();
        server.reset();
        signOut();
        return server;
    }

    /** Loads userId's info from the server, as the app does after a sign-in or a purchase. */
    public static void signIn(String userId) {
        Repository.INSTANCE.loadUserInfo(userId);
        until("user " + userId + " loaded", () -> {
            ApiResponse user = Repository.INSTANCE.getUserInfo().getValue();
            return user != null && userId.equals(user.getUserId());
        });
    }

    public static void signOut() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        Repository.INSTANCE.logout(() -> {
            done.countDown();
            return kotlin.Unit.INSTANCE;
        });
        done.await(5, TimeUnit.SECONDS);
        until("signed out", () -> Repository.INSTANCE.getUserInfo().getValue() == null);
    }

    /** Runs the main looper (and lets the IO threads work) until cond holds; fails after 10 s. */
    public static void until(String what, BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for: " + what);
    }

    /** The text of the latest toast, shown with Toast.makeText or ToastUtils' own view. */
    public static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        String text = ShadowToast.getTextOfLatestToast();
        if (text == null && toast.getView() != null) {
            TextView view = toast.getView().findViewById(android.R.id.message);
            text = view == null ? null : view.getText().toString();
        }
        return text;
    }

    /** Runs the main looper for about ms milliseconds. */
    public static void idleFor(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
