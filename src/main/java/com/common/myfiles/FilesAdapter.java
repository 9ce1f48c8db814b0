/*
 * Shows media items as square image cells in a grid, loads each item's URI with Glide and reports
 * taps through an optional listener. The list passed in is held by reference, so delete removes
 * from the caller's own list and then notifies the removed position, while setData replaces the
 * held list. Each cell's height is fixed when its holder is created, from the screen width, the
 * spacing count and a 2 dp unit.
 */
package com.common.myfiles;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorretec.picker.MediaItem;
import com.bumptech.glide.Glide;
import com.common.DisplayUtils;
import com.landeza.giftools.R;

import java.util.List;

public class FilesAdapter extends RecyclerView.Adapter<FilesAdapter.ViewHolder> {

    private Context context;
    /**
     * Shared with the caller. A null list counts as zero items.
     */
    private List<MediaItem> items;
    private OnItemClickListener listener;
    /**
     * Number of 2 dp gaps subtracted from the screen width before it is split into three cell
     * sizes.
     */
    private final int spacing;

    public FilesAdapter(List<MediaItem> items, int spacing) {
        this.items = items;
        this.spacing = spacing;
    }

    /**
     * Indexes out of range are ignored, and so is every index while the list is null, because
     * getItemCount is then 0.
     */
    public void delete(int index){
        if (index >= 0 && index < getItemCount()){
            items.remove(index);
            notifyItemRemoved(index);
        }

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context saved here is reused by onBindViewHolder for Glide, so binding relies on
        // onCreateViewHolder having run first.
        context = parent.getContext();
        View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_my_files_new, parent, false);
        int all = DisplayUtils.getScreenSize(context).first;
        // three items per row: screen width minus the spacing, divided by 3
        int width = (all - DisplayUtils.dp2px(context, 2.0F) * spacing) / 3;
        View viewRoot = itemView.findViewById(R.id.root);
        ViewGroup.LayoutParams params = viewRoot.getLayoutParams();
        // Only the height is set to the computed width. For example, with a 1080 px screen,
        // dp2px(2) = 6 and spacing 3, the height is (1080 - 18) / 3 = 354 px.
        params.height = width;
        viewRoot.setLayoutParams(params);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MediaItem item = items.get(position);
        Uri uri = item.getUri();
        Glide.with(context).load(uri).into(holder.image);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read when the tap happens, not when the row was bound, so it
                    // reflects later deletions and can be NO_POSITION if the holder is detached.
                    listener.onItemClick(item, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(MediaItem mediaItem, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
        }
    }

    public void setData(List<MediaItem> data) {
        this.items = data;
    }
}
