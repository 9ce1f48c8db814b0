/*
 * Reads the media type and action id from the intent and builds one of two screens. The image
 * screen is a data-bound grid of still images with a folder chooser and a next button. The GIF
 * screen hosts FolderMediaFragment. Both screens call loadFolders(), which queries the MediaStore
 * on a worker thread and returns to the UI thread in onFoldersLoaded(). That method feeds either
 * the grid, starting with the first folder, or the fragment. In image mode the shared
 * MediaSelection drives the next button and the list of Uris handed to the GIF maker. In GIF mode
 * the folder lists call handleActions() with the tapped item.
 */
package com.telmetor.gifparser.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.common.DisplayUtils;
import com.lorretec.picker.ImageLoader;
import com.lorretec.picker.MediaFolder;
import com.lorretec.picker.MediaItem;
import com.telmetor.gifparser.R;
import com.telmetor.gifparser.component.ActionRouter;
import com.telmetor.gifparser.component.FolderClickListener;
import com.telmetor.gifparser.component.GridSpacingDecoration;
import com.telmetor.gifparser.component.MediaSelection;
import com.telmetor.gifparser.component.PickImageAdapter;
import com.telmetor.gifparser.databinding.PickImagesActivityBinding;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Picks media from the MediaStore. TYPE_GIF lists the GIF folders; tapping a GIF hands its Uri to
 * the tool of the action id. TYPE_IMAGE shows a grid of still images where several can be picked
 * in order; next opens the GIF maker with them.
 */
public class PickMediaActivity extends AppCompatActivity {
    public static final int TYPE_IMAGE = 0;
    public static final int TYPE_GIF = 1;

    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_ACTION_ID = "action_id";
    /**
     * One value serves the grid layout manager, the spacing decoration and the adapter, so the
     * cell sizes and the spacing agree.
     */
    private static final int COLUMNS = 4;

    /**
     * Any value other than TYPE_IMAGE, including a missing extra, takes the GIF path.
     */
    private int type;
    /**
     * This is -1 when the extra is missing and is passed unchanged to ActionRouter.
     */
    private int actionId;
    /**
     * Null in image mode; onBackPressed uses that to choose between the fragment and the default
     * back.
     */
    private FolderMediaFragment folderMediaFragment;
    /**
     * binding and imageAdapter are set only in image mode, and only image-mode code touches them.
     */
    private PickImagesActivityBinding binding;
    private PickImageAdapter imageAdapter;
    /**
     * The adapter is given this same selection; updateNextButton and makeGifWithSelection read
     * from it.
     */
    private final MediaSelection selection = new MediaSelection();
    /**
     * Null until the query returns, so the folder chooser ignores taps until then.
     */
    private ArrayList<MediaFolder> folders;

    public static void start(Activity activity, int type, int actionId) {
        Intent intent = new Intent(activity, PickMediaActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_ACTION_ID, actionId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getIntExtra(EXTRA_TYPE, TYPE_GIF);
        actionId = getIntent().getIntExtra(EXTRA_ACTION_ID, -1);
        if (type == TYPE_IMAGE) {
            setupImagePicker();
        } else {
            setContentView(R.layout.activity_pick_media);
            setTitle(R.string.pick_gif);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
            // commitNow attaches the fragment before onCreate returns, so it exists when the
            // loaded folders arrive.
            folderMediaFragment = new FolderMediaFragment();
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, folderMediaFragment)
                    .commitNow();
        }
        loadFolders();
    }

