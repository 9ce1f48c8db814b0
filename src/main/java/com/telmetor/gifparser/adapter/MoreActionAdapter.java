/*
 * Shows a list of MoreAction entries as tappable tiles, each with an icon and a name, and passes a
 * tap on a tile to an optional ItemClickListener together with that entry. onCreateViewHolder
 * caches the context and the accent color, and sets the height of each tile's touch area from the
 * screen width so that three columns fit. onBindViewHolder then reuses that cached color for the
 * ripple background. Binding therefore depends on onCreateViewHolder having run at least once,
 * because colorAccent is only assigned there.
 */
package com.telmetor.gifparser.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmetor.gifparser.R;
import com.telmetor.gifparser.listener.ItemClickListener;
import com.telmetor.gifparser.bean.MoreAction;

import telmetor.github.helper.ui.DisplayUtils;
import telmetor.github.helper.ui.RippleDrawables;

import java.util.ArrayList;
import java.util.List;

public class MoreActionAdapter extends RecyclerView.Adapter<MoreActionAdapter.ViewHolder> {
    /**
     * The constructor argument replaces this list, so the field may end up null; getItemCount
     * treats null as empty.
     */
    private List<MoreAction> data = new ArrayList<>();
    private ItemClickListener<MoreAction> itemClickListener;
    private Context context;
    private int colorAccent;

    public MoreActionAdapter(List<MoreAction> data, ItemClickListener<MoreAction> itemClickListener) {
        this.data = data;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        colorAccent = ContextCompat.getColor(context, R.color.colorAccent);
        View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_more_action, parent, false);
        View view = itemView.findViewById(R.id.touch);
        // The first element of the screen size is used as the width that the three columns share.
        int size = DisplayUtils.getScreenSize(context).first;
        int pad = DisplayUtils.dpToPx(context, 6.0f);
        int margin = DisplayUtils.dpToPx(context, 16.0f);
        int columenCount = 3;
        // square item height for three columns
        double imageViewSize = ((size - 2 * margin - 2 * columenCount * pad) * 1.0f / columenCount);
        // Truncated to whole pixels; with a 1080 px screen and dp conversions of 48 and 18 px,
        // (1080 - 96 - 108) / 3 gives 292.
        int imageSize = (int) imageViewSize;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = imageSize;
        view.setLayoutParams(layoutParams);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Declared final so that the click listener below captures the entry for this position.
        final MoreAction moreAction = data.get(position);
        holder.icon.setImageResource(moreAction.icon);
        holder.name.setText(moreAction.name);
        holder.touch.setBackground(RippleDrawables.createRipple(colorAccent));
        holder.touch.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (itemClickListener != null) {
                            itemClickListener.onRecyclerViewItemClick(view, moreAction);
                        }
                    }
                });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView name;
        private View touch;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            name = (TextView) itemView.findViewById(R.id.name);
            touch = itemView.findViewById(R.id.touch);
        }
    }
}
