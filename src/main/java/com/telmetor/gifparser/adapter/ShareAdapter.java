/*
 * Shows a list of ShareItem entries as rows with an icon and a label, where a null entry stands
 * for a fixed "more apps" row with a built-in icon and text. Every row gets a light-gray ripple
 * and forwards clicks to a listener that can be set at any time after construction. On a click in
 * that row the entry passed is null, so the listener has to handle null.
 */
package com.telmetor.gifparser.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmetor.gifparser.R;
import com.telmetor.gifparser.listener.ItemClickListener;
import com.telmetor.gifparser.bean.ShareItem;

import telmetor.github.helper.ui.RippleDrawables;

import java.util.List;

public class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.ViewHolder> {
    private List<ShareItem> data;
    private ItemClickListener<ShareItem> itemClickListener;

    public void setItemClickListener(ItemClickListener<ShareItem> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public ShareAdapter(List<ShareItem> data) {
        // Keeps the caller's list reference; a null list yields zero rows.
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_share, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ShareItem shareItem = data.get(position);
        // A null entry is the "more apps" slot, drawn from app resources instead of from item
        // fields.
        if (shareItem == null) {
            holder.imageView.setImageResource(R.drawable.ic_share_more);
            holder.textView.setText(R.string.more_apps);
        } else {
            holder.imageView.setImageResource(shareItem.icon);
            holder.textView.setText(shareItem.name);
        }
        holder.itemView.setBackground(RippleDrawables.createRipple(Color.LTGRAY));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field is read at click time, so a listener set after binding still receives
                // clicks.
                if (itemClickListener != null) {
                    itemClickListener.onRecyclerViewItemClick(view, shareItem);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image);
            textView = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
