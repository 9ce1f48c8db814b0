/*
 * Shows media folders in a list, and when a folder is tapped, lays a child MediasFragment over the
 * list showing that folder's items. The host sends folders through start, which builds a
 * FolderAdapter3 and registers this fragment as its click listener. onClick then feeds the child
 * fragment and shows its container. handleOnBackPress first closes that overlay and only on a
 * later press finishes a PickMediaActivity host. start and handleOnBackPress do nothing until
 * onViewCreated has looked up the views.
 */
package com.telmetor.gifparser.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorretec.picker.MediaFolder;
import com.lorretec.picker.MediaItem;
import com.telmetor.gifparser.R;
import com.telmetor.gifparser.component.FolderAdapter3;
import com.telmetor.gifparser.component.FolderClickListener;
import com.telmetor.gifparser.component.OnFoldersPickedListener;

import java.util.ArrayList;

public class FolderMediaFragment extends Fragment implements OnFoldersPickedListener, FolderClickListener<MediaFolder> {
    private RecyclerView recyclerView;
    private FrameLayout fragContainer;
    private MediasFragment videosFragment;

    public void handleOnBackPress() {
        Activity activity = getActivity();
        // Returns early if the fragment is detached, the activity is already finishing, or the
        // view has not been created yet.
        if (activity == null || activity.isFinishing() || fragContainer == null) {
            return;
        }

        if (fragContainer.getVisibility() == View.VISIBLE) {
            fragContainer.setVisibility(View.GONE);
            return;
        }
        // For any other host type the press changes nothing.
        if (activity instanceof PickMediaActivity){
            activity.finish();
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
        recyclerView = view.findViewById(R.id.recyclerView);
        fragContainer = view.findViewById(R.id.frag_container);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The child fragment is created and added once, and reused when restored. onClick later
        // feeds it the items of the tapped folder.
        Fragment existing = getChildFragmentManager().findFragmentById(R.id.frag_container);
        if (existing instanceof MediasFragment) {
            videosFragment = (MediasFragment) existing;
        } else {
            videosFragment = new MediasFragment();
            getChildFragmentManager()
                    .beginTransaction()
                    .add(R.id.frag_container, videosFragment)
                    .commit();
        }
    }


    @Override
    public void start(ArrayList<MediaFolder> folders) {
        // Folders that arrive before the view exists are dropped, not queued. Each call replaces
        // the whole adapter.
        if (recyclerView != null) {
            FolderAdapter3 adapter = new FolderAdapter3(folders);
            adapter.setClickListener(this);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onClick(View v, MediaFolder item) {
        // The folder's item list goes straight to the child fragment. The container is made
        // visible afterwards, so the overlay appears already holding the new items.
        ArrayList<MediaItem> videos = item.items;
        videosFragment.startInternal(videos);

        fragContainer.setVisibility(View.VISIBLE);
    }
}
