/*
 * Shows media items as a three-column grid of fixed-height cells. Each cell has a Glide image and
 * a caption: a formatted duration for videos and a formatted date otherwise. onCreateViewHolder
 * captures the context, builds the placeholder options and sizes each cell from the screen width,
 * and onBindViewHolder then reads those fields. Taps on a cell's touch overlay pass the bound item
 * to the listener.
 */
package com.github.pelvenor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import listener.OnItemClickListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.pelvenor.R;
import com.github.pelvenor.model.MediaItem;

import util.DrawableUtils;
import util.MediaFormatter;
import util.ScreenUtils;

import java.util.ArrayList;

/**
 * 展示图片
 */
public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.ViewHolder> {

    private ArrayList<MediaItem> items;
    private Context context;
    private OnItemClickListener<MediaItem> listener;
    private RequestOptions requestOptions;

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        final MediaItem item = items.get(position);

        String mime = item.getMimeType();
        Uri path = item.getUri();
        long date = item.getDate();

        // A MIME type ending in mp4, such as video/mp4, marks a video; a null or empty type counts
        // as an image.
        boolean isVideo = false;
        if (!TextUtils.isEmpty(mime)) {
            isVideo = mime.toLowerCase().endsWith("mp4");
        }


        // Glide first shows a quarter-size thumbnail and then crossfades to the full image. The
        // RESOURCE strategy caches the decoded, transformed result rather than the source data,
        // and the shared options add the gray placeholder shown while the image loads.
        Glide.with(context)
                .load(path)
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                .thumbnail(0.25f)
                .centerCrop()
                .apply(requestOptions)
                .into(holder.imageView);
        if (isVideo) {
            holder.sizeView.setText(MediaFormatter.formatDuration(item.getDuration()));
        } else {
            // Any failure in date formatting is logged and the caption falls back to unknown, so
            // one bad date does not break the bind.
            try {
                String dateText = MediaFormatter.formatDate(context, date);
                holder.sizeView.setText(dateText);
            } catch (Exception e) {
                e.printStackTrace();
                holder.sizeView.setText("unknown");
            }
        }
        holder.touchView.setOnClickListener(new View.OnClickListener() {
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
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();

        // The options are rebuilt on each view creation, and bind uses whichever were built
        // last. A view must therefore be created before any bind.
        requestOptions = new RequestOptions()
                .placeholder(new ColorDrawable(Color.GRAY));

        int padding = ScreenUtils.dpToPx(context, 4);
        int screenWidth = ScreenUtils.getScreenWidth(context);

        // Cell size is one third of the screen width after two paddings. For example, on a 1080 px
        // screen with dpToPx returning 11, (1080 - 22) / 3 = 352.67, which is truncated to 352.
        int width = (int) ((screenWidth - padding * 2) * 1.0f / 3);

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.adapter_image_filter, parent, false);
        View rootView = view.findViewById(R.id.layout_root);
        ViewGroup.LayoutParams params = rootView.getLayoutParams();
        // Only the height is set here; the width is left to the inflated layout and its parent.
        params.height = width;
        rootView.setLayoutParams(params);
        // Each touch view gets its own drawable, so press states stay per cell.
        view.findViewById(R.id.touch).setBackground(DrawableUtils.solidColor(Color.GRAY));
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Replaces the list reference without any notify call.
     */
    public void setItems(ArrayList<MediaItem> items) {
        this.items = items;
    }

    public void setListener(OnItemClickListener<MediaItem> listener) {
        this.listener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView imageView;
        private final TextView sizeView;
        private final View touchView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            sizeView = itemView.findViewById(R.id.tv_tip);
            touchView = itemView.findViewById(R.id.touch);
        }
    }
}
