/*
 * Checks what a start of GifApplication does with the Repository. It asks the server for the app
 * config and for the stored user's info; with the server stopped, it keeps the user and the app id
 * it stored; and when the server refuses a sign-in answer, nobody is signed in. The Session rule
 * gives each test fresh server data and signs out afterwards, because Repository.INSTANCE outlives
 * a single test.
 */
package com.telmetor.gifparser.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.telmetor.gifparser.GifApplication;
import com.telmetor.gifparser.R;
import com.telmetor.gifparser.TestServer;
import com.telmetor.gifparser.ui.MainActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import server.GifApiServer;

/** App start: GifApplication loads the app config and the user stored by an earlier run. */
@RunWith(RobolectricTestRunner.class)
public class RepositoryTest {

    private final Repository repository = Repository.INSTANCE;
    @Rule
    public final TestServer.Session session = new TestServer.Session();
    private final GifApiServer server = GifApiServer.shared();

    /** The process ends: what is in memory is gone, what the app stored stays. */
    private void restartApp() {
        // Both values are cleared first, so the wait below can end only on values that the new
        // onCreate loads.
        repository.getUserInfo().setValue(null);
        repository.getAppConfig().setValue(null);
        ((GifApplication) RuntimeEnvironment.getApplication()).onCreate();
        TestServer.until("config and user loaded",
                () -> repository.getAppConfig().getValue() != null && repository.getUserInfo().getValue() != null);
    }

    @Test
    public void appStartLoadsTheConfigAndTheStoredUserFromTheServer() {
        TestServer.signIn("10002");
        server.reset();

        restartApp();

        TestServer.until("both asked for", () -> server.requests().containsAll(Arrays.asList(
                "/app/config {}", "/user/info {\"user_id\":\"10002\"}")));
        assertEquals("10002", repository.getCurrentUserId());
        assertEquals("wx0000000000000000", repository.getAppId());
        // a user the server has not made paid
        assertFalse(repository.isPurchased());
        assertFalse(repository.isLoggedIn());
    }

    @Test
    public void withTheServerDownTheAppStartsOnWhatItStoredAndTheHomeOpens() {
        TestServer.signIn("10002");
        // The first restart, with the server up, loads the config and the user; the second, with
        // the server stopped, has to start from what the app kept.
        restartApp();
        server.stop();
        try {
            // The wait inside restartApp must now end without the server, so the config and the
            // user can only come from the app's stored copies.
            restartApp();

            assertEquals("10002", repository.getCurrentUserId());
            assertEquals("wx0000000000000000", repository.getAppId());
            // Built without an intent, the way the launcher chain would open the home.
            MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
            RecyclerView tiles = home.findViewById(R.id.recyclerView);
            assertTrue(tiles.getAdapter().getItemCount() > 0);
        } finally {
            // Starting the server again in finally lets the later tests in this process find it
            // running.
            server.start();
        }
    }

    @Test
    public void theServerRefusesAWeChatSignInAndNobodyIsSignedIn() {
        // Cleared first, so that the wait below ends only on the status this sign-in produces.
        repository.getLoginStatus().setValue(null);
        SendAuth.Resp answer = new SendAuth.Resp();
        answer.code = "wechat-code";
        answer.state = "wechat_sdk_demo_test";

        repository.login(answer);

        TestServer.until("sign-in answered", () -> repository.getLoginStatus().getValue() != null);
        assertEquals(LoginStatus.FAILED, repository.getLoginStatus().getValue());
        assertNull(repository.getUserInfo().getValue());
        // The request log holds each path with its JSON body; only the start of the body is
        // matched, so whatever follows the code does not matter.
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("/wechat/login {\"code\":\"wechat-code\"")));
    }
}
