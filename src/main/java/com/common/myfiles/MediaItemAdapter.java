/*
 * Feeds a folder's media items into a grid. It loads each thumbnail with Glide, sets each cell's
 * height from the screen width, and passes taps to an OnItemClickListener. The list is held by
 * reference, so delete also changes the list the caller passed in, such as a folder's items.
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

public class MediaItemAdapter extends RecyclerView.Adapter<MediaItemAdapter.MediaViewHolder> {
    private Context context;
    private List<MediaItem> items;
    private OnItemClickListener listener;
    private final int columns;


    public interface OnItemClickListener {
        void onItemClick(MediaItem item, int position);
    }

    /**
     * Out-of-range positions are ignored, including the -1 left after an earlier removal.
     * Otherwise the item is removed and only that row animates out.
     */
    public void delete(int position) {
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        items.remove(position);
        notifyItemRemoved(position);
    }

    public MediaItemAdapter(List<MediaItem> items, int columns) {
        this.items = items;
        this.columns = columns;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the list without notifying the view, so callers must call notifyDataSetChanged
     * afterwards, as showFolder does.
     */
    public void setData(List<MediaItem> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public MediaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_my_files_new, parent, false);

        int screenWidth = DisplayUtils.getScreenSize(context).first;

        // Subtracts 2dp of gap per column from the screen width. For example, a 1080px screen at
        // density 3 with 3 columns gives space 18 and itemWidth (1080-18)/3 = 354.
        int space = DisplayUtils.dp2px(context, 2.0F) * columns;
        int itemWidth = (screenWidth - space) / 3;

        View rootView = itemView.findViewById(R.id.root);

        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        // Only the height is set. The width comes from the grid, which splits the row into three.
        layoutParams.height = itemWidth;
        rootView.setLayoutParams(layoutParams);
        return new MediaViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MediaViewHolder holder, int position) {
        MediaItem item = items.get(position);
        Uri uri = item.getUri();
        Glide.with(context)
                .load(uri)
                .into(holder.thumbnail);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read on click, so it stays correct after earlier deletes
                    // shift the rows.
                    listener.onItemClick(item, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public class MediaViewHolder extends RecyclerView.ViewHolder {
        private ImageView thumbnail;

        public MediaViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.image);
        }
    }
}
