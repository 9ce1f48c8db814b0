/*
 * Shows the media of one folder in a three-column grid, loading the folder list in the background
 * for the media type stored in the fragment arguments. onViewCreated starts FoldersLoadTask, and
 * its result arrives in onFoldersLoaded. That method picks the folder whose path contains the host
 * activity's default path, or else the first folder, and hands it to showFolder, which fills or
 * swaps the grid adapter or reveals the empty layout. Tapping the folder bar opens a bottom sheet
 * for choosing another folder. Tapping an item records its position and opens the preview activity
 * the host supplies; an OK result carrying a uri refreshes that grid cell.
 */
package com.common.myfiles;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorretec.picker.MediaFolder;
import com.lorretec.picker.MediaItem;
import com.landeza.giftools.R;

import java.util.ArrayList;

import common.util.DensityUtil;

/**
 * A fragment representing a list of Items.
 */
public class FileLoaderFragment extends Fragment
    implements FolderLoadListener, MediaItemAdapter.OnMediaItemClickListener {

    /**
     * Request code that links the preview launch in onItemClick to the check in onActivityResult.
     */
    private static final int REQUEST_CODE_PICK = 0x9C41;
    /**
     * The fragment argument holding the media type to load.
     */
    private static final String ARG_TYPE = "type";

    /**
     * Media types stored under ARG_TYPE by newInstance and passed on to FoldersLoadTask.
     */
    public static final int TYPE_ALL = 0;
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_IMAGE = 2;

    private MediaItemAdapter adapter;
    /**
     * Set by onFoldersLoaded; showFolderDialog lists it and indexes it by the tapped position.
     */
    private ArrayList<MediaFolder> folders;

    private View progressLayout;
    private View contentLayout;
    private View emptyLayout;
    private RecyclerView recyclerView;
    private TabLayout tabLayout;
    private TextView folderText;

    private int type;
    /**
     * Grid position of the item whose preview is open; handleResultUri refreshes that cell and
     * then sets it back to -1.
     */
    private int selectedPosition;

    /**
     * Mandatory constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public FileLoaderFragment() {
    }

    /**
     * The type goes into the arguments bundle so it survives when the fragment manager recreates
     * the fragment through the empty constructor.
     */
    public static Fragment newInstance(int type) {
        FileLoaderFragment myAds = new FileLoaderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_TYPE, type);
        myAds.setArguments(bundle);
        return myAds;
    }

    /**
     * Builds a new dialog and list on each call from the current folders list.
     */
    final void showFolderDialog() {
        Context context = getContext();

        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
        RecyclerView recyclerView = new RecyclerView(context);
        FolderAdapter folderAdapter = new FolderAdapter(folders);
        folderAdapter.setOnFolderPickDialogListener(new FolderAdapter.OnFolderPickDialogListener(){
            @Override
            public void onCleanCancel() {
                bottomSheetDialog.dismiss();
            }

            @Override
            public void onItemClick(final int oldPos, final int pos) {
                // pos indexes folders, which are the same items the dialog's adapter was given.
                bottomSheetDialog.dismiss();
                MediaFolder folder = folders.get(pos);
                showFolder(folder);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(folderAdapter);

        bottomSheetDialog.setContentView(recyclerView);
        bottomSheetDialog.setCancelable(true);
        bottomSheetDialog.show();
    }

    /**
     * Refreshes the cell recorded by onItemClick; this only happens when a grid adapter already
     * exists.
     */
    private void handleResultUri(Uri uri){
        if (adapter != null){
            adapter.refreshItem(selectedPosition);
            selectedPosition = -1;
        }
    }

    /**
     * The folder name is shown even when the folder is empty. An empty folder reveals the empty
     * layout and empties the grid.
     */
    private void showFolder(MediaFolder folder){
        if (folder == null){
            return;
        }
        ArrayList<MediaItem> items = null;
        // A null item list and an empty one are both treated as an empty folder.
        if (folder.items != null && folder.items.size() > 0){
            items = folder.items;
        }
        String folderName = folder.name;
        folderText.setText(folderName);
        if (items == null && emptyLayout != null){
            if (adapter != null){
                adapter.setItems(new ArrayList<MediaItem>());
                adapter.notifyDataSetChanged();
            }
            emptyLayout.setVisibility(View.VISIBLE);
            return;
        }

        if (emptyLayout != null){
            emptyLayout.setVisibility(View.GONE);
        }
        if (recyclerView == null){
            return;
        }
        final Context context = getContext();
        // Pixel sizes from DensityUtil.dp2px for 2 and 64 units are passed to the spacing
        // decoration.
        int space = DensityUtil.dp2px(context, 2.0F);
        int itemWidth = DensityUtil.dp2px(context, 64.0F);
        // The grid and its spacing decoration are created only on the first call for a view. Later
        // calls just swap the items, so decorations do not stack.
        if (adapter == null || recyclerView.getAdapter() == null){
            int spanCount = 3;
            recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));
            recyclerView.addItemDecoration(new GridSpacingDecoration(this, space, itemWidth));
            // spanCount is passed to the adapter as well so it matches the GridLayoutManager's
            // column count.
            adapter = new MediaItemAdapter(items, spanCount);
            adapter.setOnMediaItemClickListener(this);
            recyclerView.setAdapter(adapter);
        }else{
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // A bundle without the key yields -1, which makes onViewCreated skip loading; with no
            // bundle at all, type stays 0 (TYPE_ALL).
            this.type = bundle.getInt(ARG_TYPE, -1);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tool_frag_my_files, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // These fields belong to the current view and are set again whenever a view is created.
        progressLayout = view.findViewById(R.id.progress_layout);
        contentLayout = view.findViewById(R.id.content_layout);
        emptyLayout = view.findViewById(R.id.empty_layout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        folderText = (TextView) view.findViewById(R.id.folder);
        // With a negative type no load starts, so progressLayout stays visible, because only
        // onFoldersLoaded hides it.
        if (type >= 0) {
            // The task receives this fragment as its FolderLoadListener, so its result comes back
            // through onFoldersLoaded.
            FoldersLoadTask task = new FoldersLoadTask(this, type);
            task.execute(new Void[0]);
        }

        // The folder bar opens the bottom-sheet picker.
        view.findViewById(R.id.folder_layout).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                showFolderDialog();
            }
        });
    }

    protected void onPathSelected(String path) {
        final Context context = getContext();
    }

    @Override
    public void onFoldersLoaded(ArrayList<MediaFolder> list) {
        // The list is stored before the activity check, so the folder dialog can use it even if
        // the screen update below is skipped.
        this.folders = list;
        Activity activity = getActivity();
        // Views are not touched once the host is gone or finishing.
        if (activity == null || activity.isFinishing()){
            return;
        }

        if (progressLayout != null){
            progressLayout.setVisibility(View.GONE);
        }
        // A null or empty list only hides the progress layout; no folder is shown.
        if (list != null && list.size() > 0) {
            MediaFolder mFolder = null;
            if (activity instanceof AbsMyFilesActivity){
                String choicePath = ((AbsMyFilesActivity) activity).getDefaultSelectedFolderPath();
                for (MediaFolder folder : list) {
                    String path = folder.path;
                    // The first folder whose path contains the default path as a substring wins,
                    // for example a choicePath of "DCIM" matches
                    // "/storage/emulated/0/DCIM/Camera"; an empty value on either side never
                    // matches.
                    if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(choicePath) && path.contains(choicePath)) {
                        mFolder = folder;
                        break;
                    }
                }
            }
            // If there is no match, or the host is not an AbsMyFilesActivity, the first folder is
            // shown.
            if (mFolder == null){
                mFolder = list.get(0);
            }
            showFolder(mFolder);
        }
    }

    @Override
    public void onItemClick(MediaItem mediaItem, int position) {
        if (mediaItem == null){
            return;
        }
        // The position is recorded before launching so the returned result can refresh this cell.
        selectedPosition = position;
        Uri path = mediaItem.getUri();

        Activity activity = getActivity();
        if (activity == null){
            return;
        }
        // Only an AbsMyFilesActivity host supplies a preview class; with any other host, a tap
        // only records the position.
        if (activity instanceof AbsMyFilesActivity){
            Class<?> clazz = ((AbsMyFilesActivity) activity).setAbsMediaPreviewActivityImpl();
            Intent intent = new Intent(activity, clazz);
            intent.putExtra("uri", path);
            // Starting the activity through the fragment routes the result to this fragment's
            // onActivityResult.
            startActivityForResult(intent, REQUEST_CODE_PICK);
        }
    }

    @Override
    public void onSelectionChanged(int count) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        final int myRequestCode = REQUEST_CODE_PICK;
        // Only an OK result for this fragment's own request code is handled.
        if (requestCode == myRequestCode && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getParcelableExtra("uri");
            if (uri != null) {
                handleResultUri(uri);
            }
        }
        // super is called for every result, including those this fragment does not handle.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
