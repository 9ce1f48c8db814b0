/*
 * One media-type page of the file browser. When its view is created it starts a FolderLoadTask for
 * its type, then shows a default folder's items in a three-column grid with its own spacing
 * decoration. A folder-name bar opens a bottom sheet of all loaded folders to switch the grid.
 * Tapping an item records its position and opens the host's preview activity, and an OK result
 * carrying a URI removes that recorded row. Default-folder matching and previews happen only when
 * the host is an AbsMyFilesActivity.
 */
package com.common.myfiles;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorretec.picker.MediaFolder;
import com.lorretec.picker.MediaItem;
import com.common.DisplayUtils;
import com.landeza.giftools.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class MyFilesFragment extends Fragment implements FilesView, MediaItemAdapter.OnItemClickListener {
    private static final String ARG_TYPE = "type";
    /**
     * These type values are shared with FolderLoadTask, which maps each one to a loader; -1 marks
     * a missing argument.
     */
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_GIF = 1;
    public static final int TYPE_PHOTO = 0;
    private int type;

    private static final int REQUEST_PREVIEW = 40001;

    private MediaItemAdapter adapter;
    private View progressLayout;
    private View contentLayout;
    private View emptyLayout;
    private RecyclerView recyclerView;
    private TabLayout tabLayout;
    private TextView folderNameView;

    private ArrayList<MediaFolder> folders;
    /**
     * Grid position of the last tapped item. removeItem uses it and then resets it to -1.
     */
    private int selectedPosition;


    /**
     * The type is stored in the arguments bundle so it survives the system re-creating the
     * fragment.
     */
    public static Fragment newInstance(int type) {
        Fragment fragment = new MyFilesFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Without arguments, type keeps its default 0, the photo page. A bundle lacking the
            // key yields -1, and then nothing is loaded.
            type = args.getInt(ARG_TYPE, -1);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tool_frag_my_files, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        progressLayout = view.findViewById(R.id.progress_layout);
        contentLayout = view.findViewById(R.id.content_layout);
        emptyLayout = view.findViewById(R.id.empty_layout);
        recyclerView = view.findViewById(R.id.recyclerView);
        tabLayout = view.findViewById(R.id.tabLayout);
        folderNameView = view.findViewById(R.id.folder);

        // A negative type starts no query, so the progress layout stays visible.
        if (type>=0 ) {
            new FolderLoadTask(this, type).execute();
        }

        View folderLayout = view.findViewById(R.id.folder_layout);
        folderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFolderPicker();
            }
        });
    }


    /**
     * A null folder does nothing. A null or empty item list shows the empty layout and returns.
     * The first folder with items creates the layout manager, decoration and adapter once per view.
     * Later calls only swap the data, so the decoration is never added twice.
     */
    private void showFolder(MediaFolder folder) {
        if (folder != null) {
            ArrayList<MediaItem> mediaList = folder.items;
            if (mediaList == null || mediaList.size() <= 0) {
                mediaList = null;
            }
            String folderName = folder.name;
            folderNameView.setText(folderName);

            if (mediaList == null && emptyLayout != null) {
                if (adapter != null) {
                    adapter.setData(new ArrayList<MediaItem>());
                    adapter.notifyDataSetChanged();
                }
                emptyLayout.setVisibility(View.VISIBLE);
                return;
            }
            if (emptyLayout != null) {
                emptyLayout.setVisibility(View.GONE);
            }

            if (recyclerView == null) {
                return;
            }
            Context context = getContext();
            float base = 2.0F;
            final int spacing = DisplayUtils.dp2px(context, base);
            final int bottom = DisplayUtils.dp2px(context, 64.0F);
            if (adapter == null || recyclerView.getAdapter() == null) {
                recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
                recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                        super.getItemOffsets(outRect, view, parent, state);
                        // lastRow is the last index of the last complete row of three. With 7
                        // items it is 5, so item 6 sits in the partial row and gets the 64dp
                        // bottom gap. With 6 items it is 5 and no item gets that gap. With 2 items
                        // it is -1, so both items get the gap and skip the first-row branch.
                        int total = state.getItemCount();
                        int size = 3;
                        int lastRow = (total / size) * size - 1;
                        int position = parent.getChildAdapterPosition(view);
                        if (position > lastRow) {
                            outRect.left = spacing;
                            outRect.right = spacing;
                            outRect.top = spacing;
                            outRect.bottom = bottom;
                        } else if (position < size) {
                            outRect.left = spacing;
                            outRect.right = spacing;
                            outRect.top = spacing * 2;
                            outRect.bottom = spacing;
                        } else {
                            outRect.left = spacing;
                            outRect.right = spacing;
                            outRect.top = spacing;
                            outRect.bottom = spacing;
                        }
                    }
                });
                adapter = new MediaItemAdapter(mediaList, 3);
                adapter.setOnItemClickListener(this);
                // The fragment itself receives item taps through onItemClick.
                recyclerView.setAdapter(adapter);
            } else {
                adapter.setData(mediaList);
                adapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Lists the folders from the last load in a bottom sheet; picking one shows that folder and
     * closes the sheet. If no folders have been loaded, the list is null and the sheet is empty.
     */
    private void showFolderPicker() {
        Context context = getContext();
        final BottomSheetDialog dialog = new BottomSheetDialog(context);
        RecyclerView recyclerView = new RecyclerView(context);

        FolderAdapter adapter = new FolderAdapter(folders);
        adapter.setOnFolderClickListener(new FolderAdapter.OnFolderClickListener() {
            @Override
            public void onFolderClick(MediaFolder folder, int position) {
                showFolder(folder);
                dialog.dismiss();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        dialog.setContentView(recyclerView);

        dialog.setCancelable(true);

        dialog.show();
    }

    protected void onFolderChanged(String newFolderPath) {
        Context context = getContext();
    }

    /**
     * Removes the row recorded in onItemClick and resets the index to -1, so a second call fails
     * delete's range check and does nothing.
     */
    private void removeItem(Uri uri) {
        if (adapter != null) {
            adapter.delete(selectedPosition);
            selectedPosition = -1;
        }
    }


    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onFoldersLoaded(ArrayList<MediaFolder> folders) {
        // Stored before the lifecycle check, so the folder picker has the list even when nothing
        // is shown now.
        this.folders = folders;
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (progressLayout != null) {
            progressLayout.setVisibility(View.GONE);
        }
        // An empty or failed load hides the progress indicator and leaves the content untouched.
        if (folders == null || folders.size() <= 0) {
            return;
        }

        MediaFolder defaultFolder = null;
        if (activity instanceof AbsMyFilesActivity) {
            String defaultFolderPath = ((AbsMyFilesActivity) activity).getDefaultSelectedFolderPath();
            for (MediaFolder folder : folders) {
                String path = folder.path;
                // Matching is by substring, so a folder path /a/b/c matches the default /a/b. An
                // empty default path, which the activity stores when none was passed, matches
                // nothing, and the first folder is used.
                if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(defaultFolderPath) && path.contains(defaultFolderPath)) {
                    defaultFolder = folder;
                    break;
                }
            }
        }

        if (defaultFolder == null) {
            defaultFolder = folders.get(0);
        }

        showFolder(defaultFolder);
    }

    @Override
    public void onItemClick(MediaItem item, int position) {
        if (item == null) {
            return;
        }
        // Recorded before the host check, so a later OK result can remove this row.
        selectedPosition = position;
        Uri uri = item.getUri();
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        if (activity instanceof AbsMyFilesActivity) {
            Class targetClass = ((AbsMyFilesActivity) activity).setAbsMediaPreviewActivityImpl();
            Intent intent = new Intent(activity, targetClass);
            // The preview activity receives the item's URI under "uri". To have the item removed
            // here, it must return RESULT_OK with a non-null "uri" extra.
            intent.putExtra("uri", uri);
            startActivityForResult(intent, REQUEST_PREVIEW);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_PREVIEW && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getParcelableExtra("uri");
            if (uri != null) {
                removeItem(uri);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
