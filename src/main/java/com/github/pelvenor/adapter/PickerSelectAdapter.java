/*
 * Holds the currently selected media items and shows each as a thumbnail with a delete button,
 * whose tap hands the item to a MediaSelectListener. Callers change the selection through addItem,
 * removeItem, clear and moveItem, and getData returns the live list. Only moveItem notifies the
 * RecyclerView, so after the other calls the caller must notify, using the position that
 * removeItem returns. The cell height is the screen width divided by selectCount.
 */
package com.github.pelvenor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.github.pelvenor.R;
import com.github.pelvenor.model.MediaItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import picker.listener.MediaSelectListener;
import util.DensityUtil;

public class PickerSelectAdapter extends RecyclerView.Adapter<PickerSelectAdapter.PickerSelectViewHolder> {
    private Context context;
    private List<MediaItem> items;
    private MediaSelectListener listener;
    /**
     * The divisor for the cell height; it is expected to be positive.
     */
    private final int selectCount;

    public PickerSelectAdapter(int selectCount) {
        this.selectCount = selectCount;
        items = new ArrayList<>();
    }

    public boolean moveItem(int from, int to) {
        if (items == null) {
            return false;
        }

        // The two entries swap places and the move is reported so the RecyclerView can animate it.
        // An index outside the list makes Collections.swap throw before anything is notified.
        Collections.swap(items, from, to);
        notifyItemMoved(from, to);
        return true;
    }

    public void clear() {
        items.clear();
    }

    /**
     * A null item is ignored; duplicates are not checked, so the same item can be added twice.
     */
    public void addItem(MediaItem item) {
        if (item == null) {
            return;
        }
        items.add(item);
    }

    @Override
    public void onBindViewHolder(@NonNull PickerSelectViewHolder holder, int position) {
        final MediaItem item = items.get(position);
        Glide.with(context).load(item.getUri()).into(holder.imageView);

        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The adapter removes nothing itself; it only passes the bound item to
                    // onMediaSelect.
                    listener.onMediaSelect(item);
                }
            }
        });
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made through it show up in the
     * adapter.
     */
    public List<MediaItem> getData() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public PickerSelectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_picker_select, parent, false);
        View layoutRoot = view.findViewById(R.id.layout_root);
        // For example, a 1080px screen with selectCount 4 gives 270px cells.
        int height = (int) (DensityUtil.getScreenWidth(context) * 1.0f / selectCount);
        ViewGroup.LayoutParams lps = layoutRoot.getLayoutParams();
        lps.height = height;
        layoutRoot.setLayoutParams(lps);

        return new PickerSelectViewHolder(view);
    }

    public int removeItem(MediaItem item) {
        if (item == null) {
            return -1;
        }

        // indexOf matches by equals and finds the first occurrence, so only one copy of a
        // duplicated item is removed. A result of -1 means the item was null or not present.
        int position = items.indexOf(item);
        if (position >= 0) {
            items.remove(position);
            return position;
        }

        return -1;
    }

    public void setOnItemClickListener(MediaSelectListener listener) {
        this.listener = listener;
    }

    public class PickerSelectViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private ImageView deleteView;

        public PickerSelectViewHolder(@NonNull View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.image);
            deleteView = itemView.findViewById(R.id.delete);
        }
    }
}
