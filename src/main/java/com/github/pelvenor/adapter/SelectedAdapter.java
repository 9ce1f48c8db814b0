/*
 * Holds an ordered list of chosen media and shows each item as a grid cell with a thumbnail and a
 * delete button. Callers add, remove, reorder and clear items through the methods here. Only
 * moveItem notifies the RecyclerView itself, so after the other changes the caller must issue the
 * matching notify call; removeItem returns the removed index for this. Delete taps pass the bound
 * item to the listener rather than removing it.
 */
package com.github.pelvenor.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import listener.OnItemDeleteListener;

import com.bumptech.glide.Glide;
import com.github.pelvenor.R;
import com.github.pelvenor.model.MediaItem;

import util.ScreenUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选中的媒体
 */
public class SelectedAdapter extends RecyclerView.Adapter<SelectedAdapter.ViewHolder> {

    private List<MediaItem> items;
    private final int spanCount;
    private Context context;
    private OnItemDeleteListener listener;

    public SelectedAdapter(int spanCount) {
        this.spanCount = spanCount;
        items = new ArrayList<>();
    }

    /**
     * A swap equals a move only when the two positions are adjacent, as in the one-step callbacks
     * of drag reordering; positions outside the list make the swap throw.
     */
    public boolean moveItem(int fromPosition, int toPosition) {
        if (items == null) return false;
        Collections.swap(items, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    public void clear() {
        items.clear();
    }

    /**
     * Null items are skipped; duplicates are kept.
     */
    public void addItem(MediaItem item) {
        if (item == null) {
            return;
        }
        items.add(item);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final MediaItem item = items.get(position);
        Uri path = item.getUri();
        Glide.with(context).load(path).into(holder.imageView);
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDelete(item);
                }
            }
        });
    }

    /**
     * Returns the live list, so changes made through it show up in the adapter.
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
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.adapter_picker_select, parent, false);

        View rootView = view.findViewById(R.id.layout_root);

        // 方格
        int sizeSingle = (int) (ScreenUtils.getScreenWidth(context) * 1.0f / spanCount);

        // The row height equals one column's share of the screen width, for example 1080 / 3 = 360
        // px.
        ViewGroup.LayoutParams params = rootView.getLayoutParams();
        params.height = sizeSingle;
        rootView.setLayoutParams(params);
        return new ViewHolder(view);
    }

    public int removeItem(MediaItem item) {
        if (item == null) return -1;
        // indexOf matches by equals, so the first equal item is the one removed; -1 means the item
        // was null or absent.
        int index = items.indexOf(item);
        if (index >= 0) {
            items.remove(index);
            return index;
        }
        return -1;
    }

    public void setListener(OnItemDeleteListener listener) {
        this.listener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private ImageView deleteView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            deleteView = itemView.findViewById(R.id.delete);
        }
    }
}
