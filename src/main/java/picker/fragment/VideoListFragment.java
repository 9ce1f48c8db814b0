/*
 * Shows media items in a three-column grid and reports a tapped item to the host picker activity.
 * Items arrive either through start, which takes the first folder's items, or directly through
 * startInternal. If the grid is not built yet they are stored and applied in onViewCreated.
 */
package picker.fragment;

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

import com.github.pelvenor.AbsPickerActivity;
import com.github.pelvenor.R;
import com.github.pelvenor.adapter.ImageFilterAdapter;
import com.github.pelvenor.model.MediaFolder;
import com.github.pelvenor.model.MediaItem;

import picker.listener.FolderListListener;
import picker.listener.ItemClickListener;

import util.DensityUtil;
import util.GridSpacingItemDecoration;

import java.util.ArrayList;

public class VideoListFragment extends Fragment implements FolderListListener, ItemClickListener<MediaItem> {

    private RecyclerView videoRecycler;
    /**
     * Set only while the view is missing and never cleared after use, so every later onViewCreated
     * applies it again.
     */
    private ArrayList<MediaItem> pendingItems;

    @Override
    public void onClick(View view, MediaItem item) {
        FragmentActivity activity = getActivity();
        // Taps are ignored in any host other than AbsPickerActivity.
        if (activity instanceof AbsPickerActivity) {
            ((AbsPickerActivity) activity).onItemPicked(item);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_recent_video, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View itemView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(itemView, savedInstanceState);
        videoRecycler = itemView.findViewById(R.id.recyclerView);
        videoRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // A 2 dp gap, converted to pixels for the current density, with 3 columns to match the
        // grid span.
        videoRecycler.addItemDecoration(new GridSpacingItemDecoration(DensityUtil.dp2px(getContext(), 2.0F), 3));
        if(pendingItems!=null ){
            startInternal(pendingItems);
        }
    }

    @Override
    public void start(ArrayList<MediaFolder> folders) {
        // A null or empty folder list leaves the grid as it was.
        if (folders == null || folders.size() <= 0)
            return;

        // Only the first folder's items are shown; the other folders are ignored.
        ArrayList<MediaItem> items = folders.get(0).mediaItems;
        startInternal(items);
    }

    public void startInternal(ArrayList<MediaItem> items) {
        // keep the items until the view exists
        if( videoRecycler == null){
            pendingItems = items;
        }else {
            // Each call installs a new adapter, replacing the previous one instead of updating it.
            ImageFilterAdapter imageAdapter = new ImageFilterAdapter();
            imageAdapter.setOnItemClickListener(this);
            imageAdapter.setItems(items);
            videoRecycler.setAdapter(imageAdapter);
        }
    }
}
