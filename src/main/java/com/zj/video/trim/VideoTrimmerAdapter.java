/*
 * Adapter for a horizontal strip of video thumbnails. A caller appends decoded frames one at a
 * time through addThumbnail, and each frame is shown in an ImageView whose width is set when its
 * holder is created.
 */
package com.zj.video.trim;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class VideoTrimmerAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;

    /**
     * Thumbnails are shown in the order they were added, and the list only grows.
     */
    private List<Bitmap> thumbnails = new ArrayList<>();

    private final class ThumbViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbView;

        ThumbViewHolder(View layoutView) {
            super(layoutView);
            thumbView = layoutView.findViewById(R.id.thumb);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) thumbView.getLayoutParams();
            // Fixes each thumbnail at one tenth of TrimmerMetrics.framesWidth, so ten frames span
            // that width. Integer division can leave a few pixels unused.
            lp.width = TrimmerMetrics.framesWidth / 10;
            thumbView.setLayoutParams(lp);
        }
    }

    public VideoTrimmerAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void addThumbnail(Bitmap bitmap) {
        thumbnails.add(bitmap);
        // Rebinds every item on each append instead of notifying a single insertion.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return thumbnails.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // This cast holds because onCreateViewHolder only ever creates ThumbViewHolder.
        ThumbViewHolder thumbHolder = (ThumbViewHolder) holder;
        thumbHolder.thumbView.setImageBitmap(thumbnails.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false lets RecyclerView attach the row itself while the parent still supplies
        // layout params.
        return new ThumbViewHolder(inflater.inflate(R.layout.video_thumb_item_layout, parent, false));
    }
}
