/*
 * Shows a vertical list of media folders and, when one is tapped, hands that folder's items to a
 * child MediasFragment inside frag_container and makes that container visible as an overlay.
 * onViewCreated must run first, because it sets the list, the container and the child fragment
 * that onItemClick and handleBack use. onFoldersLoaded installs a new FolderAdapter that routes
 * taps back to onItemClick. Back presses first hide an open overlay, and only when it is already
 * hidden do they finish a picker activity.
 */
package com.github.pelvenor.fragment;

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

import com.github.pelvenor.AbsPickerActivity;
import com.github.pelvenor.R;
import com.github.pelvenor.a.FolderAdapter;
import com.github.pelvenor.c.ItemClickListener;
import com.github.pelvenor.c.PickerListener;
import com.github.pelvenor.model.MediaFolder;
import com.github.pelvenor.model.MediaItem;

import java.util.ArrayList;

public class FolderMediaFragment extends Fragment implements PickerListener, ItemClickListener<MediaFolder> {

    private RecyclerView folderRecyclerView;
    private FrameLayout folderContainer;
    /**
     * Set in onViewCreated, so onItemClick needs the view to have been created first.
     */
    private MediasFragment mediasFragment;

    /**
     * Does nothing while detached, while the activity is finishing, or before the view exists. A
     * visible overlay is hidden and the activity stays. With the overlay hidden, the activity is
     * finished only if it is an AbsPickerActivity; any other host is left alone.
     */
    public void handleBack() {
        Activity act = getActivity();
        if (act == null || act.isFinishing() || folderContainer == null) {
            return;
        }

        if (folderContainer.getVisibility() == View.VISIBLE) {
            folderContainer.setVisibility(View.GONE);
        } else if (act instanceof AbsPickerActivity) {
            act.finish();
        }
    }

    @Override
    public void onItemClick(View view, MediaFolder item) {
        // show medias
        ArrayList<MediaItem> medias = item.images;
        // The child may not have its view yet; showMedias stores the list in that case and applies
        // it when the child's view is created.
        mediasFragment.showMedias(medias);

        folderContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFoldersLoaded(ArrayList<MediaFolder> folders) {
        // A call before the view exists is dropped, and the folders are not kept for later.
        if (folderRecyclerView != null) {
            FolderAdapter adapter = new FolderAdapter(folders);
            adapter.setItemClickListener(this);
            folderRecyclerView.setAdapter(adapter);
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
        folderRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        folderContainer = (FrameLayout) view.findViewById(R.id.frag_container);
        folderRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The first view creation adds a child into frag_container, the overlay that back presses
        // hide; later view creations reuse the restored child.
        Fragment existing = getChildFragmentManager().findFragmentById(R.id.frag_container);
        // instanceof is also false when no child exists yet, so a null lookup falls through to
        // creating one.
        if (existing instanceof MediasFragment) {
            mediasFragment = (MediasFragment) existing;
        } else {
            mediasFragment = new MediasFragment();
            getChildFragmentManager().beginTransaction()
                    .add(R.id.frag_container, mediasFragment)
                    .commit();
        }
    }
}
