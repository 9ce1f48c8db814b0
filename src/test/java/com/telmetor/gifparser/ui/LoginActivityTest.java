package com.telmetor.gifparser.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telmetor.gifparser.R;
import com.telmetor.gifparser.TestServer;
import com.telmetor.gifparser.data.LoginStatus;
import com.telmetor.gifparser.data.Repository;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sign-in: a signed-out user's purchase opens LoginActivity, whose WeChat sign-in refuses. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public final TestServer.Session session = new TestServer.Session();

    private static void clickLink(TextView view, String words) {
        Spanned text = (Spanned) view.getText();
        int start = text.toString().indexOf(words);
        for (ClickableSpan span : text.getSpans(start, start + words.length(), ClickableSpan.class)) {
            span.onClick(view);
        }
    }

    private static String nextWebUrl(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("web_url");
    }

    @Test
    public void signedOutPurchaseOpensLoginWhereWeChatSignInRefuses() {
        PurchaseActivity purchase = Robolectric.buildActivity(PurchaseActivity.class).setup().get();
        RecyclerView products = purchase.findViewById(R.id.product_list);
        products.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(purchase).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        clickLink(login.binding.textView, "用户协议");
        assertEquals("https://app.example/terms_cn.html", nextWebUrl(login));

        // not agreed yet: the privacy dialog asks first, and its own links open too
        login.binding.frameLayout.performClick();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        clickLink(privacy.findViewById(R.id.message), "隐私政策");
        assertEquals("https://app.example/privacy_policy_cn.html", nextWebUrl(login));

        privacy.findViewById(R.id.btn_agree).performClick();
        TestServer.idleFor(100);
        assertEquals("您还未安装微信客户端！", TestServer.latestToast());
        assertFalse(login.isFinishing());
        assertNotEquals(LoginStatus.LOGIN, Repository.INSTANCE.getLoginStatus().getValue());
        assertNull(Repository.INSTANCE.getUserInfo().getValue());

        // agreed now: a second try goes straight to WeChat, which is still not there
        ShadowToast.reset();
        login.binding.frameLayout.performClick();
        TestServer.idleFor(100);
        assertEquals("您还未安装微信客户端！", TestServer.latestToast());
        assertFalse(privacy.isShowing());
    }
}
