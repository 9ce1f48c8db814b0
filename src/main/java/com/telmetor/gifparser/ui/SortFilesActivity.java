/*
 * Lets the user gather image files, reorder them by dragging or sorting, and pass their paths
 * onward. startFlow sets up the toolbar, the grid and the picker buttons. It then reads the
 * launching intent's "action" code and "images" paths. Paths arriving later through
 * onActivityResult take the same route through handleImages, which feeds the adapter and toggles
 * the empty view. Done turns the adapter's files back into absolute paths and either returns them
 * as a result or opens the maker screen, depending on the stored action code.
 */
package com.telmetor.gifparser.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.telmetor.gifparser.R;
import com.telmetor.gifparser.adapter.MakerProSortAdapter;
import com.telmetor.gifparser.app.AppUtils;
import com.telmetor.gifparser.contract.AdsInitializer;
import com.telmetor.gifparser.ads.AdManager;
import com.telmetor.gifparser.ui.base.BaseToolbarActivity;
import com.telmetor.gifparser.ui.base.ToolbarWrapperActivity;
import com.telmetor.gifparser.ui.widget.GridGallerySpaceDivider;

import telmetor.github.helper.drag.DragStartListener;
import telmetor.github.helper.drag.ItemTouchCallback;
import telmetor.github.helper.display.DisplayUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SortFilesActivity extends BaseToolbarActivity implements AdsInitializer, DragStartListener {
    /**
     * Values the launcher passes in the "action" extra; done compares the stored action against
     * them to decide where the path list goes.
     */
    public static final int ACTION_GOTO_GIF_MAKER_ACTIVITY = 1;
    public static final int ACTION_FOR_RESULT = 2;
    private static final String TAG = "SortFilesActivity";
    /**
     * Stays -1 when there is no intent or no "action" extra, and then done only shows a toast
     * instead of leaving.
     */
    private int action = -1;
    /**
     * Column count shared by the layout manager, the spacing divider and the adapter, so all three
     * stay in step when it changes.
     */
    private int spanCount = 3;

    private RecyclerView recyclerView;
    private MakerProSortAdapter sortAdapter;
    private View emptyLayout;
    private FloatingActionButton floatingActionButton;
    private View galleryView;
    private View fileView;
    /**
     * Created in initRecyclerView; onStartDrag uses it, so drags depend on the grid having been
     * set up first.
     */
    private ItemTouchHelper itemTouchHelper;


    @Override
    protected int setLayoutRes() {
        return R.layout.activity_sort_files;
    }

    @Override
    protected void startFlow() {
        super.startFlow();
        // The toolbar menu set here carries the done and sort items handled in
        // onToolbarMenuItemClick.
        ToolbarWrapperActivity.ToolbarConfig toolbarConfig = getDefaultToolbarConfig();
        toolbarConfig.setTitle(getResources().getString(R.string.organize_picture));
        toolbarConfig.setMenuColor(Color.WHITE);
        toolbarConfig.setMenuRes(R.menu.activity_sort_files);
        setToolbarStyles(toolbarConfig);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        emptyLayout = findViewById(R.id.empty);
        floatingActionButton = (FloatingActionButton) findViewById(R.id.action);

        // These page views open each picker directly, while the floating button offers the same
        // two choices in a dialog.
        galleryView = findViewById(R.id.action_gallery);
        fileView = findViewById(R.id.action_file);

        galleryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseFromGallery();
            }
        });
        fileView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseFromFileManager();
            }
        });
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startChooseImageFiles();
            }
        });

        // The adapter has to exist before the intent's paths are handled, since handleImages
        // writes into it and reads its count.
        initRecyclerView();
        Intent intent = getIntent();
        if (intent != null) {
            action = intent.getIntExtra("action", -1);
            // A missing extra gives null here; logPath ignores null and handleImages then only
            // sets the empty view from the adapter's count.
            ArrayList<String> paths = intent.getStringArrayListExtra("images");
            logPath(paths);
            handleImages(paths);
        }

        initAds();
    }

    private void initRecyclerView() {
        sortAdapter = new MakerProSortAdapter(this);
        GridLayoutManager layoutManager = new GridLayoutManager(this, spanCount);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(sortAdapter);
        int margin = DisplayUtils.dp2px(this, 2.0F);
        GridGallerySpaceDivider itemDecoration = new GridGallerySpaceDivider(margin, spanCount);
        recyclerView.addItemDecoration(itemDecoration);
        sortAdapter.setSpanCount(spanCount);
        sortAdapter.setMargin(margin);

        ItemTouchCallback callback = new ItemTouchCallback(sortAdapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }


    /**
     * The lookups below are scoped to the inflated dialog view, so these locals shadow the
     * same-named fields without changing them.
     */
    private void startChooseImageFiles() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.dialog_choose_image_type, null);

        View galleryView = dialogView.findViewById(R.id.action_gallery);
        View fileView = dialogView.findViewById(R.id.action_file);

        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.choose_pictures)
                .setView(dialogView)
                .create();

        galleryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the picker starts, so it is not left open behind
                // the picker.
                dialog.dismiss();
                chooseFromGallery();
            }
        });

        fileView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                chooseFromFileManager();
            }
        });

        dialog.show();
    }

    /**
     * 选择图片 通过图片管理器
     */
    private void chooseFromGallery() {
        AppUtils.chooseImagesFromGallery(this);
    }

    /**
     * 选择图片 通过文件管理器
     */
    private void chooseFromFileManager() {
        AppUtils.chooseImagesFromFileManager(this);
    }

    /**
     * A non-empty list is turned into File objects, one per path string, and handed to updateData,
     * then the grid is redrawn. A null or empty list leaves the data alone and only sets the empty
     * view from the current count. For example, an empty result while three files are shown keeps
     * them and hides the empty view.
     */
    private void handleImages(ArrayList<String> paths) {
        if (paths != null && paths.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            ArrayList<File> files = new ArrayList<>();
            for (int i = 0; i < paths.size(); i++) {
                String s = paths.get(i);
                File file = new File(s);
                files.add(file);
            }

            sortAdapter.updateData(files);
            sortAdapter.notifyDataSetChanged();
        } else {
            if (sortAdapter.getCurrentCount() > 0) {
                emptyLayout.setVisibility(View.GONE);
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Confirmation is asked only when the list holds files; an empty list exits at once.
        if (sortAdapter.getCurrentCount() > 0) {
            new AlertDialog.Builder(SortFilesActivity.this)
                    .setTitle(R.string.exit)
                    .setMessage(R.string.exit_edit_page)
                    .setPositiveButton(R.string.exit, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both branches need request code 17. A result code of 200 carries its list under "data",
        // while RESULT_OK carries it under "images". The early return ends handling once the first
        // branch has matched.
        if (requestCode == 17 && resultCode == 200) {
            ArrayList<String> choosePaths = data.getStringArrayListExtra("data");
            handleImages(choosePaths);
            return;
        }

        if (resultCode == RESULT_OK && requestCode == 17) {
            ArrayList<String> choosePaths = data.getStringArrayListExtra("images");
            handleImages(choosePaths);
        }
    }

    @Override
    protected boolean onToolbarMenuItemClick(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_done) {
            // Paths follow the adapter's current order, so any drag or sort the user made is what
            // gets passed on.
            ArrayList<File> currentData = sortAdapter.getCurrentData();
            ArrayList<String> paths = new ArrayList<>();
            for (int i = 0; i < currentData.size(); i++) {
                paths.add(currentData.get(i).getAbsolutePath());
            }
            logPath(paths);
            // An empty list is refused with a toast and the screen stays open; the done item
            // always consumes the menu event.
            if (paths.size() > 0) {
                if (action == ACTION_FOR_RESULT) {
                    Intent data = new Intent();
                    // The result reuses the "images" key on which paths arrive in the launching
                    // intent.
                    data.putStringArrayListExtra("images", paths);
                    setResult(RESULT_OK, data);
                    finish();
                } else if (action == ACTION_GOTO_GIF_MAKER_ACTIVITY) {
                    AppUtils.gotoGifMakerActivity(this, paths);
                    // Finishing after the hand-off removes this screen, so going back from the
                    // maker screen does not return here.
                    finish();
                } else {
                    showToast("没有动作");
                }
            } else {
                showToast(R.string.error_list_can_not_be_empty);
            }

            return true;
        }

        if (id == R.id.action_sort) {
            sortImageFiles();
            return true;
        }

        return super.onToolbarMenuItemClick(item);
    }

    public void sortImageFiles() {
        // With fewer than two files a sort changes nothing, so no dialog is shown.
        if (sortAdapter.getCurrentCount() < 2) {
            return;
        }
        // The descending labels reuse the three base names with a suffix, giving six entries:
        // name, date, size, then the same three in descending order.
        final String desc = " (" + getResources().getString(R.string.desc) + ")";
        final String[] items = new String[]{
                getResources().getString(R.string.name),
                getResources().getString(R.string.date),
                getResources().getString(R.string.size),
                getResources().getString(R.string.name) + desc,
                getResources().getString(R.string.date) + desc,
                getResources().getString(R.string.size) + desc

        };


        new AlertDialog.Builder(this)
                .setTitle(R.string.title_choose_sort_order)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(SortFilesActivity.this, items[which], Toast.LENGTH_SHORT).show();
                        // which is the chosen row position, 0 to 5, and is passed to the adapter
                        // unchanged; picking the date descending entry passes 4.
                        sortAdapter.sort(which);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Writes each path to the debug log, one line per entry.
     */
    private void logPath(List<String> paths) {
        if (paths == null) {
            return;
        }
        for (int i = 0; i < paths.size(); i++) {
            Log.d(TAG, "path: " + paths.get(i));
        }
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Called through the DragStartListener interface; the view holder is handed to
        // itemTouchHelper.
        itemTouchHelper.b(viewHolder);
    }

    @Override
    public void initAds() {
        // Runs last in startFlow, after the views and the incoming data are set up; "sort_files"
        // is the key this screen passes to AdManager.loadAds.
        AdManager.loadAds(this, "sort_files");
    }
}
