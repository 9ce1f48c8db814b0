/*
 * Shows media items in a grid of square cells, each captioned with a video's duration or a file's
 * size, and passes taps to an ItemClickCallback. setData only swaps the list reference and sends
 * no notify call, so the caller must refresh the view. Cell height is worked out from the screen
 * width each time a holder is created.
 */
package com.telmetor.gifparser.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.telmetor.gifparser.R;
import com.telmetor.gifparser.bean.MediaItem;

import telmetor.github.helper.io.FileUtils;
import telmetor.github.helper.ui.DisplayUtils;
import telmetor.github.helper.ui.RippleDrawables;

import github.didikee.pp.callback.ItemClickCallback;

import java.io.File;
import java.util.ArrayList;

public class ImageFilterAdapter extends RecyclerView.Adapter<ImageFilterAdapter.ViewHolder> {
    private Context context;
    private ArrayList<MediaItem> data;
    private RequestOptions requestOptions;
    private ItemClickCallback<MediaItem> itemClickListener;

    private boolean isMultiMode = false;
    private ArrayList<MediaItem> selectData = new ArrayList<>();

    public ImageFilterAdapter(boolean multiMode) {
        isMultiMode = multiMode;
    }

    public void setData(ArrayList<MediaItem> data) {
        this.data = data;
    }

    public void setItemClickListener(ItemClickCallback<MediaItem> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ImageFilterAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        requestOptions = new RequestOptions()
                .e(new ColorDrawable(Color.GRAY));
        // 动态设置高度
        int gap = DisplayUtils.dpToPx(context, 4.0f);
        int width = DisplayUtils.getScreenSize(context).first;
        int size = (int) ((width - (2 * gap)) * 1.0f / 3);


        View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_image_filter, parent, false);
        View root = itemView.findViewById(R.id.layout_root);
        ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
        layoutParams.height = size;
        root.setLayoutParams(layoutParams);
        // The ripple goes on the touch overlay, which is also the view that takes clicks in
        // onBindViewHolder.
        itemView.findViewById(R.id.touch).setBackground(RippleDrawables.create(Color.GRAY));
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ImageFilterAdapter.ViewHolder holder, int position) {
        final MediaItem item = data.get(position);
        String path = item.path;
        // Any path ending in "mp4", in any case and without needing a dot, is treated as video and
        // captioned with the item's duration. Everything else gets the size read from disk.
        if (path.toLowerCase().endsWith("mp4")) {
            Glide.with(context).load(path).apply(requestOptions).into(holder.imageView);
            holder.tv_tip.setText(FileUtils.formatDuration(item.duration));
        } else {
            Glide.with(context).j().load(path).apply(requestOptions).into(holder.imageView);
            // get file size
            try {
                String size = FileUtils.formatFileSize(context, new File(path).length());
                holder.tv_tip.setText(size);
            } catch (Exception e) {
                e.printStackTrace();
                holder.tv_tip.setText("unknown");
            }
        }
        holder.touch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after binding still receives
                // taps.
                if (itemClickListener != null) {
                    itemClickListener.onClick(v, item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return data == null ? 0 : data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView tv_tip;
        private View touch;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            tv_tip = itemView.findViewById(R.id.tv_tip);
            touch = itemView.findViewById(R.id.touch);
        }
    }

}
