/*
 * Shows media items in a three-column grid and reports a tapped item to the host through
 * AbsPickerActivity.onMediaPicked. Content arrives only through showMedias. onFoldersLoaded calls
 * it with the first folder, a parent fragment can call it directly, and onViewCreated calls it
 * again to replay. pendingMedias keeps the latest list across view creations, so content given
 * before or between views is shown once a view exists.
 */
package com.github.pelvenor.fragment;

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

import com.github.pelvenor.AbsPickerActivity;
import com.github.pelvenor.R;
import com.github.pelvenor.a.MediaItemAdapter;
import com.github.pelvenor.c.ItemClickListener;
import com.github.pelvenor.c.PickerListener;
import com.github.pelvenor.e.DensityUtils;
import com.github.pelvenor.e.GridSpacingDecoration;
import com.github.pelvenor.model.MediaFolder;
import com.github.pelvenor.model.MediaItem;

import java.util.ArrayList;

public class MediasFragment extends Fragment implements PickerListener, ItemClickListener<MediaItem>{

    private RecyclerView mediaRecyclerView;
    /**
     * Kept even after it has been shown, so that a recreated view can be filled again.
     */
    private ArrayList<MediaItem> pendingMedias;

    @Override
    public void onItemClick(View view, MediaItem item) {
        FragmentActivity act = getActivity();
        if (act instanceof AbsPickerActivity) {
            // pick media
            ((AbsPickerActivity) act).onMediaPicked(item);
        }
    }

    @Override
    public void onFoldersLoaded(ArrayList<MediaFolder> folders) {
        // A null or empty list leaves the grid unchanged, and only the first folder's items are
        // shown.
        if (folders != null && folders.size() > 0) {
            // show default folder medias
            ArrayList<MediaItem> medias = folders.get(0).images;
            showMedias(medias);
        }
    }

    /**
     * The latest list is always stored, for a view created later. Once the view exists, each call
     * also builds a fresh adapter.
     */
    public void showMedias(ArrayList<MediaItem> medias) {
        if (mediaRecyclerView == null) {
            pendingMedias = medias;
        } else {
            pendingMedias = medias;
            // Each call builds a new adapter and replaces the current one instead of updating it.
            MediaItemAdapter adapter = new MediaItemAdapter();
            adapter.setItemClickListener(this);
            adapter.setMedias(medias);
            mediaRecyclerView.setAdapter(adapter);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_recent_video, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mediaRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // The decoration is given the same column count of 3, with a gap of 2dp converted to
        // pixels for the device density.
        mediaRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));

        // medias item space
        mediaRecyclerView.addItemDecoration(new GridSpacingDecoration(
                DensityUtils.dpToPx(getContext(), 2.0F),
                3));

        // Applies the latest medias, so a recreated view shows them again.
        if (pendingMedias != null) {
            // mediaRecyclerView is set by now, so this call takes the branch that builds and
            // attaches the adapter.
            showMedias(pendingMedias);
        }
    }
}
