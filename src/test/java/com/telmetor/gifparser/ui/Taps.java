package com.telmetor.gifparser.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.telmetor.gifparser.R;
import com.telmetor.gifparser.TestServer;
import com.telmetor.gifparser.component.ActivityNavigator;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import pl.droidsonroids.gif.GifDecoder;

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

    /** Runs the main looper for about 200 ms of real time, while background work goes on. */
    public static void idleWhileWorking() {
        TestServer.idleFor(200);
    }

    /** The screen the activity opens once its background save is done. */
    public static Intent awaitNext(Activity activity) {
        Intent next = null;
        for (int i = 0; i < 300 && next == null; i++) {
            idleWhileWorking();
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    /** In the colour picker now showing: the palette's second colour (the first is the current one), then select. */
    public static void pickPaletteRed() {
        idleWhileWorking();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ViewGroup palette = picker.findViewById(com.jaredrummler.android.colorpicker.R.id.gridView);
        palette.getChildAt(1).findViewById(com.jaredrummler.android.colorpicker.R.id.cpv_color_panel_view).performClick();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleWhileWorking();
    }

    /** Pixels of the frame that are red (blended at most a little into a blue ground). */
    public static int redPixels(GifDecoder decoder, int frame) {
        Bitmap bitmap = Bitmap.createBitmap(decoder.getWidth(), decoder.getHeight(), Bitmap.Config.ARGB_8888);
        decoder.seekToFrame(frame, bitmap);
        int red = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int p = bitmap.getPixel(x, y);
                if (Color.red(p) > 180 && Color.blue(p) < 120) {
                    red++;
                }
            }
        }
        return red;
    }

    /** A preview's share offers the GIF, and its edit list's crop (code 16) opens the crop tool on it. */
    static void sharesAndOpensCrop(Activity preview, Uri uri) {
        preview.findViewById(R.id.share).performClick();
        Intent send = shadowOf(preview).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/gif", send.getType());
        assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));

        preview.findViewById(R.id.edit).performClick();
        idle();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView), 6);   // crop, code 16
        Intent tool = shadowOf(preview).getNextStartedActivity();
        assertEquals(GifCropActivity.class.getName(), tool.getComponent().getClassName());
        assertEquals(uri, tool.getParcelableExtra("input_uri"));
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
