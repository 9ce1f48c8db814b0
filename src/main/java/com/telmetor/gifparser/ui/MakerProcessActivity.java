/*
 * Lets the user reorder a list of image files and then sends the ordered paths on to
 * MakerProcessConfigActivity, which sets up the GIF. checkIntent turns the "images" path extra
 * into imageFiles, and startFlow needs that list to build the adapter, so checkIntent must run
 * first. Drag reordering links the adapter and the RecyclerView through an ItemTouchHelper, and
 * this activity passes drag starts on through onStartDrag. The toolbar's next item opens the
 * config screen with request code 1. A result code of 3 from that screen means the task was
 * queued, so this screen closes.
 */
package com.telmetor.gifparser.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.telmetor.gifparser.R;
import com.telmetor.gifparser.adapter.MakerSortAdapter;

import telmetor.ui.recyclerview.helper.ItemTouchHelperCallback;
import telmetor.ui.recyclerview.helper.OnStartDragListener;
import telmetor.ui.utils.DensityUtils;
import telmetor.ui.wrapper.ToolbarWrapperActivity;

import java.io.File;
import java.util.ArrayList;

public class MakerProcessActivity extends BaseToolbarActivity implements OnStartDragListener {
    private RecyclerView recyclerView;
    private ItemTouchHelper mItemTouchHelper;

    /**
     * Set only by checkIntent; it stays null when the "images" extra is missing or empty.
     */
    private ArrayList<File> imageFiles;//standby image files

    private MakerSortAdapter makerSortAdapter;

    /**
     * Rebuilt each time the sort dialog opens; the click listener reads the label at the chosen
     * index and passes that same index to the adapter's sort.
     */
    private String[] sort;

    @Override
    protected void startFlow() {
        super.startFlow();
        initToolbar();

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // imageFiles must already be filled by checkIntent; this activity is handed over as the
        // OnStartDragListener.
        makerSortAdapter = new MakerSortAdapter(imageFiles, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayout.VERTICAL, false));
        recyclerView.setAdapter(makerSortAdapter);
        // A 2dp gap converted to pixels: each item gets 2dp above and below and 4dp left and
        // right, so neighbouring items sit 4dp apart.
        final int padding = DensityUtils.dp2px(this, 2.0F);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = padding;
                outRect.top = padding;
                outRect.left = padding * 2;
                outRect.right = padding * 2;
            }
        });

        // The callback wraps the adapter so drag gestures reach it; mItemTouchHelper is kept so
        // onStartDrag can use it.
        ItemTouchHelper.Callback callback = new ItemTouchHelperCallback(makerSortAdapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    protected boolean checkIntent() {
        // Paths keep their order, e.g. ["a.png", "b.png"] becomes two File objects in that order.
        ArrayList<String> standbyImages = getIntent().getStringArrayListExtra("images");

        if (standbyImages != null && standbyImages.size() > 0) {
            imageFiles = new ArrayList<>();
            for (String path : standbyImages) {
                File f = new File(path);
                imageFiles.add(f);
            }
        }
        // False when the extra is absent or empty, since imageFiles is then still null.
        return imageFiles != null && imageFiles.size() > 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches gotoConfigActivity, and 3 is what the config screen's back(true)
        // sets after it starts the service; result 2 from a back press leaves this screen open.
        if (requestCode == 1 && resultCode == 3) {
            Toast.makeText(this, getResources().getString(R.string.task_add_success), Toast.LENGTH_SHORT).show();
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Toast.makeText(this, getResources().getString(R.string.warning_low_memory), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Relies on startFlow having created mItemTouchHelper.
        mItemTouchHelper.startDrag(viewHolder);
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_maker_process;
    }

    @Override
    protected boolean onToolbarMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        // Returns true only for the two handled items, so other menu items can be handled
        // elsewhere.
        if (id == R.id.action_next) {
            gotoConfigActivity();
        } else if (id == R.id.action_sort) {
            showSortDialog();
        } else {
            return false;
        }
        return true;
    }

    private void gotoConfigActivity() {
        // At least two paths are required, which matches MakerProcessConfigActivity.checkIntent:
        // it rejects a "gif" list with fewer than two entries.
        ArrayList<String> gifs = makerSortAdapter.getCurrentData();
        if (gifs == null) {
            Toast.makeText(this, R.string.error_list_can_not_be_empty, Toast.LENGTH_SHORT).show();
        } else if (gifs.size() < 2) {
            Toast.makeText(this, R.string.tip_at_least_2_images, Toast.LENGTH_SHORT).show();
        } else {
            Intent gotoConfig = new Intent(this, MakerProcessConfigActivity.class);
            gotoConfig.putStringArrayListExtra("gif", gifs);
            startActivityForResult(gotoConfig, 1);
        }
    }

    private void initToolbar() {
        ToolbarWrapperActivity.ToolbarStyle toolbarStyle = new ToolbarWrapperActivity.ToolbarStyle()
                .setTitle(getResources().getString(R.string.gif_maker))
                .setNavigationIconRes(R.drawable.ui_android_arrow_back)
                .setMenuRes(R.menu.menu_check)
                .setMenuColor(Color.WHITE)
                .setNavigationIconColor2(Color.WHITE)
                .setTitleColor(Color.WHITE);
        setToolbarStyles(toolbarStyle.build());

    }

    private void showSortDialog() {
        // Indices 0–2 are the plain name, date and size labels, and 3–5 are the same labels with
        // the desc suffix; the index picked is what adapter.sort receives.
        String desString = " (" + getResources().getString(R.string.desc) + ")";
        sort = new String[]{getResources().getString(R.string.name), getResources().getString(R.string.date),
                getResources().getString(R.string.size),
                getResources().getString(R.string.name) + desString,
                getResources().getString(R.string.date) + desString,
                getResources().getString(R.string.size) + desString};
        new AlertDialog.Builder(this)
                .setTitle(R.string.title_choose_sort_order)
                .setItems(sort, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(MakerProcessActivity.this, sort[which], Toast.LENGTH_SHORT).show();
                        makerSortAdapter.sort(which);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
