/*
 * Lists each image in the external media store whose MIME type is image/gif, in a two-column grid,
 * and splits chosen GIFs through GifSplitter. Files reach the splitter in two ways. Several grid
 * items can be selected and sent with the bt_action button, or one file can be picked with
 * ACTION_GET_CONTENT (request code 17) and confirmed in a preview dialog. The shared clearStatus
 * flag records which way started the split, so that when splitListener reports completion only a
 * grid-driven split clears the selections. After each split the parser directory is rescanned so
 * that new files reach the media store.
 */
package com.telmetor.gifparser.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.telmetor.gifparser.R;
import com.telmetor.gifparser.adapter.GifParserAdapter;
import com.telmetor.gifparser.bean.GifInfo;
import com.telmetor.gifparser.config.AppDirectories;
import com.telmetor.gifparser.core.GifSplitter;
import com.telmetor.gifparser.listener.DataChangeListener;
import com.telmetor.gifparser.listener.SplitListener;
import com.telmetor.gifparser.ui.widget.SplitProgressDialog;

import telmetor.lib.common.util.ShareUtils;
import telmetor.lib.common.util.UriUtils;
import telmetor.ui.decoration.GridSpacingItemDecoration;
import telmetor.ui.recycler.listener.OnItemLongClickListener;
import telmetor.ui.util.DensityUtils;
import telmetor.ui.wrapper.ToolbarWrapperActivity.ToolbarStyle;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class GifSplitterActivity extends BaseToolbarActivity implements DataChangeListener<Integer>, OnItemLongClickListener<GifInfo> {


    private RecyclerView recyclerView;
    private TextView bt_action;
    private AlertDialog actionDialog;
    private GifParserAdapter gifAdapter;
    /**
     * Paths of the last grid-driven split, kept so that clearAllStatus can deselect them once the
     * split finishes.
     */
    private List<String> gifPaths;
    private GifSplitter gifSplitter;
    private SplitProgressDialog splitProgressDialog;
    /**
     * Set true by onSplitButtonClick and false by the single-file dialog, so a single-file split
     * leaves grid selections alone.
     */
    private boolean clearStatus = false;

    private List<GifInfo> getAllGif() {
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATE_MODIFIED, MediaStore.Images.Media.SIZE};
        // Rows come newest first by modification time, and the MIME type is passed as a bound
        // selection argument. A null cursor yields an empty list.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Images.Media.MIME_TYPE + "=?", new String[]{"image/gif"}, MediaStore.Images.Media.DATE_MODIFIED + "  desc");
        List<GifInfo> infos = new ArrayList();
        while (cursor != null && cursor.moveToNext()) {
            String title = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            long date_token = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED));
            long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));
            Log.e("ryze_photo", "最后修改时间: " + date_token + " -- " + title + " -- " + path);
            // Each entry also records the absolute path of its parent folder, derived from the
            // DATA column.
            infos.add(new GifInfo(title, path, new File(path).getParentFile().getAbsolutePath(), size, date_token));
        }
        if (cursor != null) {
            cursor.close();
        }
        return infos;
    }

    private void handleChooseGifFromGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // The picker accepts any image type, so non-GIF files can come back. showSplitterGifDialog
        // shows those as a preview without a split button.
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, 17);
    }

    private void handleResultForGifSplitter(Uri data) {
        String realPathFromURI = UriUtils.getRealPathFromUri(this, data);
        Log.d("--", "gif path: " + realPathFromURI);
        // A Uri that cannot be resolved to a file path stops here with a toast.
        if (TextUtils.isEmpty(realPathFromURI)) {
            Toast.makeText(this, R.string.error_image_path_is_null, Toast.LENGTH_SHORT).show();
            return;
        }
        showSplitterGifDialog(realPathFromURI);
    }

    private void onSplitButtonClick() {
        // Builds the path list from the adapter's current selection; a null or empty selection
        // does nothing. clearStatus is set before split so that the finish callback knows to reset
        // the grid.
        ArrayList<GifInfo> gifInfos = gifAdapter.getSelectedPhotos();
        if (gifInfos != null && gifInfos.size() > 0) {
            gifPaths = new ArrayList<>();
            for (GifInfo gifInfo : gifInfos) {
                gifPaths.add(gifInfo.getPath());
            }
            clearStatus = true;
            gifSplitter.split(gifPaths);
        }
    }

    private void openGif(String path) {
        Intent intent = new Intent(this, GifPlayerActivity.class);
        intent.putExtra("gif", path);
        startActivity(intent);
    }

    private void shareGif(String path) {
        ShareUtils.shareImage(this, getResources().getString(R.string.share), path);
    }

    private void showSplitterGifDialog(final String path) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_gif_splitter, null);
        TextView tvInfo = (TextView) inflate.findViewById(R.id.tv_info);
        TextView tvWarning = (TextView) inflate.findViewById(R.id.tv_warning);
        GifImageView gifImageView = (GifImageView) inflate.findViewById(R.id.iv_image);

        // GIF detection uses the extension only, ignoring case. A .gif that fails to load leaves a
        // null drawable, so the preview is blank but the split button is still offered.
        boolean isGif = path.toLowerCase().endsWith(".gif");
        tvWarning.setVisibility(isGif ? View.GONE : View.VISIBLE);
        tvInfo.setText(getResources().getString(R.string.path) + ": " + path);
        if (isGif) {
            GifDrawable gifDrawable = null;
            try {
                gifDrawable = new GifDrawable(path);
            } catch (IOException e) {
                e.printStackTrace();
            }
            gifImageView.setImageDrawable(gifDrawable);
        } else {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            gifImageView.setImageBitmap(bitmap);
        }
        // setCancelable(false) means the dialog closes only through its buttons. For non-GIF files
        // the only button is OK, so nothing is split.
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(R.string.title_gif_splitter).setView(inflate).setCancelable(false);
        if (isGif) {
            builder.setPositiveButton(R.string.splitter, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    clearStatus = false;
                    gifSplitter.split(path);
                }
            }).setNegativeButton(R.string.cancel, null);
        } else {
            builder.setPositiveButton(R.string.ok, null);
        }
        builder.show();

    }

    private void clearAllStatus() {
        // The adapter update is posted with runOnUiThread, so this method can be called from
        // whatever thread delivers the finish callback.
        if (gifPaths != null && gifPaths.size() > 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    gifAdapter.clearAllStatus(gifPaths);
                }
            });
        }
    }

    public void allScan() {
        // From API 19 only the files under the parser directory are scanned. The MEDIA_MOUNTED
        // broadcast is used only below API 19, since on later versions it is reserved for the system.
        if (Build.VERSION.SDK_INT >= 19) {
            List<String> paths = new ArrayList<>();
            collectFiles(new File(AppDirectories.getParserDir()), paths);
            if (!paths.isEmpty()) {
                // The scan runs without a completion callback, and an empty or missing directory
                // skips the call entirely.
                MediaScannerConnection.scanFile(this, paths.toArray(new String[paths.size()]), null, null);
            }
        } else {
            sendBroadcast(new Intent("android.intent.action.MEDIA_MOUNTED", Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        }
    }

    /**
     * Recursively adds the absolute path of every regular file below dir to out. listFiles returns
     * null for a missing or unreadable directory, and that branch then ends quietly.
     */
    private void collectFiles(File dir, List<String> out) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                collectFiles(f, out);
            } else {
                out.add(f.getAbsolutePath());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request 17 is consumed here; every other result goes to the
        // superclass.
        if (resultCode == RESULT_OK && requestCode == 17) {
            handleResultForGifSplitter(data.getData());
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * already choose some picture
     */
    @Override
    public void onDataChange(Integer dataCount) {
        // The adapter calls this with the current selection count. With 3 selected, the button
        // shows the splitter label followed by "( 3 )"; with 0, the button is hidden.
        if (dataCount > 0) {
            bt_action.setVisibility(View.VISIBLE);
            bt_action.setText(getResources().getString(R.string.splitter) + " ( " + dataCount + " )");
        } else {
            bt_action.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLongClick(View view, final GifInfo info) {
        if (info != null) {
            // The two labels are built once and cached. Their order must match the switch below,
            // where index 0 plays and index 1 shares; any other index also plays.
            if (actionTitle == null) {
                actionTitle = new String[]{getResources().getString(R.string.play), getResources().getString(R.string.share)};
            }
            actionDialog = new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.title_choose_action)).setItems(actionTitle, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    switch (i) {
                        case 0:
                            openGif(info.getPath());
                            break;
                        case 1:
                            shareGif(info.getPath());
                            break;
                        default:
                            openGif(info.getPath());
                            break;
                    }
                }
            }).create();
            actionDialog.show();
        }
    }

    /**
     * Cached labels for the long-press dialog, null until the first long press.
     */
    private String[] actionTitle;

    @Override
    protected boolean onToolbarMenuItemClick(MenuItem menuItem) {
        boolean handle;
        int id = menuItem.getItemId();
        switch (id) {
            case R.id.action_choose:
                handleChooseGifFromGallery();
                handle = true;
                break;
            default:
                handle = super.onToolbarMenuItemClick(menuItem);
                break;
        }
        return handle;
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.frag_parser;
    }

    @Override
    protected void startFlow() {
        super.startFlow();
        //set the toolbar style
        ToolbarStyle style = getDefaultToolbarConfig();
        style.setTitle(getResources().getString(R.string.title_gif_splitter));
        style.setMenuColor(Color.WHITE);
        style.setMenuRes(R.menu.menu_gif_splitter);
        setToolbarStyles(style);

        recyclerView = (RecyclerView) this.findViewById(R.id.recyclerView);
        bt_action = (TextView) this.findViewById(R.id.bt_action);
        // The splitter must exist before bt_action can be clicked, because onSplitButtonClick and
        // the dialog button call it directly.
        gifSplitter = new GifSplitter(this);
        gifSplitter.setListener(splitListener);

        gifAdapter = new GifParserAdapter();
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(DensityUtils.dpToPx(this, 2.0F), 2));
        recyclerView.setAdapter(gifAdapter);

        // The media store is queried once, during startup on the main thread. The grid is not
        // refreshed with new data after a split.
        List<GifInfo> allGif = getAllGif();
        gifAdapter.setData(allGif);


        bt_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSplitButtonClick();
            }
        });
        gifAdapter.setDataChangeListener(this);
        gifAdapter.setLongClickListener(this);
    }

    private SplitListener splitListener = new SplitListener() {
        @Override
        public void onSplitStart(int i) {
            // A new dialog is created for each split. More than one file uses MODE_IMMIDIDETE,
            // while a single file uses MODE_PROGRESS, which onSplitProgress then feeds.
            splitProgressDialog = new SplitProgressDialog(GifSplitterActivity.this);
            if (i > 1){
                splitProgressDialog.show(SplitProgressDialog.MODE_IMMIDIDETE);
            }else{
                splitProgressDialog.show(SplitProgressDialog.MODE_PROGRESS);
            }
        }

        @Override
        public void onSplitFinish(int i1, int i2) {
            // The dialog is finished and allScan runs on the calling thread. The flag check, the
            // button hiding and the snackbar are posted to the UI thread.
            if (splitProgressDialog != null) {
                splitProgressDialog.finish();
            }
            allScan();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Resetting the flag means a later finish does not clear the grid again unless
                    // a new grid split sets it.
                    if (clearStatus) {
                        clearAllStatus();
                        bt_action.setVisibility(View.GONE);
                        clearStatus = false;
                    }
                    Snackbar.make(getCoordinatorLayout(), "解析完成,文件存放路径.../GifDir/parser/", Snackbar.LENGTH_LONG).show();
                }
            });
        }

        @Override
        public void onSplitProgress(int i) {
            // Progress values of zero or less are ignored, and so are updates that arrive before
            // any dialog exists.
            if (splitProgressDialog != null && i > 0) {
                splitProgressDialog.updateProgress(i);
            }
        }
    };
}
