/*
 * Abstract base screen that runs GifFrameExtractTask on the launch URI, turning the GIF's frames
 * into image files in an app-private "extract" folder. It shows them in a three-column drag-select
 * grid once extraction ends. Progress and results come back through onProgressChanged and
 * onFrameExtractFinish, and gallery saves report through onSaveFinish. The frame adapter is null
 * until extraction finishes, so each method that uses it checks for null first. Subclasses supply
 * setupBanner and may override frameRemakeGif. The frame folder is emptied in onDestroy unless
 * finishWithoutClearCache was used.
 */
package com.landeza.giftools;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.dragselectrecyclerview.DragSelectRecyclerView;
import com.common.DisplayUtils;
import com.lorretec.AppLog;
import com.landeza.giftools.extract.FrameSelectAdapter;
import com.landeza.giftools.extract.GifFrameExtractTask;
import com.landeza.giftools.extract.MediaSaveTask;
import com.landeza.giftools.extract.SaveResultListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public abstract class AbsGifFrameExtractActivity extends BaseToolsActivity implements SaveResultListener {

    private static final String TAG = "GifFrameExtract";
    /**
     * Subfolder under getFilesDir() that holds extracted frames; createCacheDir and clearCache
     * both build their path from it.
     */
    private static final String FRAME_EXTRACT_CACHE_DIR_NAME = "extract";

    private DragSelectRecyclerView recyclerView;
    private Uri mGifUri;
    private GifFrameExtractTask gifFrameExtractTask;
    /**
     * Stays null until onFrameExtractFinish builds it from the extracted files.
     */
    private FrameSelectAdapter extractFrameDisplayAdapter;

    /**
     * onDestroy empties the frame folder only while this is true; finishWithoutClearCache sets it
     * to false.
     */
    private boolean clearCacheWhenExit = true;

    private ViewGroup progressLayout;
    private ProgressBar progressBar;
    private TextView tvProgress;
    private Button btNext;

    private void updateSaveButtonState() {
        // Before extraction completes the count is 0, so the button stays disabled.
        int selectItemCount = extractFrameDisplayAdapter == null ? 0 : extractFrameDisplayAdapter.getSelectedCount();
        updateSaveButtonState(selectItemCount);
    }

    public void clearCache() {
        // createCacheDir may create the folder just to find it empty.
        File cacheDir = createCacheDir();
        if (cacheDir.exists() && cacheDir.isDirectory()) {
            // listFiles returns null on an I/O error, which the check skips; only direct children
            // are deleted, and a subfolder that still has content fails to delete and is not
            // counted.
            File[] fileList = cacheDir.listFiles();
            if (fileList != null && fileList.length > 0) {
                int count = fileList.length;
                int deletedCount = 0;
                for (File file : fileList) {
                    if (file.delete()) {
                        deletedCount++;
                    }
                }
                // Logs deleted against found, for example "3/5" when two deletions failed.
                AppLog.debug(TAG + " clearCache: " + deletedCount + "/" + count);
            }
        }
    }

    @Override
    public Activity getWeakActivity() {
        // The activity itself serves as the SaveResultListener's host.
        return this;
    }

    public File createCacheDir() {
        // The resulting path is <filesDir>/extract/.
        String dirPath = getFilesDir().getAbsolutePath() + File.separator + FRAME_EXTRACT_CACHE_DIR_NAME + File.separator;
        File dir = new File(dirPath);
        if (!dir.exists()) {
            // A mkdirs failure is only logged, and the returned File may not exist, which is why
            // clearCache checks exists() first.
            if (!dir.mkdirs()) {
                AppLog.error(TAG + " createCacheDir mkdirs failed.");
            }
        }
        return dir;
    }

    protected void finishWithoutClearCache() {
        // The flag is cleared before finish() so that onDestroy leaves the extracted frames in
        // place.
        clearCacheWhenExit = false;
        finish();
    }

    protected void next() {
        if (extractFrameDisplayAdapter == null) {
            return;
        }
        // The dialog actions receive the list fetched here.
        final ArrayList<File> selectedFiles = extractFrameDisplayAdapter.getSelectedFiles();
        // The button is disabled at zero selections, and this check also covers the case where it
        // is not.
        if (selectedFiles.size() <= 0) {
            Toast.makeText(this, "Empty content", Toast.LENGTH_SHORT).show();
            return;
        }
        int selectedCount = selectedFiles.size();
        // With four frames selected, the title reads "<selected> (4)".
        String title = String.format(Locale.getDefault(), "%s (%d)", getString(R.string.selected),
                selectedCount);
        final String[] actionNames = new String[]{
                getString(R.string.save_to_gallery),
                getString(R.string.make_gif)
        };
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setItems(actionNames, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the index into actionNames: 0 saves to the gallery and 1
                        // remakes a GIF. The positive button carries the cancel label and a null
                        // listener, so it only dismisses the dialog.
                        if (which == 0) {
                            saveToGallery(selectedFiles);
                        } else if (which == 1) {
                            // make gif
                            frameRemakeGif(selectedFiles);
                        }
                    }
                })
                .setPositiveButton(R.string.cancel, null)
                .show();
    }

    protected void saveToGallery(ArrayList<File> selectedFiles) {
        // The list is turned into an array for the task's execute call.
        File[] files = new File[selectedFiles.size()];
        files = selectedFiles.toArray(files);
        MediaSaveTask task = new MediaSaveTask(this);
        task.execute(files);
    }

    /**
     * Does nothing here; subclasses override it to build a GIF from the chosen frames.
     */
    protected void frameRemakeGif(ArrayList<File> selectedFiles) {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_gif_frame_extract);

        // A missing URI closes the screen before any views are bound.
        mGifUri = getIntent().getParcelableExtra("input_uri");
        if (mGifUri == null) {
            finish();
            return;
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            setTitle(R.string.gif_to_images);
        }

        recyclerView = findViewById(R.id.recyclerView);
        progressLayout = findViewById(R.id.progress_layout);
        progressBar = findViewById(R.id.progress_bar);
        tvProgress = findViewById(R.id.progress);
        btNext = findViewById(R.id.next);

        // Extraction starts at once and reports back through onProgressChanged and
        // onFrameExtractFinish.
        gifFrameExtractTask = new GifFrameExtractTask(this);
        gifFrameExtractTask.execute(mGifUri);

        btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });

        // The adapter is still null here, so the button starts out disabled.
        updateSaveButtonState();

        initAds();
    }

    public void initAds() {
        // The subclass fills this container through setupBanner.
        FrameLayout adsContainer = findViewById(R.id.ad_container);
        setupBanner(adsContainer);
    }

    protected abstract void setupBanner(FrameLayout adsContainer);

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        final MenuInflater inflater = getMenuInflater();
        // The menu items select_all and clear are handled in onOptionsItemSelected.
        inflater.inflate(R.menu.list_select_action, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (gifFrameExtractTask != null) {
            // The extraction task is released whether or not it has finished.
            gifFrameExtractTask.release();
        }

        if (clearCacheWhenExit) {
            clearCache();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        // Before extraction ends the adapter is null, and both items are still consumed without
        // effect.
        if (id == R.id.select_all) {
            if (extractFrameDisplayAdapter != null) {
                extractFrameDisplayAdapter.selectAll();
            }
            return true;
        } else if (id == R.id.clear) {
            if (extractFrameDisplayAdapter != null) {
                extractFrameDisplayAdapter.clearSelection();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void onProgressChanged(int progress) {
        // Callbacks arriving after the screen has started finishing are ignored.
        if (isFinishing()) {
            return;
        }
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
        if (tvProgress != null) {
            // For example, 42 displays as "<processing> 42%".
            String progressStr = getString(R.string.processing) + " " + progress + "%";
            tvProgress.setText(progressStr);
        }
    }

    public void onFrameExtractFinish(ArrayList<File> imageFiles) {
        if (isFinishing()) {
            return;
        }
        // A null or empty result counts as failure: a toast is shown and the screen closes.
        if (imageFiles == null || imageFiles.size() <= 0) {
            Toast.makeText(this, "Something went wrong", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        if (progressLayout != null) {
            progressLayout.setVisibility(View.GONE);
        }

        if (recyclerView != null) {
            // 2 dp is converted to pixels and applied on every side, so neighbouring cells sit 4
            // dp apart and edge cells 2 dp from the border.
            final int spacing = DisplayUtils.dpToPx(this, 2.0f);
            // init draglistview
            recyclerView.setLayoutManager(new GridLayoutManager(this, 3));

            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // spacing - left, right, top, bottom
                    outRect.left = spacing;
                    outRect.right = spacing;
                    outRect.top = spacing;
                    outRect.bottom = spacing;
                }
            });

            // disable default animator
            recyclerView.setItemAnimator(null);

            // The second argument matches the grid's span count of 3.
            extractFrameDisplayAdapter = new FrameSelectAdapter(imageFiles, 3);
            extractFrameDisplayAdapter.setSelectionListener(new FrameSelectAdapter.SelectionListener() {
                @Override
                public void onSelectionCountChanged(int selectionCount) {
                    updateSaveButtonState(selectionCount);
                }

                @Override
                public void onItemLongPress(int index) {
                    // A long press starts drag selection from the pressed index.
                    recyclerView.setDragSelectActive(true, index);
                }

                @Override
                public void onItemClick(int index) {
                    extractFrameDisplayAdapter.toggleSelection(index);
                }
            });

            recyclerView.setAdapter(extractFrameDisplayAdapter);
        }
    }

    private void updateSaveButtonState(int selectionCount) {
        if (btNext != null) {
            // For example, 3 selections enable the button with the text "<next> (3)".
            if (selectionCount > 0) {
                btNext.setEnabled(true);
                String text = String.format(Locale.getDefault(), "%s (%d)", getString(R.string.next),
                        selectionCount);
                btNext.setText(text);
            } else {
                btNext.setEnabled(false);
                btNext.setText(getString(R.string.next));
            }
        }
    }

    @Override
    public void onSaveFinish(ArrayList<Uri> uris) {
        if (isFinishing()) {
            return;
        }
        // A non-empty result shows nothing; null or empty shows the save-failed toast.
        if (uris != null && uris.size() > 0) {
            // save success
        } else {
            Toast.makeText(this, R.string.save_failed, Toast.LENGTH_LONG).show();
        }
    }
}
