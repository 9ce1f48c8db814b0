/*
 * Binds ActionItem entries into rows that show a name and an icon, plus a VIP badge for VIP items.
 * Tapping anywhere on a row passes the row's view and item to the ItemClickListener set through
 * setClickListener.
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

import com.telmetor.gifparser.R;
import com.telmetor.gifparser.util.ItemClickListener;

import java.util.List;

import model.ActionItem;

public class MainGifActionMoreAdapter extends RecyclerView.Adapter<MainGifActionMoreAdapter.ViewHolder> {
    private List<ActionItem> actions;
    private ItemClickListener<ActionItem> clickListener;
    private Context context;
    private int grayColor;

    public MainGifActionMoreAdapter(List<ActionItem> actions) {
        this.actions = actions;
    }

    /**
     * With no listener the tap is ignored, so rows can be bound before a listener is set.
     */
    private void dispatchItemClick(ActionItem actionItem,View view){
        if (this.clickListener!=null){
            this.clickListener.onRecyclerViewItemClick(view,actionItem);
        }
    }

    @Override
    public int getItemCount() {
        return this.actions == null ? 0 : actions.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final ActionItem actionItem = actions.get(position);
        // The badge is cleared explicitly for non-VIP items, because a recycled holder may still
        // show the badge of a VIP item bound earlier.
        if (actionItem.isVip()){
            holder.vipIcon.setImageResource(R.drawable.vip);
        } else {
            holder.vipIcon.setImageDrawable(null);
        }
        holder.name.setText(actionItem.getName());
        holder.icon.setImageResource(actionItem.getIconRes());

        // Each bind installs a new lambda holding the current item, replacing the one from the
        // holder's previous item.
        holder.itemView.setOnClickListener(view -> {
            dispatchItemClick(actionItem,view);
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        grayColor = ContextCompat.getColor(context, R.color.gray_cc);

        // Inflated against parent without attaching, so RecyclerView can add the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_main_action_more, parent, false);
        return new ViewHolder(view);
    }



    public static class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView icon;
        private TextView name;
        private ImageView vipIcon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.icon = itemView.findViewById(R.id.icon);
            this.name = itemView.findViewById(R.id.tv_name);
            this.vipIcon = itemView.findViewById(R.id.vip_icon);
        }
    }

    public void setClickListener(ItemClickListener<ActionItem> listener) {
        this.clickListener = listener;
    }
}
