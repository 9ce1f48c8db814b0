/*
 * Opens the invitation screen as a chosen signed-in user and treats a non-empty tip text as the
 * sign that the page has loaded. bind types a code, submits it and returns the first toast as the
 * server's answer. rewards reads the reward rows straight from the adapter's models. The tests
 * compare what the screen shows with what the server recorded for inviter and invitee.
 */
package com.telmetor.gifparser.ui.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.drake.brv.BindingAdapter;
import com.telmetor.gifparser.TestServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import redeem.InviteReward;
import server.GifApiServer;

/** Invitations: the user's own code and rewards, and binding another user's code. */
@RunWith(RobolectricTestRunner.class)
public class InviteActivityTest {

    @Rule
    public final TestServer.Session session = new TestServer.Session();
    private final GifApiServer server = GifApiServer.shared();

    /**
     * Each call builds a new activity, so opening the inviter after the invitee's bind shows data
     * fetched after the bind.
     */
    private static InviteActivity open(String userId) {
        TestServer.signIn(userId);
        InviteActivity invite = Robolectric.buildActivity(InviteActivity.class).setup().get();
        TestServer.until("invitation page shown", () -> invite.binding.tipText.getText().length() > 0);
        return invite;
    }

    @SuppressWarnings("unchecked")
    private static List<InviteReward> rewards(InviteActivity invite) {
        RecyclerView list = invite.binding.rvRewards;
        // getModels returns a list of Object, so the cast goes through List<?>. The cast is
        // unchecked: a row of another type would only fail when it is read.
        return (List<InviteReward>) (List<?>) ((BindingAdapter) list.getAdapter()).getModels();
    }

    private static String bind(InviteActivity invite, String code) {
        invite.binding.inviteCodeInput.setText(code);
        invite.binding.submitButton.performClick();
        // The first toast after the click is taken as the server's reply.
        TestServer.until("bind answered", () -> TestServer.latestToast() != null);
        return TestServer.latestToast();
    }

    @Test
    public void bindingAnotherUsersCodeRecordsItAndTheInviterSeesTheReward() {
        InviteActivity invitee = open("10003");
        assertTrue(invitee.binding.tipText.getText().toString().endsWith("邀请码：" + server.inviteCodeOf("10003")));
        // User 10003 starts with no invitations, so the count reads "0".
        assertEquals("0", invitee.binding.countText.getText().toString());

        assertEquals("绑定成功", bind(invitee, server.inviteCodeOf("10001")));
        assertEquals(server.inviteCodeOf("10001"), server.boundInviteCodeOf("10003"));
        // After a successful bind the submit button is disabled, unlike after a refusal (see the
        // last test).
        assertFalse(invitee.binding.submitButton.isEnabled());

        InviteActivity inviter = open("10001");
        // The count reaches 2 rather than 1: the inviter's one existing reward plus the new one.
        // The new reward is the second row, at index 1.
        assertEquals("2", inviter.binding.countText.getText().toString());
        assertEquals("2", inviter.binding.titleText.getText().toString());
        List<InviteReward> rewards = rewards(inviter);
        assertEquals(2, rewards.size());
        assertEquals("邀请 10003", rewards.get(1).getName());
    }

    @Test
    public void theRewardRowsStayWhenTheListIsScrolledToItsEnd() {
        // Eleven new users (20000 to 200010) bind the inviter's code. With the existing reward,
        // that makes twelve rows.
        for (int i = 0; i < 11; i++) {
            server.addUser("2000" + i);
            server.bindInviteCode("2000" + i, server.inviteCodeOf("10001"));
        }
        InviteActivity invite = open("10001");
        TestServer.idleFor(100);
        assertEquals(12, rewards(invite).size());

        invite.binding.rvRewards.scrollBy(0, 100_000);
        // The scroll must send a request for the next page ("rpage"), yet the list must still hold
        // exactly twelve rows afterwards, neither emptied nor duplicated.
        TestServer.until("next reward page asked for", () -> server.requests().stream().anyMatch(r -> r.contains("rpage")));
        TestServer.idleFor(100);
        assertEquals(12, rewards(invite).size());
    }

    @Test
    public void aCodeThatDoesNotExistIsRefusedByTheServer() {
        InviteActivity invite = open("10003");

        assertEquals("邀请码不存在", bind(invite, "INV-9999"));
        assertNull(server.boundInviteCodeOf("10003"));
        // A refused bind leaves the button enabled so another code can be tried.
        assertTrue(invite.binding.submitButton.isEnabled());
    }
}
