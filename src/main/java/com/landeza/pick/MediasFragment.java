/*
 * Grid of media items for the picker, used as FolderMediaFragment's child or fed folders directly.
 * Items arrive through showItems or onFoldersLoaded and are held in pendingItems until the
 * RecyclerView exists. They are then shown through a fresh MediaItemAdapter, and a tap forwards
 * the item to the host PickMediaActivity.
 */
package com.landeza.pick;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorretec.Logger;
import com.lorretec.picker.MediaFolder;
import com.lorretec.picker.MediaItem;
import com.landeza.R;
import com.landeza.weiget.GridSpacingDecoration;

import java.util.ArrayList;

import common.util.DensityUtils;

public class MediasFragment extends Fragment implements MediaPickerCallbacks,
        MediaPickListener<MediaItem> {

    private RecyclerView mediaList;
    /**
     * Latest list given to showItems; it outlives the view, so it can be shown again when a new
     * view is created.
     */
    private ArrayList<MediaItem> pendingItems;

    @Override
    public void onItemClick(View view, MediaItem mediaItem) {
        FragmentActivity activity = getActivity();
        // Taps are dropped when the host is detached or is not a PickMediaActivity.
        if (activity instanceof PickMediaActivity) {
            ((PickMediaActivity) activity).onMediaPicked(mediaItem);
        }
    }

    @Override
    public void onFoldersLoaded(ArrayList<MediaFolder> folders) {
        // A null or empty folder list leaves the grid unchanged; otherwise only the first folder's
        // items are shown.
        if (folders == null || folders.size() <= 0) {
            return;
        }
        showItems(folders.get(0).items);
    }

    // Keeps the latest items for onViewCreated, and shows them right away when the view exists.
    public void showItems(ArrayList<MediaItem> mediaList) {
        Logger.debug("startInternal");
        // The latest list is always stored, and onViewCreated replays it. Once the view exists,
        // each call also builds a new adapter.
        if (this.mediaList == null) {
            this.pendingItems = mediaList;
        } else {
            this.pendingItems = mediaList;
            // The adapter gets this fragment as its listener, which is how taps reach onItemClick.
            MediaItemAdapter mediaAdapter = new MediaItemAdapter();
            mediaAdapter.setListener(this);
            mediaAdapter.setItems(mediaList);
            this.mediaList.setAdapter(mediaAdapter);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        Logger.debug("onCreateView");
        return inflater.inflate(R.layout.frag_recent_video, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.debug("onViewCreated");
        mediaList = view.findViewById(R.id.recyclerView);
        // Three columns; the decoration gets the same span count and 2 dp of spacing converted to
        // pixels for this context.
        mediaList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mediaList.addItemDecoration(new GridSpacingDecoration(
                DensityUtils.dpToPx(getContext(), 2F), 3));
        // pendingItems holds the latest list, so a recreated view shows it again.
        if (pendingItems != null) {
            showItems(pendingItems);
        }
    }
}
