/*
 * Shows media items as plain thumbnails in a grid and reports taps to a MediaClickListener with
 * the tapped item. The column count given to the constructor sets each image's height to the
 * screen width divided by that count. Items come from setItems by reference, and the caller
 * handles change notification. Binding passes the context stored in onCreateViewHolder to Glide.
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

import com.bumptech.glide.Glide;
import com.github.pelvenor.R;
import com.github.pelvenor.model.MediaItem;

import java.util.ArrayList;

import picker.listener.MediaClickListener;
import util.DensityUtil;

public class PickerNormalAdapter extends RecyclerView.Adapter<PickerNormalAdapter.PickerNormalViewHolder> {
    private Context context;
    private ArrayList<MediaItem> items;
    private MediaClickListener listener;
    /**
     * The number of grid columns, used only to derive the image height; it is expected to be
     * positive.
     */
    private final int columns;

    public PickerNormalAdapter(int columns) {
        this.columns = columns;
    }

    @Override
    public void onBindViewHolder(@NonNull PickerNormalViewHolder holder, int position) {
        final MediaItem item = items.get(position);
        final Uri uri = item.getUri();

        Glide.with(context).load(uri).into(holder.imageView);

        // The listener is read at click time, so one set after binding still receives the tap
        // along with the item captured here.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onMediaClick(view, item);
                }
            }
        });
    }

    @NonNull
    @Override
    public PickerNormalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        final int width = DensityUtil.getScreenWidth(context);
        // For example, a 1080px wide screen with 4 columns gives images 270px tall.
        final int height = (int) ((float) width * 1.0f / columns);

        View view = LayoutInflater.from(context).inflate(R.layout.adapter_picker_normal, parent, false);
        View imageView = view.findViewById(R.id.image);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.height = height;
        imageView.setLayoutParams(layoutParams);
        return new PickerNormalViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Until setItems runs, items is null and nothing is shown.
        return items == null? 0 : items.size();
    }

    public void setItems(ArrayList<MediaItem> items) {
        this.items = items;
    }

    public void setOnItemClickListener(MediaClickListener listener) {
        this.listener = listener;
    }

    public class PickerNormalViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        public PickerNormalViewHolder(@NonNull View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.image);
        }
    }
}
