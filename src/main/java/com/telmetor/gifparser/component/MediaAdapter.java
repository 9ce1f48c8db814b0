/*
 * Shows media items as square cells three across, each with a Glide thumbnail and a caption. The
 * caption is the length for video items and the file size for everything else. Only a mime type
 * equal to video/mp4, ignoring case, counts as video; any other or empty type, including other
 * video types, takes the image path. Taps on a cell's touch layer go to the FolderClickListener
 * with the bound item.
 */
package com.telmetor.gifparser.component;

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

import androidx.recyclerview.widget.RecyclerView;

import com.lorretec.picker.MediaItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.common.ColorBackgrounds;
import com.common.DisplayUtils;
import com.telmetor.gifparser.R;
import com.telmetor.gifparser.util.FormatUtils;

import java.util.ArrayList;

public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.ViewHolder> {

    private ArrayList<MediaItem> items;
    private Context context;
    /**
     * Set in onCreateViewHolder, so it is null until the first holder has been created.
     */
    private RequestOptions requestOptions;


    private FolderClickListener<MediaItem> clickListener;

    public MediaAdapter() {
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final MediaItem item = items.get(position);

        Uri uri = item.getUri();
        String mimeType = item.getMimeType();
        long duration = item.getDuration();
        long size = item.getSize();
        // TextUtils.isEmpty guards against a null mime type before the comparison.
        boolean isVideo = !TextUtils.isEmpty(mimeType) && mimeType.equalsIgnoreCase("video/mp4");

        if (isVideo) {
            Glide.with(context).load(uri).apply(requestOptions).into( holder.image);
            holder.tipText.setText(FormatUtils.formatDuration(duration));
        } else {
            // asBitmap decodes a single still bitmap, so an animated image shows only one frame
            // here.
            Glide.with(context).asBitmap().load(uri).apply(requestOptions).into( holder.image);
            // Formatting errors are caught and shown as unknown instead of failing the bind.
            try {
                String tip = FormatUtils.formatFileSize(context, size);
                holder.tipText.setText(tip);
            }catch (Exception e){
                e.printStackTrace();
                holder.tipText.setText("unknown");
            }

        }
        // The listener is rebuilt on every bind so a recycled holder reports the item it now
        // shows. A null clickListener makes the tap do nothing.
        holder.touchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener!=null){
                    clickListener.onClick(v,item);
                }
            }
        });
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        // The request options are rebuilt on each holder creation and shared by every later bind.
        requestOptions = new RequestOptions()
                .placeholder(new ColorDrawable(Color.GRAY));

        int padding = DisplayUtils.dp2px(context,4.0F);
        int screenWidth = DisplayUtils.getScreenSize(context).first;
        // Takes a third of the screen width after removing the padding twice. Example: a 1080 px
        // screen with a padding of 12 px gives (1080 - 24) / 3 = 352 px, which becomes the cell
        // height.
        int width = (int)(  ( (screenWidth - padding * 2) * 1.F / 3));
        int height = width; // width == height dimension
        View newView = LayoutInflater.from(context).inflate(R.layout.adapter_image_filter, parent, false);
        View bg = newView.findViewById(R.id.layout_root);
        ViewGroup.LayoutParams lp = bg.getLayoutParams();
        // Only the root's height is changed; its width comes from the inflated layout.
        lp.height = height;
        bg.setLayoutParams(lp);
        // Each cell gets its own gray touch background, which gives press feedback over the image.
        newView.findViewById(R.id.touch).setBackground(ColorBackgrounds.createTouchBackground(Color.GRAY));
        return new ViewHolder(newView);
    }

    @Override
    public int getItemCount() {
        // A list that was never set shows no cells.
        return items == null ? 0 : items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private TextView tipText;
        private View touchView;

        public ViewHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.image);
            tipText = itemView.findViewById(R.id.tv_tip);
            touchView = itemView.findViewById(R.id.touch);
        }
    }

    /**
     * Stores the list reference without notifying the RecyclerView.
     */
    public void setItems(ArrayList<MediaItem> items) {
        this.items = items;
    }

    public void setOnItemClickListener(FolderClickListener<MediaItem> listener) {
        this.clickListener = listener;
    }
}
