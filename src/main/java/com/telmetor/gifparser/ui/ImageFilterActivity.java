/*
 * Lists local media for one chosen action, lets the user open an item from that grid or from the
 * system picker, and sends the path to the tool that matches the action. The integer action type
 * is read from the launching intent in checkIntent and kept in currentActionType. startFlow uses
 * it to build the toolbar and to start FilterLoadTask, which is passed the same type, and every
 * later click or picker result branches on it. Type 4 means video and 0 means GIF splitting. The
 * types 2, 10, 11, 13 and 14 each select a different GIF tool in handleMediaFile.
 */
package com.telmetor.gifparser.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.telmetor.gifparser.R;
import com.telmetor.gifparser.adapter.ImageFilterAdapter;
import com.telmetor.gifparser.app.AppSettings;
import com.telmetor.gifparser.app.AppUtils;
import com.telmetor.gifparser.bean.MediaItem;
import com.telmetor.gifparser.utils.AppLogger;
import com.telmetor.gifparser.core.FilterLoadTask;
import com.telmetor.gifparser.ui.base.BaseToolbarActivity;
import com.telmetor.gifparser.ui.base.ToolbarWrapperActivity;
import com.telmetor.gifparser.ui.widget.GridGallerySpaceDivider;

import telmetor.gif.video.bean.GIF2VideoParams;
import telmetor.github.helper.display.DisplayUtils;
import telmetor.github.helper.file.PathUtils;

