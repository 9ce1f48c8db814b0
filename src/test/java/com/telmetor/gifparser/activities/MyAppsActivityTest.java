/*
 * Checks the My apps screen built with no intent extras: its toolbar title, and that the
 * AppDetailFragment in frag_container keeps its current-app row hidden and its list without an
 * adapter. A second test checks that UpdateInfo.hasUpdate compares version parts as numbers.
 */
package com.telmetor.gifparser.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.telmetor.gifparser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import telmetor.me.myapps.AppDetailFragment;
import telmetor.me.myapps.UpdateInfo;

/** "My apps" as its code starts it: the apps fragment with no app argument. */
@RunWith(RobolectricTestRunner.class)
public class MyAppsActivityTest {

    @Test
    public void showsTheAppsFragmentUnboundWithoutAnAppArgument() {
        MyAppsActivity screen = Robolectric.buildActivity(MyAppsActivity.class).setup().get();
        assertEquals("My apps", screen.getToolbar().getTitle());

        Fragment fragment = screen.getSupportFragmentManager().findFragmentById(R.id.frag_container);
        assertTrue(fragment instanceof AppDetailFragment);
        View root = fragment.getView();
        // no AppInfo argument: the current-app row stays hidden and no list is set
        assertEquals(View.GONE, root.findViewById(telmetor.me.myapps.R.id.current).getVisibility());
        // A RecyclerView with no adapter set means no list was bound at all, not just an empty
        // one.
        assertNull(((RecyclerView) root.findViewById(telmetor.me.myapps.R.id.recyclerView)).getAdapter());
    }

    @Test
    public void aTwoDigitVersionPartIsNewerThanAOneDigitOne() {
        UpdateInfo remote = new UpdateInfo();
        remote.version = "3.10.0";
        // Compared as text, "3.10.0" sorts before "3.9.13", because '1' is less than '9'; this
        // passes only when each dot-separated part is compared as a number, where 10 is greater
        // than 9.
        assertTrue(remote.hasUpdate("3.9.13"));
    }
}
