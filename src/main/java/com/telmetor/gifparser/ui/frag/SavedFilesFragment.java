/*
 * Lists the contents of one directory, newest first, and acts on the open, share and delete
 * callbacks that FileAdapter sends through FileItemListener. newInstance stores the directory in
 * the arguments under the "file" key; onViewCreated sets up the list and adapter, then reads that
 * directory back and fills the adapter through initData. Opening a directory shows its entries in
 * ImagesViewerActivity, a .gif file goes to GifPlayerActivity and any other file to
 * PhotoViewActivity. Deletion first asks for confirmation in a dialog, then removes the file and
 * its list entry.
 */
package com.telmetor.gifparser.ui.frag;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.telmetor.gifparser.R;
import com.telmetor.gifparser.adapter.FileAdapter;
import com.telmetor.gifparser.listener.FileItemListener;
import com.telmetor.gifparser.ui.GifPlayerActivity;
import com.telmetor.gifparser.ui.ImagesViewerActivity;
import com.tencent.bugly.crashreport.CrashReport;

import telmetor.lib.common.utils.FileUtils;
import telmetor.lib.common.utils.ShareUtils;
import telmetor.ui.activity.PhotoViewActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * 展示文件
 */
public class SavedFilesFragment extends Fragment implements FileItemListener {

    /**
     * Argument key under which newInstance stores the directory and onViewCreated reads it back.
     */
    private static final String FILES = "file";

    private View contentView;
    private RecyclerView recyclerView;
    private FileAdapter fileAdapter;

    /**
     * A null dir does nothing; a missing directory is created first, so an absent folder shows as
     * an empty list.
     */
    private void initData(File dir) {
        if (dir != null) {
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // listFiles returns null when listing fails; that case is reported to Bugly as a
            // caught exception and the adapter keeps its old contents.
            File[] files = dir.listFiles();
            if (files != null) {
                // Sorting is skipped for zero or one entries, where order cannot change.
                if (files.length > 1) {
                    // 按最后修改时间倒序
                    Arrays.sort(files, new Comparator() {
                        public int compare(Object o1, Object o2) {
                            File f1 = (File) o1;
                            File f2 = (File) o2;
                            // Arguments are swapped to sort descending, e.g. a file modified at
                            // 200 comes before one modified at 100.
                            return Long.compare(f2.lastModified(), f1.lastModified());
                        }
                    });
                }
                // Copied into a new ArrayList because Arrays.asList returns a fixed-size list
                // backed by the array.
                fileAdapter.setFiles(new ArrayList<>(Arrays.asList(files)));
                fileAdapter.notifyDataSetChanged();
            }else {
                CrashReport.postCatchedException(new Throwable("dir.listFiles() 居然可以为空"));
            }

        }
    }

    /**
     * The directory goes in as a Serializable, which File implements, so it is kept with the
     * fragment's arguments across re-creation.
     */
    public static Fragment newInstance(File dir ) {
        Fragment fragment = new SavedFilesFragment();
        Bundle args = new Bundle();
        args.putSerializable(FILES, dir);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        contentView = inflater.inflate(R.layout.frag_history_file, container, false);
        return contentView;
    }

    @Override
    public void onDelete(final File file) {
        if (file.exists()) {
            final boolean isDirectory = file.isDirectory();
            String content;

            // The count covers only direct entries, e.g. a folder holding 5 frames and no
            // subfolders reads "5 " plus the delete text; a plain file always reads "1 ".
            if (isDirectory) {
                content = file.list().length + " " + getResources().getString(R.string.items_delete_forever);
            } else {
                content = "1 " + getResources().getString(R.string.items_delete_forever);
            }

            new MaterialDialog.Builder(getActivity()).a(R.string.delete_forever).b(content).b(R.string.delete).c(R.string
                            .cancel)
                    .a(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            // A directory is dropped from the list once FileUtils.deleteDirectory
                            // returns, whereas a plain file is dropped only when File.delete
                            // reports success.
                            if (isDirectory) {
                                FileUtils.deleteDirectory(file);
                                fileAdapter.removeItem(file);
                            } else {
                                if (file.delete()) {
                                    fileAdapter.removeItem(file);
                                }
                            }
                        }
                    }).c();


        }
    }

    @Override
    public void onItemClick(File file) {
        if (file != null && file.exists()) {
            // A directory opens as an image set built from the absolute paths of all its direct
            // entries and titled with its name; a failed listing gives an empty list.
            if (file.isDirectory()) {
                ArrayList<String> images = new ArrayList<>();
                File[] files = file.listFiles();
                if (files != null) {
                    for (File file1 : files) {
                        images.add(file1.getAbsolutePath());
                    }
                }
                ImagesViewerActivity.gotoImagesViewerActivity(getActivity(), images, file.getName());
                return;
            }
            String path = file.getAbsolutePath();
            // Case-sensitive check: "a.gif" goes to the player, while "a.GIF" goes to the photo
            // viewer.
            if (path.endsWith(".gif")) {
                Intent intent = new Intent(getActivity(), GifPlayerActivity.class);
                intent.putExtra("gif", path);
                startActivity(intent);
            } else {
                ArrayList<String> strings = new ArrayList<>();
                strings.add(file.getAbsolutePath());

                // A one-item list opened at index 0.
                PhotoViewActivity.start(getActivity(), 0, strings);
            }
        }
    }

    @Override
    public void onShare(File file) {
        // Directories and missing files are not shared; GIFs go through shareGif, other files
        // through shareImage with an empty third argument.
        if (file.exists() && !file.isDirectory()) {
            String path = file.getAbsolutePath();
            if (path.endsWith(".gif")) {
                ShareUtils.shareGif(getActivity(), getResources().getString(R.string.share), path);
            } else {
                ShareUtils.shareImage(getActivity(), getResources().getString(R.string.share), "", path);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // contentView is the view inflated in onCreateView, which runs before this method.
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);
        final int padding = com.telmetor.uilibs.utils.ScreenUtils.dpToPx(getContext(), 2f);
       recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Each row gets 2dp above and below, so neighbouring rows sit 4dp apart.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = padding;
                outRect.bottom = padding;
            }
        });

        // The adapter must exist before initData, which calls setFiles on it, and before any
        // callback that removes items.
        fileAdapter = new FileAdapter();
        recyclerView.setAdapter(fileAdapter);
        fileAdapter.setItemListener(this);

        // Reads back the directory stored by newInstance.
        File file = (File) getArguments().getSerializable(FILES);
        initData(file);

    }
}
