/*
 * Lists the contents of one directory, newest first, and opens each tapped entry by its type.
 * newInstance stores the directory under the "file" argument; onViewCreated builds a vertical
 * RecyclerView with spacing, attaches a HistoryFileAdapter with this fragment as its click
 * listener, and then loads the files. Taps send a directory's children to ImagesViewerActivity, a
 * ".gif" file to GifPlayerActivity, and any other file to PhotoViewActivity as a one-image list.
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

import com.telmetor.gifparser.R;
import com.telmetor.gifparser.adapter.HistoryFileAdapter;
import com.telmetor.gifparser.ui.GifPlayerActivity;
import com.telmetor.gifparser.ui.ImagesViewerActivity;
import com.telmetor.uilibs.util.UiDimens;

import telmetor.ui.activity.PhotoViewActivity;
import telmetor.ui.recycler.listener.FileClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class HistoryFilesFragment extends Fragment implements FileClickListener<File> {
    private View rootView;
    private RecyclerView recyclerView;
    private HistoryFileAdapter fileAdapter;

    /**
     * The fragment must be created through this method, because onViewCreated reads the same
     * "file" key from its arguments.
     */
    public static Fragment newInstance(File file) {
        HistoryFilesFragment fragment = new HistoryFilesFragment();
        Bundle args = new Bundle();
        args.putSerializable("file", file);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A null directory leaves the adapter untouched; a missing one is created, and a null listing
     * becomes an empty array, so the list shows empty instead of failing.
     */
    private void loadFiles(File parent) {
        if (parent != null) {
            if (!parent.exists()) {
                parent.mkdirs();
            }
            File[] files = parent.listFiles();
            if (files == null) {
                files = new File[0];
            }
            Arrays.sort(files, new Comparator() {
                private int compareLastModified(File file1, File file2) {
                    // Sorts newest first: a file modified at 200 comes before one at 100, because
                    // comparing them in this order gives Long.compare(200, 100) = 1 for the older
                    // file.
                    return Long.compare(file2.lastModified(), file1.lastModified());
                }

                @Override
                public int compare(Object o1, Object o2) {
                    return compareLastModified((File) o1, (File) o2);
                }
            });
            List<File> fileList = new ArrayList<File>(Arrays.asList(files));

            // setData alone does not redraw the list; notifyDataSetChanged makes the RecyclerView
            // rebind its rows.
            fileAdapter.setData(fileList);
            fileAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(View view, File file) {
        // Entries deleted since the list was loaded are ignored.
        if (file != null && file.exists()) {
            if (file.isDirectory()) {
                //查看图片文件夹
                ArrayList<String> imgs = new ArrayList<>();
                // Every child is passed in listing order, including subdirectories and files that
                // are not images.
                File[] files = file.listFiles();
                if (files != null) {
                    for (File f : files) {
                        imgs.add(f.getAbsolutePath());
                    }
                }
                ImagesViewerActivity.start(getActivity(),imgs,file.getName());
            } else {
                String absPath = file.getAbsolutePath();
                // The suffix test is case-sensitive, so a file ending in ".GIF" goes to the photo
                // viewer instead.
                if (absPath.endsWith(".gif")) {
                    Intent intent = new Intent(getActivity(), GifPlayerActivity.class);
                    intent.putExtra("gif", absPath);
                    startActivity(intent);
                } else {
                    //查看单图
                    ArrayList<String> imgs = new ArrayList<>();
                    imgs.add(file.getAbsolutePath());
                    // The viewer opens at index 0, the only image in the list.
                    PhotoViewActivity.start(getActivity(),0,imgs);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_history_file, container, false);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        // 2 dp converted to pixels is added above and below each row, so neighbouring rows end up
        // 4 dp apart.
        final int space = UiDimens.dpToPx(getContext(), 2);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = space;
                outRect.bottom = space;
            }
        });
        fileAdapter = new HistoryFileAdapter();
        recyclerView.setAdapter(fileAdapter);
        fileAdapter.setFileClickListener(this);
        // Called last because loadFiles uses fileAdapter, which is only assigned a few lines
        // above.
        loadFiles((File) getArguments().getSerializable("file"));
    }
}
