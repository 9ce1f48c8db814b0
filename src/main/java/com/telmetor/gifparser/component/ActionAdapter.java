/*
 * Turns a list of ActionItem entries into RecyclerView rows, each with an icon and a title over a
 * tappable area. onCreateViewHolder keeps the parent's context and looks up the accent color.
 * onBindViewHolder then uses that color for every row's ripple background, so it depends on a
 * holder having been created first. A tap passes the tapped view and the bound item to the
 * optional listener.
 */
package com.telmetor.gifparser.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.media.ActionItem;

import com.common.DrawableUtils;
import com.telmetor.gifparser.R;
import com.telmetor.gifparser.util.ActionClickListener;

import java.util.List;

public class ActionAdapter extends RecyclerView.Adapter<ActionAdapter.ActionViewHolder> {

    private List<ActionItem> actions;
    private ActionClickListener<ActionItem> clickListener;
    private Context context;
    /**
     * Set in onCreateViewHolder and only read in onBindViewHolder; it stays 0 until the first
     * holder is created.
     */
    private int accentColor;

    public ActionAdapter(List<ActionItem> actions, ActionClickListener<ActionItem> clickListener) {
        this.actions = actions;
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(ActionViewHolder holder, int position) {
        // The item is held in a final local, so the click handler reports the item bound here and
        // not whatever the position holds later.
        final ActionItem action = actions.get(position);
        holder.iconView.setImageResource(action.icon);
        holder.titleText.setText(action.title);

        // A new background drawable is built on every bind, tinted with the cached accent color.
        holder.touchArea.setBackground(DrawableUtils.rippleWithGradient(accentColor));
        holder.touchArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, taps are ignored.
                if (clickListener != null) {
                    clickListener.onRecyclerViewItemClick(v, action);
                }
            }
        });
    }

    @Override
    public ActionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        accentColor = ContextCompat.getColor(context, R.color.colorAccent);
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_more_action, parent, false);
        return new ActionViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return actions == null ? 0 : actions.size();
    }

    public class ActionViewHolder extends RecyclerView.ViewHolder {

        private ImageView iconView;
        private TextView titleText;
        private View touchArea;

        public ActionViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.icon);
            titleText = itemView.findViewById(R.id.name);
            touchArea = itemView.findViewById(R.id.touch);
        }
    }
}