    private void setupImagePicker() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_pick_images2);
        // The layout has its own top bar.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        binding.sortButton.setVisibility(View.GONE);
        binding.moreButton.setVisibility(View.GONE);
        binding.folderText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFolderChooser();
            }
        });
        // 2dp becomes pixels here; the decoration and the adapter both get this value.
        int spacing = DisplayUtils.dp2px(this, 2.0F);
        binding.mediaList.setLayoutManager(new GridLayoutManager(this, COLUMNS));
        binding.mediaList.addItemDecoration(new GridSpacingDecoration(spacing, COLUMNS));
        imageAdapter = new PickImageAdapter(selection, COLUMNS, spacing);
        imageAdapter.setOnItemClickListener(new FolderClickListener<MediaItem>() {
            @Override
            public void onClick(View view, MediaItem item) {
                // The count is read again after every tap on an image.
                updateNextButton();
            }
        });
        binding.mediaList.setAdapter(imageAdapter);
        binding.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                makeGifWithSelection();
            }
        });
        // Starts disabled, with a count of 0, before anything is picked.
        updateNextButton();
    }

    /**
     * Queries the MediaStore off the main thread, then shows the folders.
     */
    private void loadFolders() {
        // Image mode leaves GIFs out, and GIF mode lists only GIFs.
        final int mode = type == TYPE_IMAGE ? ImageLoader.MODE_EXCLUDE_GIF : ImageLoader.MODE_GIF_ONLY;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<MediaFolder> result = new ImageLoader().loadFoldersByMode(PickMediaActivity.this, mode);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The screen may have closed while the query ran; its views and fragment
                        // are then not updated.
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        // A null result is treated like an empty MediaStore.
                        onFoldersLoaded(result == null ? new ArrayList<MediaFolder>() : result);
                    }
                });
            }
        }, "PickMediaActivity-load").start();
    }

    private void onFoldersLoaded(ArrayList<MediaFolder> mediaFolders) {
        folders = mediaFolders;
        if (type == TYPE_IMAGE) {
            // The first folder is the "recently" one with every image.
            showFolder(folders.isEmpty() ? null : folders.get(0));
        } else {
            folderMediaFragment.start(folders);
        }
    }

    private void showFolder(@Nullable MediaFolder folder) {
        // With no folders, the grid is empty under the "recently" title.
        if (folder == null) {
            binding.folderText.setText(R.string.recently);
            imageAdapter.setItems(new ArrayList<MediaItem>());
        } else {
            binding.folderText.setText(TextUtils.isEmpty(folder.name) ? getString(R.string.recently) : folder.name);
            imageAdapter.setItems(folder.items);
        }
        updateWhenFolderChanged();
    }

    /**
     * Redraws the image grid, e.g. after the folder list (component.FoldAdapter) merged new items
     * into the shown folder.
     */
    public void updateWhenFolderChanged() {
        imageAdapter.notifyDataSetChanged();
    }

    private void showFolderChooser() {
        if (folders == null || folders.isEmpty()) {
            return;
        }
        // Each entry shows the folder name and its item count, e.g. a folder of 12 images reads
        // "Camera (12)", and an unnamed one uses "recently".
        String[] names = new String[folders.size()];
        for (int i = 0; i < folders.size(); i++) {
            MediaFolder folder = folders.get(i);
            String name = TextUtils.isEmpty(folder.name) ? getString(R.string.recently) : folder.name;
            names[i] = String.format(Locale.getDefault(), "%s (%d)", name, folder.getItemCount());
        }
        new AlertDialog.Builder(this)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which indexes names, which was built in the same order as folders.
                        showFolder(folders.get(which));
                    }
                })
                .show();
    }

    /**
     * Shows the number picked on the next button, which works only with at least one image.
     */
    private void updateNextButton() {
        int count = selection.size();
        binding.nextButton.setEnabled(count > 0);
        // With three images picked, the button shows the next string followed by "(3)".
        binding.nextButton.setText(String.format(Locale.getDefault(), "%s(%d)", getString(R.string.next), count));
    }

    private void makeGifWithSelection() {
        ArrayList<Uri> uris = new ArrayList<>();
        for (MediaItem item : selection.getItems()) {
            uris.add(item.getUri());
        }
        // Guards against an empty selection even though the button is disabled then.
        if (uris.isEmpty()) {
            return;
        }
        EzGifMakerCopyActivity.startWithImages(this, uris);
        // Finishing means back from the GIF maker does not return to this picker.
        finish();
    }

    /**
     * A GIF tapped in the folder lists goes to the tool of the action id, and the picker closes.
     */
    public void handleActions(MediaItem item) {
        ActionRouter.dispatchAction(this, actionId, item.getUri());
        // The picker closes after the tool is started, whatever the action id was.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The folder list first closes an open folder; it finishes the picker itself after that.
        if (folderMediaFragment != null) {
            folderMediaFragment.handleOnBackPress();
            return;
        }
        // Only image mode reaches this, since GIF mode always has a fragment.
        super.onBackPressed();
    }
}
