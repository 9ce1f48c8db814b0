/*
 * Backs a grid of extracted frame images with a selection kept as a list of adapter positions.
 * Selection changes come from the drag-select library through setSelected, or from callers through
 * toggleSelection, selectAll and clearSelection. Each path updates the list, refreshes the
 * affected rows and reports the new count to the SelectionListener. Binding shows a 1-based frame
 * number, loads the file with Glide and shows the check mark only for selected positions.
 * getSelectedFiles maps the stored positions back to files, so those positions only hold while the
 * file list is unchanged.
 */
package com.landeza.giftools.extract;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.common.DisplayUtils;
import com.landeza.giftools.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FrameSelectAdapter extends RecyclerView.Adapter<FrameSelectAdapter.FrameViewHolder> implements com.afollestad.dragselectrecyclerview.IDragSelectAdapter {

    private final ArrayList<File> files;
    private final int spanCount;
    /**
     * Holds positions in the order they were selected, with no duplicates, and getSelectedFiles
     * returns files in that same order.
     */
    private final List<Integer> selectedPositions;
    /**
     * Captured from the parent in onCreateViewHolder and used by Glide in onBindViewHolder, which
     * RecyclerView only calls on holders it has created.
     */
    private Context context;
    private SelectionListener listener;

    public interface SelectionListener {
        void onItemClick(int position);
        void onItemLongPress(int position);
        void onSelectionCountChanged(int selectedCount);
    }

    public FrameSelectAdapter(ArrayList<File> files, int spanCount) {
        this.files = files;
        this.spanCount = spanCount;
        this.selectedPositions = new ArrayList<>();
    }

    @Override
    public boolean isIndexSelectable(int index) {
        return true;
    }

    @Override
    public void setSelected(int index, boolean selected) {
        Log.d("MainAdapter", "setSelected(" + index + ", " + selected + ")");
        if (!selected) {
            // Integer.valueOf makes this remove the matching value rather than the element at that
            // index, so deselecting 5 from [2, 5] leaves [2].
            selectedPositions.remove(Integer.valueOf(index));
        } else {
            if (!selectedPositions.contains(index)) {
                selectedPositions.add(index);
            }
        }
        // Only this row is rebound, so its check mark changes without redrawing the whole grid.
        notifyItemChanged(index);
        if (listener != null) {
            listener.onSelectionCountChanged(selectedPositions.size());
        }
    }

    public void clearSelection() {
        // An empty selection skips the refresh and the count callback.
        if (selectedPositions.isEmpty()) return;
        selectedPositions.clear();
        notifyDataSetChanged();
        if (listener != null) {
            listener.onSelectionCountChanged(0);
        }
    }

    public int getSelectedCount() {
        return selectedPositions.size();
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty grid.
        return files == null ? 0 : files.size();
    }

    public ArrayList<File> getSelectedFiles() {
        ArrayList<File> selectedFiles = new ArrayList<>();
        for (int i = 0; i < selectedPositions.size(); i++) {
            Integer p = selectedPositions.get(i);
            // Each stored position must still be a valid index into files.
            selectedFiles.add(files.get(p.intValue()));
        }
        return selectedFiles;
    }

    public List<Integer> getSelectedPositions() {
        // Returns the live list, not a copy, so a caller's changes bypass the row refresh and the
        // count callback.
        return selectedPositions;
    }

    @Override
    public void onBindViewHolder(@NonNull FrameViewHolder holder, int position) {
        File file = files.get(position);
        // The label is 1-based, so position 0 shows "1".
        holder.tipView.setText(String.valueOf(position + 1));
        Glide.with(context).load(file).into(holder.imageView);
        if (selectedPositions.contains(position)) {
            holder.checkView.setVisibility(View.VISIBLE);
        } else {
            holder.checkView.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The position is read at click time, so the listener gets the row's current
                    // position even if it moved after binding. It can be RecyclerView.NO_POSITION
                    // while the row is being removed.
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (listener != null) {
                    listener.onItemLongPress(holder.getAdapterPosition());
                }
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
    }

    @NonNull
    @Override
    public FrameSelectAdapter.FrameViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        context = viewGroup.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_frame_extract, viewGroup, false);
        // Square items: screen width minus 2dp per column, split evenly across the columns
        int screenWidth = DisplayUtils.getScreenSize(context).first;
        int spacing = spanCount * DisplayUtils.dp2px(context, 2.0F);
        // Example: on a 1080 px screen with 4 columns, where 2dp is 6 px, spacing is 24 and each
        // item is (1080 - 24) / 4 = 264 px. That value is used for both width and height.
        int itemWidth = (int) ((screenWidth - spacing) * 1.0f / spanCount);
        View rootView = view.findViewById(R.id.root);
        ViewGroup.LayoutParams rootLP = rootView.getLayoutParams();
        rootLP.width = itemWidth;
        rootLP.height = itemWidth;
        rootView.setLayoutParams(rootLP);
        return new FrameViewHolder(view);
    }

    public void selectAll() {
        selectedPositions.clear();
        int count = getItemCount();
        for (int i = 0; i < count; i++) {
            // Positions are added in ascending order, so getSelectedFiles then returns the files
            // in grid order.
            selectedPositions.add(i);
        }
        // Every row may have changed, so the whole grid is rebound.
        notifyDataSetChanged();
        if (listener != null) {
            listener.onSelectionCountChanged(count);
        }
    }

    public void setSelectionListener(SelectionListener listener) {
        this.listener = listener;
    }

    public void toggleSelection(int index) {
        // Flips this one position, using the same remove-by-value as setSelected.
        if (selectedPositions.contains(index)) {
            selectedPositions.remove(Integer.valueOf(index));
        } else {
            selectedPositions.add(index);
        }
        notifyItemChanged(index);
        if (listener != null) {
            listener.onSelectionCountChanged(selectedPositions.size());
        }
    }

    public class FrameViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private TextView tipView;
        private View checkView;

        public FrameViewHolder(@NonNull View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.image);
            tipView = itemView.findViewById(R.id.tip);
            checkView = itemView.findViewById(R.id.check);
        }
    }
}
