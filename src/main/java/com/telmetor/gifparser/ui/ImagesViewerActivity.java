/*
 * Shows a list of image paths from the launching intent in a three-column grid on a dark
 * background. Tapping one opens PhotoViewActivity at that image, with the whole list passed along.
 * The adapter tracks which paths are selected, and the toolbar acts on that selection. Select-all
 * works on the grid itself, delete removes the selected files from disk and then from the adapter
 * after a confirmation, and another action builds a GIF from the selected images.
 */
package com.telmetor.gifparser.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import com.telmetor.gifparser.R;
import com.telmetor.gifparser.adapter.ImagesViewerAdapter;
import com.telmetor.gifparser.app.AppUtils;
import com.telmetor.gifparser.listener.ItemClickListener;
import com.telmetor.gifparser.utils.AppLogger;
import com.telmetor.gifparser.ui.base.BaseToolbarActivity;
import com.telmetor.gifparser.ui.base.ToolbarWrapperActivity;
import com.telmetor.gifparser.ui.widget.GridGallerySpaceDivider;

import telmetor.github.helper.display.DisplayUtils;

import java.io.File;
import java.util.ArrayList;

public class ImagesViewerActivity extends BaseToolbarActivity implements ItemClickListener<String> {
    private static final String TAG = "MultiImageViewerActivity";
    private static final String IMAGES = "images";
    private static final String TITLE = "title";

    private ArrayList<String> imagePaths;
    private String title;

    private RecyclerView recyclerView;
    private ImagesViewerAdapter viewerAdapter;

    /**
     * The list and the optional title travel under the IMAGES and TITLE keys that checkIntent
     * reads back.
     */
    public static void gotoImagesViewerActivity(Activity activity, ArrayList<String> images, String title) {
        Intent intent = new Intent(activity, ImagesViewerActivity.class);
        intent.putStringArrayListExtra(IMAGES, images);
        intent.putExtra(TITLE, title);
        activity.startActivity(intent);
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.layout_common_recyclerview;
    }

    @Override
    protected void startFlow() {
        super.startFlow();
        initToolbar();
        initView();
    }

    @Override
    protected boolean checkIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            imagePaths = intent.getStringArrayListExtra(IMAGES);
            title = intent.getStringExtra(TITLE);
        }
        return imagePaths != null && imagePaths.size() > 0;
    }

    private void initView() {
        View rootView = findViewById(R.id.layout_root);
        rootView.setBackgroundColor(getResources().getColor(R.color.colorBackgroundDark));

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // The 3 here must match the span count given to the divider, so the 2dp gaps line up with
        // the columns.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false));
        int dividerWidth = DisplayUtils.dp2px(this, 2);
        recyclerView.addItemDecoration(new GridGallerySpaceDivider(dividerWidth, 3));
        viewerAdapter = new ImagesViewerAdapter();
        viewerAdapter.setImagePaths(imagePaths);
        viewerAdapter.setItemClickListener(this);
        recyclerView.setAdapter(viewerAdapter);
    }

    private void initToolbar() {
        ToolbarWrapperActivity.ToolbarConfig toolbarConfig = getDefaultToolbarConfig();
        toolbarConfig.setMenuRes(R.menu.activity_multi_image_view);
        toolbarConfig.setTitle(TextUtils.isEmpty(title) ? getResources().getString(R.string.title_picture_viewer) : title);
        setToolbarStyles(toolbarConfig);
    }


    public void selectAll() {
        if (viewerAdapter != null) {
            viewerAdapter.selectAll();
        }
    }

    @Override
    public void onRecyclerViewItemClick(View childView, String data) {
        // indexOf finds the first match, so with duplicate paths the viewer opens at the first
        // copy. A path not in the list opens at position 0.
        int index = imagePaths.indexOf(data);
        PhotoViewActivity.gotoPhotoViewActivity(this, index < 0 ? 0 : index, imagePaths);
    }

    @Override
    protected boolean onToolbarMenuItemClick(MenuItem item) {
        int i = item.getItemId();
        // Select-all is checked before the selection test so it still works when nothing is
        // selected yet.
        if (i == R.id.action_select_all) {
            selectAll();
            return true;
        }

        // Every other item passes this check first, so with an empty selection even items meant
        // for the base handler only show the toast and are reported as consumed.
        final ArrayList<String> strings = viewerAdapter.getSelectPaths();
        if (strings.size() <= 0) {
            showToast("请选择照片");
            return true;
        }

        if (i == R.id.action_delete) {//delete
            new AlertDialog.Builder(this)
                    .setTitle(R.string.delete)
                    .setMessage(strings.size() + " " + getString(R.string.items_delete_forever))
                    .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Each file is tried in turn; a failed delete is logged and the loop
                            // moves on. The adapter then removes all selected paths, including any
                            // whose file was not deleted.
                            for (int i1 = 0; i1 < strings.size(); i1++) {
                                if (!new File(strings.get(i1)).delete()) {
                                    AppLogger.log(ImagesViewerActivity.this, "ImagesViewerActivity delete failed!");
                                }
                            }
                            viewerAdapter.delete(strings);
                        }
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        } else if (i == R.id.action_gif) {//gif
            AppUtils.makeGifFromImages(this, strings);
        } else {
            return super.onToolbarMenuItemClick(item);
        }
        return true;
    }
}
