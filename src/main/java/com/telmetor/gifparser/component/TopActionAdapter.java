/*
 * Binds ColoredItem actions to tiles with a tinted icon and a title. Each tile's touch area gets
 * an accent-colored ripple, and taps on it go to an ActionClickListener. The items list is held by
 * reference. onCreateViewHolder stores the Context that onBindViewHolder needs to look up the
 * accent color, so binding depends on a holder having been created first, which RecyclerView's
 * call order provides.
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

import app.media.ColoredItem;
import com.common.DrawableUtils;
import com.telmetor.gifparser.R;
import com.telmetor.gifparser.util.ActionClickListener;

import java.util.List;

public class TopActionAdapter extends RecyclerView.Adapter<TopActionAdapter.TopActionViewHolder> {
    private Context context;
    private List<ColoredItem> items;
    private ActionClickListener<ColoredItem> itemClickListener;
    private int grayColor;


    public TopActionAdapter(List<ColoredItem> items) {
        this.items = items;
    }

    /**
     * Builds an oval filled with a top-to-bottom linear gradient through the given colors.
     * GradientDrawable needs at least two colors for a gradient.
     */
    private Drawable createGradientBackground(int[] colors) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.OVAL);
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradientDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        gradientDrawable.setColors(colors);
        return gradientDrawable;
    }

    /**
     * Builds a plain white oval with a solid fill.
     */
    private Drawable createCircleBackground() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.OVAL);
        gradientDrawable.setColor(Color.WHITE);
        return gradientDrawable;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public class TopActionViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView nameText;
        /**
         * A separate touch area. The ripple and the click listener go on this view, not on the
         * whole row, so taps outside it do not reach the listener.
         */
        private View touchView;

        public TopActionViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            nameText = itemView.findViewById(R.id.tv_name);
            touchView = itemView.findViewById(R.id.touch);
        }
    }


    @Override
    public void onBindViewHolder(@NonNull TopActionViewHolder holder, int position) {
        final ColoredItem item = items.get(position);
        holder.nameText.setText(item.getTitle());
        holder.icon.setImageResource(item.getTop());
        // A new ripple drawable is built on every bind, and the accent color is looked up each
        // time through the stored Context.
        holder.touchView.setBackground(DrawableUtils.rippleWithGradient(ContextCompat.getColor(context, R.color.colorAccent)));
        // getLeft is used as a color int to tint the icon; for example, an item whose getLeft is
        // 0xFFFF0000 shows a red icon.
        ImageViewCompat.setImageTintList(holder.icon, ColorStateList.valueOf(item.getLeft()));
        holder.touchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read when the tile is tapped, so a listener set after binding still
                // receives taps.
                if (itemClickListener != null) {
                    itemClickListener.onRecyclerViewItemClick(v, item);
                }
            }
        });
    }

    @NonNull
    @Override
    public TopActionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        grayColor = ContextCompat.getColor(context, R.color.gray_cc);
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_main_top, parent, false);
        return new TopActionViewHolder(view);
    }


    public void setOnItemClickListener(ActionClickListener<ColoredItem> listener) {
        this.itemClickListener = listener;
    }

}
