/*
 * Shows media items in a three-column grid and forwards item taps to a PickMediaActivity host.
 * Items can arrive through start before the view exists: startInternal always caches them in
 * mediaItems but builds an adapter only while recyclerView is set, and onViewCreated replays the
 * cached list, so data and view may come in either order.
 */
package com.telmetor.gifparser.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorretec.AppLog;
import com.lorretec.picker.MediaFolder;
import com.lorretec.picker.MediaItem;
import com.common.DisplayUtils;
import com.telmetor.gifparser.R;
import com.telmetor.gifparser.component.FolderClickListener;
import com.telmetor.gifparser.component.GridSpacingDecoration;
import com.telmetor.gifparser.component.MediaGridAdapter;
import com.telmetor.gifparser.component.OnFoldersPickedListener;

import java.util.ArrayList;

public class MediasFragment extends Fragment implements OnFoldersPickedListener, FolderClickListener<MediaItem> {

    /**
     * Last list given to startInternal; it outlives the view so a recreated view shows it again.
     */
    private ArrayList<MediaItem> mediaItems;
    private RecyclerView recyclerView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        AppLog.log("onCreateView");
        return inflater.inflate(R.layout.frag_recent_video, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AppLog.log("onViewCreated");

        recyclerView = view.findViewById(R.id.recyclerView);
        // The span count of 3 matches the 3 passed to GridSpacingDecoration, so change both
        // together; the 2dp gap is converted to pixels.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.addItemDecoration(
                new GridSpacingDecoration(DisplayUtils.dp2px(getContext(), 2.0F), 3));

        if (mediaItems != null) {
            startInternal(mediaItems);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that startInternal calls made while the view is gone only cache the items.
        recyclerView = null;
    }

    @Override
    public void start(ArrayList<MediaFolder> folders) {
        // A null or empty folder list is ignored and the current grid stays; otherwise only the
        // first folder's items are shown.
        if (folders == null || folders.size() <= 0) {
            return;
        }

        startInternal(folders.get(0).items);
    }

    public void startInternal(ArrayList<MediaItem> items) {
        AppLog.log("startInternal");
        this.mediaItems = items;
        if (recyclerView != null) {
            // Each call builds a fresh adapter instead of updating the previous one.
            MediaGridAdapter adapter = new MediaGridAdapter();
            adapter.setOnItemClickListener(this);
            adapter.setItems(items);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onClick(View view, MediaItem item) {
        FragmentActivity activity = getActivity();
        // Taps are dropped when the fragment is detached or hosted by another activity.
        if (activity instanceof PickMediaActivity) {
            ((PickMediaActivity) activity).handleActions(item);
        }
    }

}
