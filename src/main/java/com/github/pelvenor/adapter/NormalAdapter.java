/*
 * Shows media items as a grid of images loaded by Glide, and gives each image a height equal to
 * the screen width divided by the span count passed to the constructor. The context for loading is
 * captured in onCreateViewHolder and reused in onBindViewHolder, so views must be created before
 * binding. A tap on a cell hands the bound item to the listener, if one is set.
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

import listener.OnMediaClickListener;

import com.github.pelvenor.R;
import com.github.pelvenor.model.MediaItem;

import util.ScreenUtils;

import java.util.ArrayList;

/**
 * 简单的图片展示
 */
public class NormalAdapter extends RecyclerView.Adapter<NormalAdapter.ViewHolder> {

    private ArrayList<MediaItem> items;
    private final int spanCount;
    private Context context;
    private OnMediaClickListener listener;

    /**
     * spanCount should match the grid's column count and must be positive, since it divides the
     * screen width.
     */
    public NormalAdapter(int spanCount) {
        this.spanCount = spanCount;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final MediaItem item = items.get(position);

        Uri path = item.getUri();
        com.bumptech.glide.Glide.with(context).load(path).into(holder.imageView);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v, item);
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();

        int width = ScreenUtils.getScreenWidth(context);

        // 单边的尺寸
        int sizeSingle = (int) (width * 1.0f / spanCount);

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.adapter_picker_normal, parent, false);

        View imageView = view.findViewById(R.id.image);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // With a 1080 px screen and 4 spans, each image is 1080 / 4 = 270 px tall; any fraction is
        // truncated.
        params.height = sizeSingle;
        imageView.setLayoutParams(params);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Swaps in the list by reference; no notify call is made.
     */
    public void setItems(ArrayList<MediaItem> items) {
        this.items = items;
    }

    public void setListener(OnMediaClickListener listener) {
        this.listener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
        }
    }
}
