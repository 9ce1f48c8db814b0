/*
 * Lists the contents of the directory passed in through newInstance, or only the file itself if it
 * is not a directory, in a vertical RecyclerView. Directory contents go through
 * FileUtils.filterByExtensions with the png, jpg and jpeg extensions and are then sorted with
 * FileSortComparator. Tapping a directory row replaces this fragment with a new one for that
 * directory and adds it to the back stack, so Back returns to the parent listing. The host
 * activity must implement FileDeletionHost: the fragment registers as a deletion listener in
 * onCreateView and unregisters in onDestroy.
 */
package com.telmetor.multifilechooser;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.telmetor.gifparser.R;
import com.telmetor.multifilechooser.listener.FileDeletionHost;
import com.telmetor.multifilechooser.listener.OnFileDeletedListener;
import com.telmetor.multifilechooser.listener.OnItemClickListener;
import com.telmetor.multifilechooser.util.FileSortComparator;
import com.telmetor.multifilechooser.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class FileScanFragment extends Fragment implements OnFileDeletedListener, OnItemClickListener<File> {
    public static final String TAG = FileScanFragment.class.getSimpleName();
    private RecyclerView recyclerView;
    private List<File> files;
    private FileListAdapter adapter;
    public static final String ARG_FILE = "file";

    /**
     * The File travels as a Serializable argument so it survives fragment re-creation.
     */
    public static Fragment newInstance(File file) {
        Fragment fragment = new FileScanFragment();
        Bundle arg = new Bundle();
        arg.putSerializable(ARG_FILE, file);
        fragment.setArguments(arg);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        File file = null;
        if (arguments == null) {
            Log.d(TAG, "FileScanFragment has not arguments.");
        } else {
            file = (File) arguments.getSerializable(ARG_FILE);
        }
        ((FileDeletionHost) getActivity()).addOnFileDeletedListener(this);
        // With no argument, file is null and so is files, and the adapter is built with a null
        // list.
        files = loadFiles(file);
        View contentView = inflater.inflate(R.layout.frag_file_scan, container, false);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);
        // The activity cast throws ClassCastException if the host does not implement
        // FileDeletionHost.
        adapter = new FileListAdapter(files, (FileDeletionHost) getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        return contentView;
    }

    public List<File> loadFiles(File dataFile) {
        if (dataFile == null) {
            Log.d(TAG, "datafile is null.");
            return null;
        } else {
            if (dataFile.isDirectory()) {
                File[] files = dataFile.listFiles();
                // listFiles returns null when the directory cannot be read; an empty array then
                // gives an empty listing.
                if (files == null) files = new File[0];
                // Copied into an ArrayList because the list from Arrays.asList is fixed-size and
                // cannot be resized.
                ArrayList<File> result = new ArrayList<>(Arrays.asList(files));
                FileUtils.filterByExtensions(result, new String[]{"png", "jpg", "jpeg"}, false);
                Collections.sort(result, new FileSortComparator(7));
                return result;
            } else {
                // Non-directories, including paths that do not exist, give a one-item list holding
                // that path.
                ArrayList<File> result = new ArrayList<File>();
                result.add(dataFile);
                return result;
            }
        }

    }

    @Override
    public void onItemClick(View view, File data) {
        if (data == null) {
            Toast.makeText(getContext(), "file is null", Toast.LENGTH_LONG).show();
            return;
        }
        // Only directories are handled; tapping a plain file does nothing here.
        if (data.isDirectory()) {
            openDirectory(data);
        }
    }

    private void openDirectory(File data) {
        if (data.isDirectory()) {
            Log.d(TAG, "go to next file scan page");
            Fragment fragment = FileScanFragment.newInstance(data);
            getFragmentManager().beginTransaction().replace(R.id.frag_container, fragment)
                    .addToBackStack(null)
                    .commit();
        }
    }

    @Override
    public void onDestroy() {
        // Undoes the registration made in onCreateView.
        super.onDestroy();
        ((FileDeletionHost) getActivity()).removeOnFileDeletedListener(this);

    }

    @Override
    public void onFileDeleted(File deletedFile) {
        if (adapter == null) return;
        // Deletions are ignored while the view is missing or hidden.
        if (!isVisible()) return;
        int i = files.indexOf(deletedFile);
        // The row is marked as changed, not removed, so the adapter rebinds it in place.
        adapter.notifyItemChanged(i);
    }
}
