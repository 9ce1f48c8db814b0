/*
 * Drives the coupon centre against the shared test API server while signed in as user 10001. Each
 * status tab is a CouponFragment, found by its type. Its rows are read as codes from the
 * BindingAdapter's models, and the test polls until they equal an expected list. redeem types a
 * code into the available tab, taps exchange and waits until the dialog shows the server's answer
 * instead of its progress text. Each test then checks what the server recorded through
 * couponStatus.
 */
package com.telmetor.gifparser.ui.coupon;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.drake.brv.BindingAdapter;
import com.telmetor.gifparser.TestServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import redeem.Coupon;
import server.GifApiServer;

/** The coupon centre: the user's redeem codes by status, and redeeming one. */
@RunWith(RobolectricTestRunner.class)
public class CouponActivityTest {

    @Rule
    public final TestServer.Session session = new TestServer.Session();
    private final GifApiServer server = GifApiServer.shared();
    private CouponActivity activity;

    @Before
    public void setUp() throws Exception {
        // Signing in before the activity is built means the lists it loads during setup are those
        // of user 10001, whose codes the tests expect.
        TestServer.signIn("10001");
        activity = Robolectric.buildActivity(CouponActivity.class).setup().get();
    }

    /**
     * Scans the attached fragments, so a tab that has not been created yet is not found and fails
     * with an AssertionError. The expired tab is one example; the first test moves the pager to it
     * before asking for it.
     */
    private CouponFragment list(String type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CouponFragment && ((CouponFragment) fragment).type.equals(type)) {
                return (CouponFragment) fragment;
            }
        }
        throw new AssertionError("no " + type + " list");
    }

    /**
     * Codes come out in adapter order. A null model list gives an empty list rather than an
     * exception, so a poll for codes keeps retrying while the list has not loaded.
     */
    private static List<String> codes(CouponFragment fragment) {
        List<String> codes = new ArrayList<>();
        List<Object> models = ((BindingAdapter) fragment.binding.rvCoupon.getAdapter()).getModels();
        if (models != null) {
            for (Object model : models) {
                codes.add(((Coupon) model).getCode());
            }
        }
        return codes;
    }

    /**
     * The comparison is List.equals, so order and length both count: a list showing B then A, or
     * with an extra row, never matches ("A", "B").
     */
    private static void waitForCodes(CouponFragment fragment, String... expected) {
        TestServer.until(fragment.type + " list " + Arrays.toString(expected),
                () -> codes(fragment).equals(Arrays.asList(expected)));
    }

    /** Types a code into the available list's box and taps exchange; returns the answer shown. */
    private String redeem(String code) {
        CouponFragment available = list("available");
        available.binding.rewardCodeInput.setText(code);
        // Clearing the shadow's record means getLatestDialog can only return a dialog opened by
        // this click, not one left from an earlier redeem.
        ShadowDialog.reset();
        available.binding.exchangeButton.performClick();
        // While the request is in flight, the dialog shows the progress text. Waiting until that
        // text is gone means the visible text is the server's reply.
        TestServer.until("redeem answered", () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing()
                    && !texts(dialog.getWindow().getDecorView()).contains("兑换码兑换中...");
        });
        // The first visible text in the dialog, in depth-first order, is taken as the answer.
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).get(0);
    }

    /**
     * Visibility is checked only on TextViews: a hidden TextView is dropped, but ViewGroups are
     * descended into whatever their own visibility.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    @Test
    public void listsTheCouponsByStatusAndRedeemingOneMarksItUsed() {
        waitForCodes(list("available"), "VIP-1001A");
        waitForCodes(list("used"), "VIP-1001B");
        // The expired tab sits at pager index 2. The short idle lets its fragment attach before
        // list("expired") looks for it.
        activity.binding.viewPager.setCurrentItem(2, false);
        TestServer.idleFor(50);
        waitForCodes(list("expired"), "VIP-1001C");

        assertEquals("兑换码已核销", redeem("VIP-1001A"));
        assertEquals("used", server.couponStatus("VIP-1001A"));
        // The used list does not change when a code is redeemed elsewhere, so a reload is forced.
        // The redeemed code is then expected ahead of the one that was already used.
        list("used").binding.refreshLayout.showLoading(null, true);
        waitForCodes(list("used"), "VIP-1001A", "VIP-1001B");
    }

    @Test
    public void anExpiredCodeGetsTheServersRefusal() {
        assertEquals("兑换码已过期", redeem("VIP-1001C"));
        assertEquals("expired", server.couponStatus("VIP-1001C"));
    }

    @Test
    public void aSignedOutRedeemGetsTheServersRefusal() throws Exception {
        TestServer.signOut();
        assertEquals("用户不存在", redeem("VIP-1001A"));
        assertEquals("available", server.couponStatus("VIP-1001A"));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        CouponFragment available = list("available");
        waitForCodes(available, "VIP-1001A");
        // Twelve codes: the one the user already has, plus eleven added with an expiry one day
        // ahead (86400 seconds after the current time in seconds).
        String[] codes = new String[12];
        codes[0] = "VIP-1001A";
        for (int i = 1; i < 12; i++) {
            codes[i] = "VIP-P" + i;
            server.addCoupon("10001", codes[i], 1, System.currentTimeMillis() / 1000 + 86400);
        }
        available.binding.refreshLayout.showLoading(null, true);
        // After the reload, only the first ten codes are expected, in the order they were added.
        waitForCodes(available, Arrays.copyOf(codes, 10));
        TestServer.idleFor(50);
        // Scrolling far past the end triggers the next page, which must bring in the last two
        // codes after the first ten.
        available.binding.rvCoupon.scrollBy(0, 100_000);
        waitForCodes(available, codes);
    }
}