import github.didikee.pp.listener.ItemClickCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class ImageFilterActivity extends BaseToolbarActivity implements ItemClickCallback<MediaItem> {
    private static final String TAG = "ImageFilterActivity";

    private static final int SPAN_COUNT = 3;
    private int currentActionType;

    private ImageFilterAdapter filterAdapter;
    private RecyclerView recyclerView;

    /**
     * Starts this screen with the action type stored under the "type" extra, which checkIntent
     * reads back. Any exception from building or starting the intent is printed and logged instead
     * of being thrown to the caller.
     */
    public static void newInstance(Activity activity, int actionType) {
        try {
            Intent intent = new Intent(activity, ImageFilterActivity.class);
            intent.putExtra("type", actionType);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.log(AppSettings.getInstance().getContext(), TAG + ": " + e.getMessage());
        }
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_imagefilter;
    }

    @Override
    protected void startFlow() {
        super.startFlow();
        initToolbar();
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        int space = DisplayUtils.dp2px(this, 2);

        filterAdapter = new ImageFilterAdapter(false);
        filterAdapter.setItemClickListener(this);

        recyclerView.setLayoutManager(new GridLayoutManager(this, SPAN_COUNT));
        recyclerView.addItemDecoration(new GridGallerySpaceDivider(space, SPAN_COUNT));
        recyclerView.setAdapter(filterAdapter);

        new FilterLoadTask(this).execute(currentActionType);
    }

    private void chooseGifFromGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Request code 17 marks this image pick; the video picker below uses 18.
        startActivityForResult(intent, 17);
    }

    private void chooseVideoAndGotoActivity() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("video/mp4");
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        startActivityForResult(intent, 18);
    }

    @Override
    protected boolean checkIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            currentActionType = intent.getIntExtra("type", -1);
        }
        return currentActionType >= 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results from both pickers land here. The branch depends on the action type rather than
        // on requestCode or resultCode, and a result with no data is skipped.
        if (data != null) {
            final String path = PathUtils.getPath(this, data.getData());
            if (!TextUtils.isEmpty(path)) {
                if (currentActionType == 0) {
                    showSplitterGifDialog(path);
                } else {
                    handleMediaFile(path);
                }
            } else {
                showToast(R.string.error_image_path_is_null);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void showSplitterGifDialog(final String path) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_gif_splitter, null);
        TextView tvPath = (TextView) view.findViewById(R.id.tv_info);
        TextView tvWarning = (TextView) view.findViewById(R.id.tv_warning);
        GifImageView imageView = (GifImageView) view.findViewById(R.id.iv_image);

        // The choice between GIF and still image rests only on the extension, compared
        // case-insensitively. For example, "/sdcard/a.GIF" counts as a GIF and "/sdcard/a.png"
        // does not.
        boolean isGif = path.toLowerCase().endsWith(".gif");
        tvWarning.setVisibility(isGif ? View.GONE : View.VISIBLE);

        tvPath.setText(getString(R.string.path) + ": " + path);
        if (isGif) {
            GifDrawable gifDrawable = null;
            try {
                gifDrawable = new GifDrawable(path);
            } catch (IOException e) {
                e.printStackTrace();
            }
            imageView.setImageDrawable(gifDrawable);
        } else {
            imageView.setImageBitmap(BitmapFactory.decodeFile(path));
        }
        // The dialog cannot be dismissed by back or an outside tap, so one of its buttons must
        // close it. A GIF gets a split button plus cancel; any other file only shows the warning
        // with an OK button.
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(R.string.title_gif_splitter)
                .setView(view)
                .setCancelable(false);
        if (isGif) {
            builder.setPositiveButton(R.string.splitter, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AppUtils.splitGif(ImageFilterActivity.this, path);
                }
            });
            builder.setNegativeButton(R.string.cancel, null);
        } else {
            builder.setPositiveButton(R.string.ok, null);
        }

        builder.show();
    }

    private void initToolbar() {
        // Type 4 gets the video menu and the local-video title; every other type keeps the
        // single-image menu and the local-GIF title.
        int menuRes = R.menu.single_image;
        if (currentActionType == 4) {
            menuRes = R.menu.single_video;
        } else if (currentActionType == 0
                || currentActionType == 2) {
            menuRes = R.menu.single_image;
        }

        setToolbarStyles(new ToolbarWrapperActivity.ToolbarConfig()
                .setNavigationIcon(R.drawable.v_arrow_back_white)
                .setMenuColor(Color.WHITE)
                .setNavigationIconColor(Color.WHITE)
                .setMenuRes(menuRes)
                .setTitle(getResources().getString(currentActionType == 4 ? R.string.local_video : R.string.local_gif))
                .build());
    }

    @Override
    protected boolean onToolbarMenuItemClick(MenuItem item) {
        // Only the single-pick action is handled here and reported as consumed; any other item
        // goes to the base toolbar handling.
        if (item.getItemId() == R.id.action_single) {
            handleChooseAction();
        } else {
            return super.onToolbarMenuItemClick(item);
        }
        return true;
    }

    private void handleChooseAction() {
        if (currentActionType == 4) {
            chooseVideoAndGotoActivity();
        } else {
            chooseGifFromGallery();
        }
    }

    /**
     * A null or empty list is ignored, so the grid keeps whatever it showed before instead of
     * being cleared.
     */
    public void bindData(ArrayList<MediaItem> mediaItems) {
        if (mediaItems != null && mediaItems.size() > 0) {
            filterAdapter.setData(mediaItems);
            filterAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view, MediaItem data) {
        handleMediaFile(data.path);
    }

    /**
     * A video path is accepted only for type 4. A GIF path is routed by type, for example type 10
     * converts it to MP4 and type 13 reverses it. Any other extension, or an unlisted type, shows
     * the unknown-error toast, and an empty path does nothing at all.
     */
    private void handleMediaFile(String path) {
        if (!TextUtils.isEmpty(path)) {
            boolean isVideo = path.toLowerCase().endsWith(".mp4");
            boolean isGif = path.toLowerCase().endsWith(".gif");
            if (isVideo) {
                if (currentActionType == 4) {
                    AppUtils.openVideo(this, path);
                } else {
                    showToast(R.string.error_unknown_error);
                }
            } else if (isGif) {
                if (currentActionType == 0) {
                    AppUtils.splitGif(this, path);
                } else if (currentActionType == 2) {
                    AppUtils.openGifTool(this, path);
                } else if (currentActionType == 10) {
                    gif2Video(path);
                } else if (currentActionType == 11) {
                    AppUtils.extractFrames(this, path);
                } else if (currentActionType == 13) {
                    AppUtils.reverseGif(this, path);
                } else if (currentActionType == 14) {
                    AppUtils.changeGifSpeed(this, path);
                } else {
                    showToast(R.string.error_unknown_error);
                }
            } else {
                showToast(R.string.error_unknown_error);
            }
        }
    }

    /**
     * Stops with a toast if the save directory cannot be made. A path to a file that no longer
     * exists is skipped silently.
     */
    private void gif2Video(String path) {
        if (!checkRootSaveDir()) {
            showToast("创建保存目录失败，无法执行操作。");
            return;
        }
        File file = new File(path);
        if (file.exists()) {
            String fileName = "";
            try {
                String name = file.getName();
                // Drops the extension, so "cat.gif" becomes "cat". A name with no dot makes
                // lastIndexOf return -1, substring throws, and the name falls back to
                // "gif_master".
                fileName = name.substring(0, name.lastIndexOf("."));
            } catch (Exception e) {
                e.printStackTrace();
                fileName = "gif_master";
            }
            GIF2VideoParams params = new GIF2VideoParams();
            params.inputPath = path;
            // The save directory string is joined straight to the name, so it needs a trailing
            // separator for the file to land inside it. For example, "cat" saved at time 1700
            // becomes "cat_1700.mp4" in that directory.
            params.outputPath = AppSettings.getInstance().getSaveDir() + fileName + "_" + System.currentTimeMillis() + ".mp4";
            AppUtils.convertGifToVideo(this, params);
        }
    }

    /**
     * Returns true when the directory already exists, otherwise whether mkdirs managed to create
     * it.
     */
    private boolean checkRootSaveDir() {
        File file = new File(AppSettings.getInstance().getSaveDir());
        if (file.exists()) {
            return true;
        } else {
            return file.mkdirs();
        }
    }
}
