/*
 * Folder browser for the media picker: a vertical list of folders, with a container over it that
 * holds a child MediasFragment. Choosing a folder hands its items to the child and shows the
 * container; handleBack hides the container before it finishes the picker. Folders that arrive
 * before the view exists are ignored, since folderList is still null.
 */
package com.landeza.pick;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lorretec.picker.MediaFolder;
import com.lorretec.picker.MediaItem;
import com.landeza.R;

import java.util.ArrayList;

public class FolderMediaFragment extends Fragment implements MediaPickerCallbacks,
        MediaPickListener<MediaFolder> {

    private RecyclerView folderList;

    /**
     * Its visibility records whether a folder is open; handleBack and onItemClick both depend on
     * it.
     */
    private FrameLayout mediaContainer;

    private MediasFragment mediasFragment;

    // Closes an open folder first; otherwise finishes the picker.
    public void handleBack() {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // Before onViewCreated there is no container, so back does nothing.
        if (mediaContainer == null) {
            return;
        }

        if (mediaContainer.getVisibility() == View.VISIBLE) {
            mediaContainer.setVisibility(View.GONE);
        } else {
            // Only a PickMediaActivity host is finished; other hosts are left open.
            if (activity instanceof PickMediaActivity) {
                activity.finish();
            }
        }
    }

    @Override
    public void onItemClick(View view, MediaFolder folder) {
        // showItems keeps the list even if the child's view is not created yet, and shows it again
        // from onViewCreated.
        ArrayList<MediaItem> mediaList = folder.items;
        mediasFragment.showItems(mediaList);
        mediaContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFoldersLoaded(ArrayList<MediaFolder> folders) {
        if (folderList != null) {
            // A new adapter is built for each load and replaces any earlier one.
            FolderAdapter mediaAdapter = new FolderAdapter(folders);
            mediaAdapter.setListener(this);
            folderList.setAdapter(mediaAdapter);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.frag_recent_video, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        folderList = view.findViewById(R.id.recyclerView);
        mediaContainer = view.findViewById(R.id.frag_container);
        folderList.setLayoutManager(new LinearLayoutManager(getContext()));
        mediasFragment = new MediasFragment();
        // replace drops a restored child. commit() is asynchronous, so the child's view may not
        // exist yet when onItemClick calls showItems.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.frag_container, mediasFragment)
                .commit();
    }

}
