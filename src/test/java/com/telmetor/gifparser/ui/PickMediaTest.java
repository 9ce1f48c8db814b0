package com.telmetor.gifparser.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.landeza.giftools.TestGifs;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectorConfig;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.telmetor.gifparser.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/** Home tile -> PickMediaActivity (folders from the MediaStore) -> the chosen tool or the maker. */
@RunWith(RobolectricTestRunner.class)
public class PickMediaTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private DeviceMedia media;

    @Before
    public void setUp() {
        media = DeviceMedia.install(app);
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
    }

    /** Taps the home tile of a tool; returns the screen it starts. */
    static Intent tapTool(MainActivity home, int recyclerId, int position) {
        Taps.tap(home.findViewById(recyclerId), position);
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void aGifTappedInAFolderGoesToTheChosenToolWithItsUri() throws Exception {
        File gif = new File(TestGifs.write(app, "cat.gif", 12, 8, new int[]{Color.RED, Color.BLUE}, new int[]{100, 100}).getPath());
        Uri gifUri = media.add(gif, "DCIM/Camera/", "image/gif", 12, 8);
        media.add(DeviceMedia.png(app, "still.png", Color.GREEN), "DCIM/Camera/", "image/png", 8, 8);

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent pick = tapTool(home, R.id.recyclerView2, 7);   // the crop tile, code 16
        assertEquals(PickMediaActivity.class.getName(), pick.getComponent().getClassName());

        PickMediaActivity picker = Robolectric.buildActivity(PickMediaActivity.class, pick).setup().get();
        Fragment folders = picker.getSupportFragmentManager().findFragmentById(R.id.container);
        RecyclerView folderList = Taps.loaded(folders.getView().findViewById(R.id.recyclerView));
        assertEquals(2, folderList.getAdapter().getItemCount());   // "recently" and Camera, GIFs only
        Taps.tap(folderList, 1);
        Fragment grid = folders.getChildFragmentManager().getFragments().get(0);
        RecyclerView gifs = Taps.loaded(grid.getView().findViewById(R.id.recyclerView));
        assertEquals(1, gifs.getAdapter().getItemCount());
        Taps.tap(gifs, 0);

        Intent tool = shadowOf(picker).getNextStartedActivity();
        assertEquals(GifCropActivity.class.getName(), tool.getComponent().getClassName());
        assertEquals(gifUri, tool.getParcelableExtra("input_uri"));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void severalImagesArePickedInOrderForTheMaker() throws Exception {
        File older = DeviceMedia.png(app, "red.png", Color.RED);
        older.setLastModified(System.currentTimeMillis() - 60_000);
        Uri red = media.add(older, "Pictures/", "image/png", 8, 8);
        Uri blue = media.add(DeviceMedia.png(app, "blue.png", Color.BLUE), "Pictures/", "image/png", 8, 8);
        media.add(new File(TestGifs.write(app, "skip.gif", 4, 4, new int[]{Color.RED}, new int[]{100}).getPath()),
                "Pictures/", "image/gif", 4, 4);

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent pick = tapTool(home, R.id.recyclerView, 0);   // images to GIF, code 7
        assertEquals(PickMediaActivity.class.getName(), pick.getComponent().getClassName());
        PickMediaActivity picker = Robolectric.buildActivity(PickMediaActivity.class, pick).setup().get();
        RecyclerView images = Taps.loaded(picker.findViewById(R.id.rv_media_item));
        assertEquals(2, images.getAdapter().getItemCount());   // the GIF is left out
        TextView next = picker.findViewById(R.id.next);
        assertFalse(next.isEnabled());

        Taps.tap(images, 1);   // newest first: blue, red
        Taps.tap(images, 0);
        assertTrue(next.isEnabled());
        next.performClick();

        Intent maker = shadowOf(picker).getNextStartedActivity();
        assertEquals(EzGifMakerCopyActivity.class.getName(), maker.getComponent().getClassName());
        ArrayList<Uri> picked = maker.getParcelableArrayListExtra("images");
        assertEquals(Arrays.asList(red, blue), picked);
        assertTrue(picker.isFinishing());
    }

    @Test
    public void aVideoChosenInPictureSelectorGoesToTheTrimScreen() throws Exception {
        Uri video = media.add(DeviceMedia.mp4(app, "clip.mp4"), "Movies/", "video/mp4", 64, 48);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent gallery = tapTool(home, R.id.recyclerView, 1);   // video to GIF, code 4
        assertEquals(PictureSelectorSupporterActivity.class.getName(), gallery.getComponent().getClassName());
        SelectorConfig config = SelectorProviders.getInstance().getSelectorConfig();
        assertEquals(SelectMimeType.ofVideo(), config.chooseMode);

        // What the selector hands back when the user picks the video (from Q on, its path is the content Uri).
        LocalMedia picked = new LocalMedia();
        picked.setPath(video.toString());
        config.onResultCallListener.onResult(new ArrayList<>(Arrays.asList(picked)));
        Intent trim = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoTrim2GifActivity.class.getName(), trim.getComponent().getClassName());
        assertEquals(video, trim.getParcelableExtra("uri"));
    }
}
