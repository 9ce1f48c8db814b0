/*
 * Shows extracted frame files as a grid of square cells, each with its image, a one-based number
 * and a check mark when selected. The selection is kept as a list of positions. selectAll,
 * clearSelection, toggleSelection and the drag-select library's setSelected calls change the
 * selection; each refreshes the affected rows and reports the new count to the listener, except
 * clearSelection on an empty selection. Taps and long presses only report positions, leaving it to
 * the listener to decide what to toggle. getSelectedFiles maps the stored positions back to files.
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

import com.common.DisplayUtils;
import com.landeza.giftools.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ExtractFrameDisplayAdapter extends RecyclerView.Adapter<ExtractFrameDisplayAdapter.ViewHolder> implements com.afollestad.dragselectrecyclerview.IDragSelectAdapter {

    private final ArrayList<File> files;
    private final int columnCount;
    private OnItemActionListener listener;
    private Context context;

    /**
     * Positions are kept in the order they were selected, each at most once while changes go
     * through this class.
     */
    private final List<Integer> selectedPositions;

    public ExtractFrameDisplayAdapter(ArrayList<File> files, int columnCount) {
        this.files = files;
        this.columnCount = columnCount;
        selectedPositions = new ArrayList<>();
    }

    public void selectAll() {
        selectedPositions.clear();
        int c = getItemCount();
        for (int i = 0; i < c; i++) {
            selectedPositions.add(i);
        }
        // Refreshes the whole list, since every row's check state may change.
        notifyDataSetChanged();
        if (listener != null) listener.onSelectionChanged(c);
    }

    public void clearSelection() {
        // When there is nothing to clear, there is no redraw and no callback.
        if (selectedPositions.isEmpty()) return;
        selectedPositions.clear();
        notifyDataSetChanged();
        if (listener != null) listener.onSelectionChanged(0);
    }

    public void toggleSelection(int position) {
        if (selectedPositions.contains(position)) {
            // Boxing makes this remove the value rather than the element at that index.
            selectedPositions.remove(Integer.valueOf(position));
        } else {
            selectedPositions.add(position);
        }
        notifyItemChanged(position);
        if (listener != null) listener.onSelectionChanged(selectedPositions.size());
    }

    public int getSelectedCount() {
        return selectedPositions.size();
    }

    public List<Integer> getSelectedPositions() {
        return selectedPositions;
    }

    @Override
    public int getItemCount() {
        return files == null ? 0 : files.size();
    }

    /**
     * Files come out in selection order, not grid order; a stored position past the end of the
     * list throws.
     */
    public ArrayList<File> getSelectedFiles() {
        final ArrayList<File> output = new ArrayList<>();
        for (int i = 0; i < selectedPositions.size(); i++) {
            Integer selectedIndex = selectedPositions.get(i);
            File file = files.get(selectedIndex);
            output.add(file);
        }
        return output;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final File file = files.get(position);
        // Labels are one-based, so the first frame shows 1.
        holder.tipView.setText(String.valueOf(position + 1));
        com.bumptech.glide.Glide.with(context).load(file).into(holder.imageView);
        if (selectedPositions.contains(position)) {
            holder.checkView.setVisibility(View.VISIBLE);
        } else {
            holder.checkView.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onItemLongClick(holder.getAdapterPosition());
                }
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                return true;
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.adapter_frame_extract, parent, false);

        int width = DisplayUtils.getScreenSize(context).first;

        // For example, a 1080 px screen, three columns and dpToPx giving 6 make the padding 18, so
        // each cell is (1080 - 18) / 3 = 354 px wide and tall.
        int padding = DisplayUtils.dpToPx(context, 2) * columnCount;
        int widthItem = (int) ((width - padding) * 1.0f / columnCount);

        View rootView = view.findViewById(R.id.root);
        ViewGroup.LayoutParams rootParams = rootView.getLayoutParams();
        rootParams.width = widthItem;
        rootParams.height = widthItem;
        rootView.setLayoutParams(rootParams);

        return new ViewHolder(view);
    }

    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isIndexSelectable(int i) {
        // Every frame can be drag-selected.
        return true;
    }

    @Override
    public void setSelected(int index, boolean selected) {
        Log.d("MainAdapter", "setSelected(" + index + ", " + selected + ")");
        if (!selected) {
            // The cast selects removal by value, so deselecting index 2 drops the entry 2 wherever
            // it sits in the list.
            selectedPositions.remove((Integer) index);
        } else if (!selectedPositions.contains(index)) {
            selectedPositions.add(index);
        }
        notifyItemChanged(index);
        if (listener != null) listener.onSelectionChanged(selectedPositions.size());
    }

    public interface OnItemActionListener {
        void onItemClick(int position);

        void onItemLongClick(int position);

        void onSelectionChanged(int count);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private TextView tipView;
        private View checkView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            tipView = itemView.findViewById(R.id.tip);
            checkView = itemView.findViewById(R.id.check);
        }
    }
}
