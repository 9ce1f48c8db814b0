/*
 * Shows a list of actions, each with an icon resource and a title, and reports a tap on a row's
 * touch area to an ItemClickListener along with that action. The accent colour read in
 * onCreateViewHolder tints a new selectable background on each bind.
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

import action.ActionItem2;
import com.common.ColorBackgrounds;
import com.telmetor.gifparser.R;
import com.telmetor.gifparser.util.ItemClickListener;

import java.util.List;

public class GifActionAdapter extends RecyclerView.Adapter<GifActionAdapter.ViewHolder> {

    private Context context;
    private List<ActionItem2> actions;
    private ItemClickListener<ActionItem2> listener;
    private int accentColor;

    public GifActionAdapter(List<ActionItem2> actions,
                            ItemClickListener<ActionItem2> listener) {
        this.actions = actions;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ActionItem2 action = actions.get(position);
        // The icon and text are read straight from the ActionItem2 fields iconRes and title.
        holder.icon.setImageResource(action.iconRes);
        holder.name.setText(action.title);

        // The background and click listener are set on the touch child rather than on itemView.
        holder.touch.setBackground(ColorBackgrounds.createSelectableBackground(accentColor));
        holder.touch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener a tap does nothing.
                if (listener != null) {
                    listener.onRecyclerViewItemClick(view, action);
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        // Read again for every holder created, and the latest value applies to all later binds.
        accentColor = ContextCompat.getColor(context, R.color.colorAccent);
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_more_action, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows.
        return actions == null ? 0 : actions.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView name;
        private View touch;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            name = itemView.findViewById(R.id.name);
            touch = itemView.findViewById(R.id.touch);
        }
    }
}
