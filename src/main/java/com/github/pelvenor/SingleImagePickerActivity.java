package com.github.pelvenor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.github.pelvenor.model.MediaFolder;
import com.github.pelvenor.model.MediaItem;
import com.lorretec.picker.ImageLoader;

import java.util.ArrayList;

import picker.fragment.FolderListFragment;

/**
 * Lets the user pick one image from the device's folders and returns its uri as the result
 * data. The int extra "type" chooses what is listed: TYPE_GIF lists GIFs only, anything else
 * every image.
 */
public class SingleImagePickerActivity extends AbsPickerActivity {
    public static final String EXTRA_TYPE = "type";
    public static final int TYPE_IMAGE = 0;
    public static final int TYPE_GIF = 1;

    private FolderListFragment folderFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_image_picker);
        folderFragment = new FolderListFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.container, folderFragment).commitNow();

        final int type = getIntent().getIntExtra(EXTRA_TYPE, TYPE_IMAGE);
        final Context context = getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<MediaFolder> folders = loadFolders(context, type);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            folderFragment.start(folders);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Reads the image folders through the MediaStore loader and turns them into this picker's
     * model. Returns an empty list when nothing could be read.
     */
    private static ArrayList<MediaFolder> loadFolders(Context context, int type) {
        int mode = type == TYPE_GIF ? ImageLoader.MODE_GIF_ONLY : ImageLoader.MODE_ALL;
        ArrayList<com.lorretec.picker.MediaFolder> source = new ImageLoader().loadFoldersByMode(context, mode);
        ArrayList<MediaFolder> folders = new ArrayList<>();
        if (source == null) {
            return folders;
        }
        for (com.lorretec.picker.MediaFolder folder : source) {
            ArrayList<MediaItem> items = new ArrayList<>();
            for (com.lorretec.picker.MediaItem item : folder.getItems()) {
                // MediaStore dates are seconds; the picker model keeps milliseconds.
                items.add(new MediaItem(item.getUri(), item.getPath(), item.getMimeType(),
                        item.getSize(), item.getDateModified() * 1000L, item.getDuration()));
            }
            folders.add(new MediaFolder(folder.getName(), items));
        }
        return folders;
    }

    @Override
    public void onItemPicked(MediaItem item) {
        Intent data = new Intent();
        data.setData(item.getUri());
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Closes an open folder first; the fragment finishes this activity otherwise.
        folderFragment.handleOnBackPress();
    }
}
