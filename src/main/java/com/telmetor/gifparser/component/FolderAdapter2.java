/*
 * Shows media folders as RecyclerView rows, each with a cover, item count, name, a check on the
 * selected row and a badge with the count the MediaSelection callback reports for that folder.
 * Loaded folders arrive through addFolders, which merges items into folders already listed,
 * appends new ones and asks the owning activity to refresh its dependent list. Row clicks move
 * selectedPosition, which onBindViewHolder compares with each row to place the check, and are
 * passed on to the registered listener. context and the badge drawable are set in
 * onCreateViewHolder, and binding uses both.
 */
package com.telmetor.gifparser.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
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

public class FolderAdapter2 extends RecyclerView.Adapter<FolderAdapter2.FolderViewHolder> {
    private static final String TAG = "GIF助手";
    private final ArrayList<MediaFolder> folders = new ArrayList<>();
    private Context context;
    private FolderClickListener<MediaFolder> listener;
    /**
     * Index into folders of the checked row, starting at the first one; getSelectedFolder returns
     * null while it falls outside the list.
     */
    private int selectedPosition = 0;
    private final MediaSelection callback;
    /**
     * One badge background shared by every bound row, rebuilt each time a holder is created.
     */
    private GradientDrawable indicatorBackground;
    private final PickMediaActivity activity;

    public FolderAdapter2(MediaSelection callback, PickMediaActivity activity) {
        this.callback = callback;
        this.activity = activity;
    }

    private int getFolderCount(MediaFolder folder) {
        // Without a callback the -1 is not above zero, so onBindViewHolder hides the badge.
        return callback != null ? callback.countInFolder(folder) : -1;
    }

    /**
     * The selection is read at click time from the row's position. Clicking the current folder only
     * marks it checked again. Clicking another folder marks and shows its check, clears and redraws
     * the old row, and moves selectedPosition. The listener is told in both cases.
     */
    private void onFolderClicked(MediaFolder folder, FolderViewHolder viewHolder, View v) {
        if (selectedPosition == viewHolder.getBindingAdapterPosition()) {
            folder.checked = true;
        } else {
            folder.checked = true;
            viewHolder.checkView.setVisibility(View.VISIBLE);
            // The bounds check keeps a stale or initial index from throwing on an empty or shorter
            // list.
            if (selectedPosition >= 0 && selectedPosition < getItemCount()) {
                folders.get(selectedPosition).checked = false;
                notifyItemChanged(selectedPosition);
            }
            selectedPosition = viewHolder.getBindingAdapterPosition();
        }
        // 通知监听者
        if (listener != null) {
            listener.onClick(v, folder);
        }
    }

    private void notifyFolderChanged() {
        Log.d(TAG, "通知下一级列表刷新: ");
        activity.updateWhenFolderChanged();
    }

    /**
     * Merges by MediaFolder equality: a folder already held gets the new items appended and its
     * row redrawn, and an unknown one is appended. For example, holding [A, B] and given [B2, C]
     * with B2 equal to B, B gains B2's items, row 1 is redrawn, C lands at index 2 and one insert
     * at 2 is announced.
     */
    public void addFolders(ArrayList<MediaFolder> newFolders) {
        // An empty batch returns early, and the activity is not told.
        if (newFolders.isEmpty()) {
            Log.d(TAG, "新增数据为空");
            return;
        }
        MediaFolder mediaFolder = newFolders.get(0);
        // Only logs whether the batch's first folder is already held; the merge below does not
        // depend on it.
        if (folders.contains(mediaFolder)) {
            Log.d(TAG, "包含旧数据");
        }
        int currentSize = folders.size();
        ArrayList<Integer> toNotifyPositions = new ArrayList<>();
        for (MediaFolder newFolder : newFolders) {
            int index = folders.indexOf(newFolder);
            if (index != -1) {
                MediaFolder folder = folders.get(index);
                folder.items.addAll(newFolder.getItems());
                toNotifyPositions.add(index);
            } else {
                folders.add(newFolder);
            }
        }
        if(toNotifyPositions.size()>0){
            for (int position : toNotifyPositions) {
                notifyItemChanged(position);
            }
        }
        notifyFolderChanged();
        int now = folders.size();
        // New folders are only ever appended, so they form one block from the old size to the new
        // one.
        if (currentSize != now) {
            Log.d(TAG, "新增文件夹");
            notifyItemRangeInserted(currentSize, now - currentSize);
        }
    }

