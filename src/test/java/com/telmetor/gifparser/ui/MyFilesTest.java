package com.telmetor.gifparser.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.landeza.giftools.GifFileUtils;
import com.landeza.giftools.R;
import com.landeza.giftools.TestGifs;
import com.lorretec.EditOutput;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** My files: the app's saved GIFs listed, previewed, shared, edited and deleted. */
@RunWith(RobolectricTestRunner.class)
public class MyFilesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** A GIF saved the way the tools save their results: a file in the save folder, entered in the MediaStore. */
    private File saveOutput(String name) throws Exception {
        EditOutput output = GifFileUtils.createStorageConnector(app, name);
        assertTrue(output.prepare());
        Uri gif = TestGifs.write(app, name, 10, 6, new int[]{Color.RED, Color.GREEN}, new int[]{100, 100});
        Files.copy(new File(gif.getPath()).toPath(), output.getOutputFile().toPath(), StandardCopyOption.REPLACE_EXISTING);
        assertEquals("content", output.commit().getScheme());
        return output.getOutputFile();
    }

    @Test
    public void theSavedGifIsListedPreviewedSharedEditedAndDeleted() throws Exception {
        DeviceMedia media = DeviceMedia.install(app);
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        media.add(new File(TestGifs.write(app, "camera.gif", 4, 4, new int[]{Color.BLUE}, new int[]{100}).getPath()),
                "DCIM/Camera/", "image/gif", 4, 4);
        File saved = saveOutput("GIF_20260101_120000.gif");

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(com.telmetor.gifparser.R.id.bt_files).performClick();
        Taps.idle();
        Intent open = shadowOf(home).getNextStartedActivity();
        MyFilesActivity myFiles = Robolectric.buildActivity(MyFilesActivity.class, open).setup().get();

        // The GIF tab opens on the app's own folder, where only the saved GIF lies.
        Fragment gifTab = myFiles.getSupportFragmentManager().getFragments().get(0);
        RecyclerView grid = Taps.loaded(gifTab.getView().findViewById(R.id.recyclerView));
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals("GifHelper", ((TextView) gifTab.getView().findViewById(R.id.folder)).getText().toString());

        Taps.tap(grid, 0);
        Intent previewIntent = shadowOf(myFiles).getNextStartedActivity();
        assertEquals(MediaPreviewActivity.class.getName(), previewIntent.getComponent().getClassName());
        Uri uri = previewIntent.getParcelableExtra("uri");
        MediaPreviewActivity preview = Robolectric.buildActivity(MediaPreviewActivity.class, previewIntent).setup().get();

        Taps.sharesAndOpensCrop(preview, uri);

        preview.findViewById(R.id.delete).performClick();
        assertTrue(preview.isFinishing());
        assertFalse(saved.exists());
        try (Cursor row = app.getContentResolver().query(uri, null, null, null, null)) {
            assertEquals(0, row.getCount());
        }
        shadowOf(myFiles).receiveResult(previewIntent, Activity.RESULT_OK, shadowOf(preview).getResultIntent());
        assertEquals(0, grid.getAdapter().getItemCount());
    }
}
