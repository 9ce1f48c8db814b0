package com.telmetor.gifparser.ui;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.telmetor.gifparser.component.ActivityNavigator;

import org.robolectric.Robolectric;

import java.time.Duration;

/** Taps in lists as a user makes them, with the main looper run between. */
public final class Taps {

    private Taps() {
    }

    static void idle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Waits for the background load, then lays the list out. */
    static RecyclerView loaded(RecyclerView list) throws InterruptedException {
        for (int i = 0; i < 200 && (list.getAdapter() == null || list.getChildCount() == 0); i++) {
            Thread.sleep(10);
            idle();
        }
        return list;
    }

    static void tap(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        clickable(list.findViewHolderForAdapterPosition(position).itemView).performClick();
        idle();
    }

    /** The view of a cell that takes the tap: the cell or the first of its views with a listener. */
    static View clickable(View view) {
        if (view.hasOnClickListeners() || !(view instanceof ViewGroup)) {
            return view;
        }
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View child = clickable(((ViewGroup) view).getChildAt(i));
            if (child.hasOnClickListeners()) {
                return child;
            }
        }
        return view;
    }

    /** My files opened from the screen as the tools open it: how many files its tab (0 GIF, 2 video) lists in the app's folder. */
    public static int listedInMyFiles(Activity from, int tab) throws InterruptedException {
        shadowOf(from.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        ActivityNavigator.openMyFilesTab(from, tab);
        MyFilesActivity myFiles = Robolectric.buildActivity(MyFilesActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        Fragment page = myFiles.getSupportFragmentManager()   // the pager's page of the tab
                .findFragmentByTag("android:switcher:" + com.landeza.giftools.R.id.viewpager + ":" + tab);
        RecyclerView grid = loaded(page.getView().findViewById(com.landeza.giftools.R.id.recyclerView));
        return grid.getAdapter() == null ? 0 : grid.getAdapter().getItemCount();
    }
}