    public MediaFolder getSelectedFolder() {
        // Returns null for an empty list or an out-of-range index, so callers must check.
        if (selectedPosition >= 0 && selectedPosition < getItemCount()) {
            return folders.get(selectedPosition);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        int itemCount = folders.size();
        Log.d(TAG, "getItemCount: " + itemCount);
        return itemCount;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull FolderViewHolder holder, int position) {
        MediaFolder mediaFolder = folders.get(position);
        Log.d(TAG, "onBindViewHolder: " + mediaFolder);
        MediaItem cover = mediaFolder.getCover();
        if (cover != null) {
            ImageLoaderProvider.getInstance().getImageLoader().loadImage(context, holder.cover, cover.getUri());
        }
        holder.indicatorView.setBackground(indicatorBackground);

        // Shows the item count, a space and the localized item string, e.g. 12 followed by that
        // string.
        String sub = " " + context.getResources().getString(R.string.item);
        String countPercent = mediaFolder.items.size() + sub;
        holder.countView.setText(countPercent);
        holder.pathView.setText(mediaFolder.name);
        // Only the row at selectedPosition shows the check; INVISIBLE keeps the view's space so
        // the row layout does not shift.
        boolean selected = selectedPosition == position;
        // 不是 View.GONE
        holder.checkView.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        int selectedCount = getFolderCount(mediaFolder);
        if (selectedCount > 0) {
            holder.indicatorView.setVisibility(View.VISIBLE);
            holder.indicatorView.setText(String.valueOf(selectedCount));
        } else {
            holder.indicatorView.setVisibility(View.INVISIBLE);
        }

        // The handler captures this folder and holder; onFolderClicked reads the holder's adapter
        // position when the click happens.
        holder.itemView.setOnClickListener(v -> onFolderClicked(mediaFolder, holder, v));
    }

    @NonNull
    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // context is kept for onBindViewHolder, which needs it for resources and image loading.
        context = parent.getContext();
        Resources resources = context.getResources();
        int accentColor = resources.getColor(R.color.colorAccent);
        new GradientDrawable().setStroke(DisplayUtils.dpToPx(context, 2), accentColor);
        indicatorBackground = new GradientDrawable();
        indicatorBackground.setCornerRadius(DisplayUtils.dpToPx(context, 8));
        indicatorBackground.setColor(accentColor);
        View view = LayoutInflater.from(context).inflate(R.layout.item_pick_folder, parent, false);
        return new FolderViewHolder(view);
    }

    public void setSelectedPosition(int selectedPosition) {
        // Out-of-range indexes are ignored, so this works only after addFolders has filled the
        // list; no rows are redrawn here.
        if (selectedPosition > -1 && selectedPosition < getItemCount()) {
            this.selectedPosition = selectedPosition;
        }
    }

    public void setOnFolderClickListener(FolderClickListener<MediaFolder> listener) {
        this.listener = listener;
    }

    public static class FolderViewHolder extends RecyclerView.ViewHolder {
        private final ImageView cover;
        private final View checkView;
        private final TextView countView;
        private final TextView pathView;
        private final TextView indicatorView;

        public FolderViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.cover);
            checkView = itemView.findViewById(R.id.checkView);
            countView = itemView.findViewById(R.id.count);
            pathView = itemView.findViewById(R.id.path);
            indicatorView = itemView.findViewById(R.id.indicator);
        }
    }
}
