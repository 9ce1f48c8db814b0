/*
 * Robolectric tests of LottieAnimationActivity, each run against a fresh activity started with an
 * Intent that carries no extras. The first test waits until the list holds three animations and
 * the preview has a composition, then reads the list models and counts text-coloured pixels drawn
 * by the preview. The second test follows the export menu item through VipConfirmDialog into
 * PurchaseActivity. The third test stops the shared server for the whole test, so loading the list
 * fails.
 */
package com.telmetor.gifparser.ui.textgif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.drake.brv.BindingAdapter;
import com.telmetor.gifparser.R;
import com.telmetor.gifparser.TestServer;
import com.telmetor.gifparser.data.Repository;
import com.telmetor.gifparser.ui.PurchaseActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.media.AnimationItem;
import server.GifApiServer;

/** Text GIF (home code 42): animations from the server, typed text in the preview, export behind VIP. */
@RunWith(RobolectricTestRunner.class)
public class LottieAnimationActivityTest {

    /**
     * Built anew in setUp for each test; the tests read its binding fields directly.
     */
    private LottieAnimationActivity activity;

    @Rule
    public final TestServer.Session session = new TestServer.Session();

    @Before
    public void setUp() throws Exception {
        // the Intent MainActivity builds for tile 42: no extras
        Intent start = new Intent(RuntimeEnvironment.getApplication(), LottieAnimationActivity.class);
        // visible() attaches the window so the views are laid out; textPixels needs a preview with
        // nonzero width and height, because Bitmap.createBitmap throws on zero.
        activity = Robolectric.buildActivity(LottieAnimationActivity.class, start).setup().visible().get();
    }

    @SuppressWarnings("unchecked")
    private List<AnimationItem> animations() {
        // Gives null until the list has an adapter, so the waits in waitForPreview can poll it
        // without failing.
        RecyclerView list = activity.binding.rvAnimation;
        BindingAdapter adapter = (BindingAdapter) list.getAdapter();
        // The double cast only retypes the adapter's model list; the caller gets the same list,
        // not a copy.
        return adapter == null ? null : (List<AnimationItem>) (List<?>) adapter.getModels();
    }

    /** Pixels of the preview that are the animation's text colour (red-orange). */
    private int textPixels() {
        LottieAnimationView preview = activity.binding.lottieAnimationView;
        Bitmap bitmap = Bitmap.createBitmap(preview.getWidth(), preview.getHeight(), Bitmap.Config.ARGB_8888);
        preview.draw(new Canvas(bitmap));
        int count = 0;
        // Only every second column and row is sampled, so the count is about a quarter of the
        // matching pixels; tests only compare it with zero.
        for (int x = 0; x < bitmap.getWidth(); x += 2) {
            for (int y = 0; y < bitmap.getHeight(); y += 2) {
                int c = bitmap.getPixel(x, y);
                // For example (255, 80, 40) counts, while (255, 150, 0) does not, because its
                // green is 120 or more.
                if (Color.red(c) > 200 && Color.green(c) < 120 && Color.blue(c) < 100) {
                    count++;
                }
            }
        }
        return count;
    }

    private void waitForPreview() {
        // Waits first for exactly three models, then for the preview's composition; the tests
        // index item 0 and draw the preview, and both need these.
        TestServer.until("animations listed", () -> animations() != null && animations().size() == 3);
        TestServer.until("preview loaded", () -> activity.binding.lottieAnimationView.getComposition() != null);
    }

    @Test
    public void theAnimationsComeFromTheServerAndThePreviewShowsTheTypedText() {
        waitForPreview();
        assertTrue(animations().get(0).getInfo().getUrl().endsWith("/files/animation/0.json"));
        assertEquals("GIF助手", animations().get(0).getInfo().getText());
        // Progress 1 jumps to the last frame, where the test expects the text to be drawn.
        activity.binding.lottieAnimationView.setProgress(1f);
        assertTrue(textPixels() > 0);

        activity.binding.editText.setText("你好世界");
        // Lets the text change reach the models before they are read.
        TestServer.idleFor(50);

        for (AnimationItem item : animations()) {
            assertEquals("你好世界", item.getInfo().getText());
        }
        // Typing leaves the first item still checked.
        assertTrue(animations().get(0).isChecked());
        activity.binding.editText.setText("");
        TestServer.idleFor(50);
        activity.binding.lottieAnimationView.setProgress(1f);
        // With empty text, the last frame has no pixel in the text colour.
        assertEquals(0, textPixels());
    }

    @Test
    public void exportWithoutVipShowsTheVipDialogWhosePurchaseStaysUnpaid() {
        // The test expects export to open the VIP dialog for this signed-in user.
        TestServer.signIn("10001");
        waitForPreview();

        shadowOf(activity).clickMenuItem(R.id.export);
        TestServer.idleFor(50);

        VipConfirmDialog vip = null;
        // If more than one VipConfirmDialog is present, the last one found wins; if none is found,
        // vip stays null and the assertion fails.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof VipConfirmDialog) {
                vip = (VipConfirmDialog) fragment;
            }
        }
        assertNotNull(vip);
        vip.requireView().findViewById(R.id.btn_purchase).performClick();
        // Robolectric records the started Intent without launching it, so the test builds
        // PurchaseActivity from it.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PurchaseActivity.class.getName(), next.getComponent().getClassName());

        PurchaseActivity purchase = Robolectric.buildActivity(PurchaseActivity.class, next).setup().get();
        RecyclerView products = purchase.findViewById(R.id.product_list);
        // Clicks the first product.
        products.findViewHolderForAdapterPosition(0).itemView.performClick();
        TestServer.idleFor(100);
        assertEquals("您还未安装微信客户端！", TestServer.latestToast());
        assertNull(shadowOf(purchase).getNextStartedActivity());
        assertFalse(Repository.INSTANCE.isLoggedIn());
        // Nothing further is started from the text GIF screen either.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void typingAfterTheAnimationListFailedToLoadKeepsTheScreen() throws Exception {
        GifApiServer server = GifApiServer.shared();
        // The server is shared, so the finally block restarts it for the tests that follow.
        server.stop();
        try {
            Intent start = new Intent(RuntimeEnvironment.getApplication(), LottieAnimationActivity.class);
            LottieAnimationActivity offline = Robolectric.buildActivity(LottieAnimationActivity.class, start).setup().visible().get();
            // The first child of the state view turning GONE is what the test takes as the failed
            // load.
            TestServer.until("list failed", () -> offline.binding.state.getChildAt(0).getVisibility() == View.GONE);

            offline.binding.editText.setText("你好世界");
            TestServer.idleFor(50);
            assertEquals("你好世界", offline.binding.editText.getText().toString());
            // Typing after the failure keeps the text and does not finish the activity.
            assertFalse(offline.isFinishing());
        } finally {
            server.start();
        }
    }
}
