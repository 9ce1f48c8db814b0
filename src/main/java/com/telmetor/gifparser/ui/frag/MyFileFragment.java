/*
 * Lists files, given as paths in the arguments, in a vertical RecyclerView and handles the
 * adapter's callbacks. A tapped folder opens in an image viewer, a video opens in an external app
 * and any other file opens in a photo preview; sharing is chosen by extension, and deleting asks
 * for confirmation first. It exposes the adapter's selection mode to the host and reports
 * selection changes back when the host is a MyFilesActivity. Each public helper delegates to the
 * adapter and falls back to false, zero or no action while the adapter does not exist.
 */
package com.telmetor.gifparser.ui.frag;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.telmetor.gifparser.R;
import com.telmetor.gifparser.adapter.FileAdapter;
import com.telmetor.gifparser.util.AppLogger;
import com.telmetor.gifparser.ui.ImagesViewerActivity;
import com.telmetor.gifparser.ui.MyFilesActivity;
import com.telmetor.gifparser.ui.PhotoPreviewActivity;
import com.telmetor.gifparser.ui.base.BaseFragment;

import telmetor.github.helper.io.FileUtils;
import telmetor.github.helper.utils.IntentUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyFileFragment extends BaseFragment implements FileAdapter.OnItemClickListener {
    private static final String TAG = "MyFileFragment";

    private RecyclerView recyclerView;

    /**
     * Type codes passed as "type" to newInstance; startFlow reads them back, with FILE_IMAGE as
     * the default.
     */
    public static final int FILE_IMAGE = 0;
    public static final int FILE_GIF = 1;
    public static final int FILE_MP4 = 2;

    private int mType = FILE_IMAGE;

    private List<File> files;
    private FileAdapter fileAdapter;


    /**
     * Paths are stored as strings under "path" and turned into File objects in startFlow.
     */
    public static MyFileFragment newInstance(ArrayList<String> files, int type) {
        Bundle args = new Bundle();
        args.putStringArrayList("path", files);
        args.putInt("type", type);
        MyFileFragment fragment = new MyFileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.layout_common_recyclerview;
    }

    @Override
    protected void startFlow() {
        Bundle arguments = getArguments();
        // Without arguments the method returns before the adapter is created, so the selection
        // helpers keep returning their fallback values.
        if (arguments == null) return;

        mType = arguments.getInt("type", FILE_IMAGE);
        ArrayList<String> paths = arguments.getStringArrayList("path");
        // File order follows the argument list; a null list leaves files null, and that is what
        // the adapter receives.
        if (paths != null) {
            files = new ArrayList<>();
            for (int i = 0; i < paths.size(); i++) {
                files.add(new File(paths.get(i)));
            }
        }

        recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        fileAdapter = new FileAdapter(files);
        fileAdapter.setItemListener(this);
        recyclerView.setAdapter(fileAdapter);
    }

    public boolean isSelectMode() {
        if (fileAdapter != null) {
            return fileAdapter.isSelectedMode();
        }
        return false;
    }

    public void closeSelectMode() {
        if (fileAdapter != null) {
            fileAdapter.closeSelectMode();
        }
    }

    public void selectAll() {
        if (fileAdapter != null) {
            fileAdapter.selectAll();
        }
    }

    public void selectNone() {
        if (fileAdapter != null) {
            fileAdapter.selectNone();
        }
    }

    public int getItemCount() {
        if (fileAdapter != null) {
            return fileAdapter.getItemCount();
        }
        return 0;
    }

    public void deleteSelectItems() {
        if (fileAdapter != null) {
            fileAdapter.deleteSelectItems();
        }
    }

    public int getSelectCount() {
        if (fileAdapter != null) {
            return fileAdapter.getSelectItems().size();
        }
        return 0;
    }

    @Override
    public void onItemClick(File file) {
        // Ignores null entries and files that were deleted after the list was built.
        if (file == null || !file.exists()) return;
        if (file.isDirectory()) {
            ArrayList<String> paths = new ArrayList<>();
            // listFiles returns null for a folder that cannot be read, which leads to the same
            // empty-folder toast as a folder with no entries; every child is passed on, not only
            // images.
            File[] listFiles = file.listFiles();
            if (listFiles != null) {
                for (File listFile : listFiles) {
                    paths.add(listFile.getAbsolutePath());
                }
            }
            if (paths.size() > 0) {
                ImagesViewerActivity.gotoImagesViewerActivity(getActivity(), paths, file.getName());
            } else {
                Toast.makeText(getActivity(), R.string.empty_folder, Toast.LENGTH_SHORT).show();
            }
        } else {
            // The extension match is case-insensitive, so "CLIP.MP4" opens in an external app;
            // every other file, GIF or not, goes to the photo preview.
            String lowerCaseName = file.getName().toLowerCase();
            if (lowerCaseName.endsWith(".mp4")) {
                IntentUtils.openFile(getActivity(), file);
            } else {
                PhotoPreviewActivity.gotoPhotoViewActivity(getActivity(), file.getAbsolutePath());
            }

        }

    }

    @Override
    public void onShare(File file) {
        // Folders cannot be shared and only produce a toast. Files are dispatched on their
        // lower-cased extension: a GIF is sent as a generic file, an MP4 as a video, and a PNG,
        // JPG or JPEG as an image. Any other extension only shows a toast.
        if (file.isDirectory()) {
            AppLogger.showToast(getContext(), "文件夹不能分享");
        } else {
            String fileName = file.getName().toLowerCase();
            if (fileName.endsWith(".gif")) {
                IntentUtils.shareFile(getActivity(), "Share", file.getAbsolutePath());
            } else if (fileName.endsWith(".mp4")) {
                IntentUtils.shareVideo(getActivity(), file);
            } else if (fileName.endsWith(".png") || fileName.endsWith(".jpg") || fileName.endsWith(".jpeg")) {
                IntentUtils.shareImage(getActivity(), "Share", "", file);
            } else {
                AppLogger.showToast(getContext(), "我的文件分享时的格式为找到");
            }
        }

    }

    @Override
    public void onDelete(final File file) {
        new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.delete_forever) + " ?")
                .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Folders go through FileUtils.delete because File.delete cannot remove a
                        // directory that still has entries; the row is removed from the adapter
                        // after the delete call.
                        if (file.isDirectory()) {
                            FileUtils.delete(file);
                        } else {
                            file.delete();
                        }
                        fileAdapter.removeItem(file);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    @Override
    public void onMenuClick(View v, File file) {

    }

    /**
     * Called by the adapter when the selection changes; passes the total and selected counts to
     * the activity so it can update its selection UI.
     */
    @Override
    public void selectItemChange() {
        // update select item count
        FragmentActivity activity = getActivity();
        // The instanceof test already excludes a null activity, so only a MyFilesActivity host is
        // updated.
        if (activity != null && activity instanceof MyFilesActivity) {
            int selectCount = fileAdapter.getSelectItems().size();
            ((MyFilesActivity) activity).updateSelectUI(fileAdapter.getItemCount(), selectCount);
        }
    }
}
