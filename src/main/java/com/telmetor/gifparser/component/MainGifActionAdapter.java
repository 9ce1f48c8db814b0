/*
 * Lists ActionItem entries as rows, each with a name and an icon tinted in the item's own colour
 * under a touch area with accent press feedback. A tap on that area goes to the ItemClickListener,
 * if one is set, together with the bound item.
 */
package com.telmetor.gifparser.component;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.common.ColorBackgrounds;
import com.telmetor.gifparser.R;
import com.telmetor.gifparser.util.ItemClickListener;

import java.util.List;

import model.ActionItem;

public class MainGifActionAdapter extends RecyclerView.Adapter<MainGifActionAdapter.ViewHolder> {
    private List<ActionItem> actions;
    private ItemClickListener<ActionItem> clickListener;
    /**
     * Taken from the parent in onCreateViewHolder and read by onBindViewHolder, so binding relies
     * on a holder having been created first.
     */
    private Context context;
    private int grayColor;

    /**
     * Builds an oval filled with a linear gradient that runs from the first colour at the top to
     * the last colour at the bottom.
     */
    private Drawable createGradient(int[] color) {
        GradientDrawable grad = new GradientDrawable();

        grad.setShape(GradientDrawable.OVAL);

        grad.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        // 从上到下
        grad.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);

        // 颜色(RGB)数组
        grad.setColors(color);
        return grad;
    }

    /**
     * Builds a plain white oval.
     */
    private Drawable createOvalDrawable() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.OVAL);
        gradientDrawable.setColor(Color.WHITE);
        return gradientDrawable;
    }

    public MainGifActionAdapter(List<ActionItem> actions) {
        this.actions = actions;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return this.actions == null ? 0 : this.actions.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final ActionItem actionItem = actions.get(position);
        holder.name.setText(actionItem.getName());
        holder.icon.setImageResource(actionItem.getIconRes());
        // Each bind builds a new touch background, so rows never share one drawable instance.
        holder.touchView.setBackground(ColorBackgrounds.createTouchBackground(ContextCompat.getColor(context,R.color.colorAccent)));

        // ColorStateList.valueOf applies the item's single tint colour in every view state.
        ImageViewCompat.setImageTintList(holder.icon, ColorStateList.valueOf(actionItem.getTintColor()));
        // Clicks are taken on touchView rather than the whole row. The listener is replaced on
        // each bind, so a recycled holder reports the item it now shows.
        holder.touchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener!=null){
                    clickListener.onRecyclerViewItemClick(v,actionItem);
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        grayColor = ContextCompat.getColor(context, R.color.gray_cc);

        View view = LayoutInflater.from(context).inflate(R.layout.adapter_main_top, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView icon;
        private TextView name;
        private View touchView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.icon = itemView.findViewById(R.id.icon);
            this.name = itemView.findViewById(R.id.tv_name);
            this.touchView = itemView.findViewById(R.id.touch);
        }
    }

    /**
     * The listener is read at click time, so it can be set or changed after rows are bound; null
     * makes taps do nothing.
     */
    public void setClickListener(ItemClickListener<ActionItem> listener) {
        this.clickListener = listener;
    }
}
