/*
 * Shows media folders as cards with a cover, an item count, a name, a check mark on the selected
 * folder and a badge with the picked count from a SelectionCounter. A click moves the single
 * selection and calls a FolderClickListener. addFolders merges incoming folders into the held list
 * by equals and appends the new ones. It then asks PickMediaActivity to refresh its next-level
 * list before notifying the inserted rows. The selection is stored as a position, so it follows
 * whichever folder sits at that index.
 */
package com.telmetor.gifparser.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorretec.picker.MediaFolder;
import com.lorretec.picker.MediaItem;
import com.common.DisplayUtils;
import com.telmetor.gifparser.R;
import com.telmetor.gifparser.ui.PickMediaActivity;

import java.util.ArrayList;
import java.util.List;

public class FoldAdapter extends RecyclerView.Adapter<FoldAdapter.ViewHolder> {

    private static final String TAG = "GIF助手";

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView image;
        private final View checkView;
        private final TextView count;
        private final TextView indicator;
        private final TextView path;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.cover);
            checkView = itemView.findViewById(R.id.checkView);
            count = itemView.findViewById(R.id.count);
            path = itemView.findViewById(R.id.path);
            indicator = itemView.findViewById(R.id.indicator);
        }
    }

    private Context context;
    /**
     * Owned by the adapter. addFolders is its only writer, and nothing here removes entries.
     */
    private final ArrayList<MediaFolder> folders = new ArrayList<>();
    /**
     * Starts at 0, so the first folder counts as selected as soon as one exists. getSelectedFolder
     * returns null while the list is empty.
     */
    private int selectedPosition = 0;
    private FolderClickListener<MediaFolder> listener;
    /**
     * Rebuilt in each onCreateViewHolder. The latest instance is shared by every indicator bound
     * after it.
     */
    private GradientDrawable cornerBackground;    // indicator 背景图
    private final SelectionCounter selectionCounter;
    private final PickMediaActivity activity;

    public FoldAdapter(SelectionCounter selectionCounter, PickMediaActivity activity) {
        this.selectionCounter = selectionCounter;
        this.activity = activity;
    }

    /**
     * Returns -1 when there is no counter, and onBindViewHolder then hides the badge as it does
     * for 0.
     */
    private int getSelectionCount(MediaFolder folder) {
        if (selectionCounter != null) {
            return selectionCounter.getSelectedCount(folder);
        }
        return -1;
    }

    /**
     * The selection is read at click time from the row's position. Clicking the already selected
     * row only sets its flag. Any other row sets its flag, clears the old row's flag, redraws that
     * row and records its own position. The listener runs in both cases.
     */
    private void onFolderClick(MediaFolder folder, ViewHolder holder, View view) {
        if (selectedPosition == holder.getBindingAdapterPosition()) {
            folder.checked = true;
        } else {
            folder.checked = true;
            // Shown directly because this row is not redrawn here. On later binds the check view
            // follows selectedPosition.
            holder.checkView.setVisibility(View.VISIBLE);
            int oldSelectedPosition = selectedPosition;
            if (oldSelectedPosition >= 0 && oldSelectedPosition < getItemCount()) {
                // Clears checked on the old folder, though binding reads selectedPosition, not
                // checked, for the check view.
                folders.get(selectedPosition).checked = false;
                notifyItemChanged(selectedPosition);
            }
            selectedPosition = holder.getBindingAdapterPosition();
        }
        if (listener != null) {
            listener.onClick(view, folder);
        }
    }

    /**
     * 刷新下一级文件夹
     */
    private void refreshNextLevelList() {
        Log.d(TAG, "通知下一级列表刷新: ");
        activity.updateWhenFolderChanged();
    }

    /**
     * 动态添加新增的数据
     */
    public void addFolders(ArrayList<MediaFolder> mediaFolders) {
        // Empty input returns before any refresh or notify call.
        if (mediaFolders.isEmpty()) {
            Log.d(TAG, "新增数据为空");
            return;
        }
        // Only logs. The loop below handles duplicates either way.
        if (this.folders.contains(mediaFolders.get(0))) {
            Log.d(TAG, "包含旧数据");
        }

        int oldFolderSize = folders.size();

        List<Integer> updatePosition = new ArrayList<>();

        for (MediaFolder item : mediaFolders) {
            // Uses MediaFolder.equals, and also matches folders appended earlier in this same
            // call, so two equal incoming folders merge into one.
            int oldItemIndex = folders.indexOf(item);
            if (oldItemIndex != -1) {
                MediaFolder oldItem = folders.get(oldItemIndex);
                // The incoming items are appended to the existing folder and the incoming folder
                // object is dropped.
                oldItem.items.addAll(item.getItems());

                // A folder matched twice in one call is recorded, and later notified, twice.
                updatePosition.add(oldItemIndex);
            } else {
                folders.add(item);
            }
        }

        if (updatePosition.size() > 0) {
            // Marks each merged folder's own position.
            for (int position : updatePosition) {
                notifyItemChanged(position);
            }
        }

        // Runs before the insert notification whenever the input is non-empty.
        refreshNextLevelList();

        int newFolderSize = folders.size();
        // New folders are always appended at the end, so they form one block. For example, 5 old
        // and 2 new gives notifyItemRangeInserted(5, 2).
        if (oldFolderSize != newFolderSize) {
            Log.d(TAG, "新增文件夹");
            notifyItemRangeInserted(oldFolderSize, newFolderSize - oldFolderSize);
        }
    }

    public MediaFolder getSelectedFolder() {
        if (selectedPosition >= 0 && selectedPosition < getItemCount()) {
            return folders.get(selectedPosition);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        int count = folders.size();
        Log.d(TAG, "getItemCount: " + count);
        return count;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MediaFolder folder = folders.get(position);
        Log.d(TAG, "onBindViewHolder: " + folder);
        // Without a cover no load call is made for this row.
        MediaItem item = folder.getCover();
        if (item != null) {
            ImageLoaderProvider.getInstance().getImageLoader().loadImage(context, holder.image, item.getUri());
        }

        holder.indicator.setBackground(cornerBackground);
        String itemText = context.getResources().getString(R.string.item);
        // Shows the folder's total item count, not the picked count shown in the indicator.
        holder.count.setText(folder.items.size() + " " + itemText);
        holder.path.setText(folder.name);

        // The check view follows selectedPosition, not folder.checked.
        boolean isSelected = selectedPosition == position;
        holder.checkView.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        int count = getSelectionCount(folder);
        if (count > 0) {
            holder.indicator.setVisibility(View.VISIBLE);
            holder.indicator.setText(String.valueOf(count));
        } else {
            holder.indicator.setVisibility(View.INVISIBLE);
        }

        // The holder and folder are captured at bind time. onFolderClick reads the holder's
        // position only when the tap happens.
        holder.itemView.setOnClickListener(v -> onFolderClick(folder, holder, v));
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();

        int colorAccent = context.getResources().getColor(R.color.colorAccent);
        GradientDrawable shape = new GradientDrawable();
        shape.setStroke(DisplayUtils.dp2px(context, 2), colorAccent);

        cornerBackground = new GradientDrawable();      // indicator 背景
        // Rounded corners for the count badge, colored with the accent color.
        cornerBackground.setCornerRadius(DisplayUtils.dp2px(context, 8));
        cornerBackground.setColor(colorAccent);
        View view = LayoutInflater.from(context).inflate(R.layout.item_pick_folder, parent, false);
        return new ViewHolder(view);
    }

    public void setSelectedPosition(int position) {
        // Out-of-range positions, including every position while the list is empty, are ignored,
        // and no row is redrawn.
        if (position > -1 && position < getItemCount()) {
            selectedPosition = position;
        }
    }

    public void setOnFolderClickListener(FolderClickListener<MediaFolder> listener) {
        this.listener = listener;
    }
}
