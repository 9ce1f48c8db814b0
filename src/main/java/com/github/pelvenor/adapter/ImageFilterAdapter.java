/*
 * Shows media items as a grid of cropped thumbnails. Each cell has a tip that is a duration for
 * videos and a formatted file size otherwise, and taps on a cell's touch layer go to an
 * ItemClickListener. onCreateViewHolder sets the context and placeholder options and sizes each
 * cell to a third of the screen width less margins; onBindViewHolder then loads the image with
 * those options. Items come from setItems by reference, and nothing here notifies the
 * RecyclerView.
 */
package com.github.pelvenor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.github.pelvenor.R;
import com.github.pelvenor.model.MediaItem;

import java.util.ArrayList;

import picker.listener.ItemClickListener;
import util.ColorDrawableFactory;
import util.DensityUtil;
import util.MediaFormatter;

public class ImageFilterAdapter extends RecyclerView.Adapter<ImageFilterAdapter.ImageFilterViewHolder> {
    private RequestOptions requestOptions;

    private Context context;
    private ArrayList<MediaItem> items;
    private ItemClickListener<MediaItem> listener;

    @Override
    public void onBindViewHolder(@NonNull ImageFilterViewHolder holder, int position) {
        final MediaItem item = items.get(position);
        final String path = item.getPath();
        final Uri uri = item.getUri();
        final long size = item.getSize();
        // Video detection goes only by the path: a lowercased path ending in mp4 counts, so
        // "CLIP.MP4" is a video, and a null path never is.
        final boolean isVideo = path == null ? false : path.toLowerCase().endsWith("mp4");

        // A quarter-size thumbnail request runs alongside the full load, and the resized resource
        // is cached on disk. The gray placeholder from requestOptions shows until an image
        // arrives.
        Glide.with(context).load(uri)
            .transition(DrawableTransitionOptions.withCrossFade())
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .thumbnail(0.25f)
            .centerCrop()
            .apply(requestOptions)
            .into(holder.imageView);

        if (isVideo) {
            holder.tipView.setText(MediaFormatter.formatDuration(item.getDuration()));
        } else {
            // Any exception from size formatting leaves the cell showing the literal "unknown"
            // instead of failing the bind.
            try {
                String formatSize = MediaFormatter.formatSize(context, size);
                holder.tipView.setText(formatSize);
            } catch (Exception e) {
                e.printStackTrace();
                holder.tipView.setText("unknown");
            }
        }

        // Taps are taken on the touch layer rather than on the item root, so only that view
        // triggers the listener.
        holder.touchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick(view, item);
                }
            }
        });
    }

    @NonNull
    @Override
    public ImageFilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        // The request options are rebuilt for every new holder. Binding relies on them being set,
        // and a holder always exists before a bind.
        requestOptions = new RequestOptions()
            .placeholder(new ColorDrawable(Color.GRAY));

        final int margin = DensityUtil.dp2px(context, 4.0f);
        final int width = DensityUtil.getScreenWidth(context);
        // The cell height is one third of the screen width after taking off two margins, e.g. a
        // 1080px screen with a 12px margin gives (1080 - 24) / 3 = 352px.
        final int height = (int) ((float) (width - 2 * margin) * 1.0f / 3);

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.adapter_image_filter, parent, false);
        View layoutRoot = view.findViewById(R.id.layout_root);
        ViewGroup.LayoutParams layoutParams = layoutRoot.getLayoutParams();
        layoutParams.height = height;
        layoutRoot.setLayoutParams(layoutParams);
        // Each touch layer gets its own gray drawable, so press states stay per cell.
        view.findViewById(R.id.touch).setBackground(ColorDrawableFactory.createDrawable(Color.GRAY));
        return new ImageFilterViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Until setItems runs, items is null and the grid shows no cells.
        return items == null? 0 : items.size();
    }

    public void setItems(ArrayList<MediaItem> items) {
        this.items = items;
    }

    public void setOnItemClickListener(ItemClickListener<MediaItem> listener) {
        this.listener = listener;
    }

    public static class ImageFilterViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imageView;
        private final TextView tipView;
        private final View touchView;

        public ImageFilterViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.image);
            tipView = itemView.findViewById(R.id.tv_tip);
            touchView = itemView.findViewById(R.id.touch);
        }
    }
}
