/*
 * Shows a list of media folders and, when one is tapped, opens its items in a child
 * VideoListFragment hosted in an overlay container. start fills the folder list. onClick hands the
 * folder's items to the child and makes the container visible. handleOnBackPress hides the
 * container on the first press and finishes the picker activity on the next. The child fragment
 * and both views are created in onViewCreated, so start and onClick depend on the view already
 * existing.
 */
package picker.fragment;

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

import com.github.pelvenor.AbsPickerActivity;
import com.github.pelvenor.R;
import com.github.pelvenor.adapter.FolderMediaAdapter;
import com.github.pelvenor.model.MediaFolder;
import com.github.pelvenor.model.MediaItem;

import picker.listener.FolderListListener;
import picker.listener.ItemClickListener;

import java.util.ArrayList;

public class FolderListFragment extends Fragment implements FolderListListener, ItemClickListener<MediaFolder> {

    /**
     * onClick uses this without a check. That works because clicks come from the adapter, which
     * start can only install once the view, and with it this fragment, exists.
     */
    private VideoListFragment videoFragment;
    private RecyclerView folderRecycler;
    private FrameLayout videoContainer;

    @Override
    public void onClick(View view, MediaFolder folder) {
        ArrayList<MediaItem> folderItems = folder.mediaItems;
        videoFragment.startInternal(folderItems);
        videoContainer.setVisibility(View.VISIBLE);
    }

    public void handleOnBackPress() {
        Activity activity = getActivity();
        // Does nothing while there is no activity or it is finishing, and nothing before the view
        // has been created.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (videoContainer == null)
            return;

        // close the opened folder first, leave the picker otherwise
        if (videoContainer.getVisibility() == View.VISIBLE) {
            videoContainer.setVisibility(View.GONE);
        } else if (activity instanceof AbsPickerActivity) {
            activity.finish();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses the same layout as the child: recyclerView holds the folders and frag_container
        // hosts the child fragment.
        return inflater.inflate(R.layout.frag_recent_video, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View itemView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(itemView, savedInstanceState);
        folderRecycler = itemView.findViewById(R.id.recyclerView);
        videoContainer = itemView.findViewById(R.id.frag_container);
        folderRecycler.setLayoutManager(new LinearLayoutManager(getContext()));

        videoFragment = new VideoListFragment();
        // A new child fragment replaces any restored one each time the view is created. It keeps
        // any items passed to it before its own view exists.
        getChildFragmentManager().beginTransaction().replace(R.id.frag_container, videoFragment).commit();

    }

    @Override
    public void start(ArrayList<MediaFolder> folders) {
        // Folders passed before the view exists are dropped, not kept for later.
        if (folderRecycler != null) {
            FolderMediaAdapter adapter = new FolderMediaAdapter(folders);
            adapter.setOnItemClickListener(this);
            folderRecycler.setAdapter(adapter);
        }

    }
}
