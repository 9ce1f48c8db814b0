/*
 * Binds a list of ColoredItem actions to rows with an icon, a title and a badge, and passes row
 * taps to an ActionClickListener. The list is held by reference, not copied, so changes to it
 * appear only after the owner notifies the adapter. onCreateViewHolder stores the Context. The
 * click listener can be set or replaced at any time, because it is read when a row is tapped.
 */
package com.telmetor.gifparser.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.media.ColoredItem;
import com.telmetor.gifparser.R;
import com.telmetor.gifparser.util.ActionClickListener;

import java.util.List;

public class MoreActionAdapter extends RecyclerView.Adapter<MoreActionAdapter.MoreActionViewHolder> {
    private Context context;
    /**
     * May be null; getItemCount then reports no rows.
     */
    private List<ColoredItem> items;
    private ActionClickListener<ColoredItem> listener;
    private int grayColor;


    public MoreActionAdapter(List<ColoredItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public static class MoreActionViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private ImageView vipIcon;
        private TextView nameText;

        public MoreActionViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            nameText = itemView.findViewById(R.id.tv_name);
            vipIcon = itemView.findViewById(R.id.vip_icon);
        }
    }

    private void dispatchItemClick(ColoredItem item, View view) {
        // Taps made before setOnItemClickListener is called, or after it is set to null, are
        // dropped.
        if (listener != null) {
            listener.onRecyclerViewItemClick(view, item);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MoreActionViewHolder holder, int position) {
        final ColoredItem item = items.get(position);
        // The badge is cleared explicitly for unselected items, because a recycled holder may
        // still show the badge from an earlier item.
        if (item.isSelected()) {
            holder.vipIcon.setImageResource(R.drawable.vip);
        } else {
            holder.vipIcon.setImageDrawable(null);
        }
        holder.nameText.setText(item.getTitle());
        // getTop supplies the drawable resource id for the icon.
        holder.icon.setImageResource(item.getTop());
        // The lambda keeps the item bound at this position, and each bind gives a recycled holder
        // a fresh listener.
        holder.itemView.setOnClickListener(view -> {
            dispatchItemClick(item, view);
        });
    }

    @NonNull
    @Override
    public MoreActionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        grayColor = ContextCompat.getColor(context, R.color.gray_cc);
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_main_action_more, parent, false);
        return new MoreActionViewHolder(view);
    }


    public void setOnItemClickListener(ActionClickListener<ColoredItem> listener) {
        this.listener = listener;
    }

}
