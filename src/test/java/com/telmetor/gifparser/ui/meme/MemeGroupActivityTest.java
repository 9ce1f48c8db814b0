/*
 * Opens the meme store, waits for the two groups from the test server and taps the first. That
 * click must start MemeActivity with the group's three memes as a parcelable list. On that screen,
 * save must write a 12-frame, 128-pixel-wide GIF to the media store, and share must offer that
 * same saved Uri through a chooser. Edit must end in a bottom-sheet dialog of actions.
 */
package com.telmetor.gifparser.ui.meme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.landeza.giftools.TestGifs;
import com.telmetor.api.model.Meme;
import com.telmetor.gifparser.TestMediaStore;
import com.telmetor.gifparser.TestServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import pl.droidsonroids.gif.GifDecoder;

/** The meme store: groups and memes from the server; save, share and edit after a rewarded video that never fills. */
@RunWith(RobolectricTestRunner.class)
public class MemeGroupActivityTest {

    @Rule
    public final TestServer.Session session = new TestServer.Session();

    @Before
    public void setUp() throws Exception {
        // Saving to the gallery writes through the media store, so the test store is installed
        // before any screen runs.
        TestMediaStore.install();
    }

    @Test
    public void aGroupsMemesAreSavedSharedAndEditedWhenNoAdFills() throws Exception {
        MemeGroupActivity groups = Robolectric.buildActivity(MemeGroupActivity.class).setup().visible().get();
        RecyclerView list = groups.binding.rvMemeGroup;
        // The adapter is checked for null first, because the wait can start before the adapter is
        // attached.
        TestServer.until("groups listed", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // A view holder exists only once the list has been laid out; before that, the click below
        // would have no view to act on.
        TestServer.until("groups laid out", () -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent next = shadowOf(groups).getNextStartedActivity();
        assertEquals(MemeActivity.class.getName(), next.getComponent().getClassName());
        // The group's memes travel to the next screen under the "memes" extra; the first group
        // holds three.
        List<Meme> memes = next.getParcelableArrayListExtra("memes");
        assertEquals(3, memes.size());
        assertEquals("弹跳小球", memes.get(0).getGroupName());
        // The info text starts with the meme's size, here 128 by 128.
        assertTrue(memes.get(0).getInfo().startsWith("128x128 | "));

        MemeActivity activity = Robolectric.buildActivity(MemeActivity.class, next).setup().get();
        ViewGroup screen = (ViewGroup) activity.binding.getRoot();
        // Actions are found by their position among the root's children: index 2 is save and index
        // 0 is share. Reordering the layout would change which button is tapped.
        screen.getChildAt(2).performClick();  // save
        TestServer.until("meme saved", () -> "已保存到相册".equals(TestServer.latestToast()));
        // After saving, the current meme carries the Uri it was saved to, and that file is
        // decoded.
        Uri saved = Uri.parse(activity.getCurrentMeme().getValue().getLocalUri());
        GifDecoder gif = TestGifs.open(RuntimeEnvironment.getApplication(), saved);
        assertEquals(12, gif.getNumberOfFrames());
        assertEquals(128, gif.getWidth());

        screen.getChildAt(0).performClick();  // share
        // The share intent is wrapped in a chooser. Its stream must be the Uri that was just
        // saved, so sharing reuses the saved file.
        TestServer.until("share started", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(saved, share.getParcelableExtra(Intent.EXTRA_STREAM));

        activity.binding.editButton.performClick();
        // The edit button's actions open as a BottomSheetDialog once the wait ends.
        TestServer.until("actions shown", () -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
        Dialog actions = ShadowDialog.getLatestDialog();
        assertTrue(actions.isShowing());
    }
}
