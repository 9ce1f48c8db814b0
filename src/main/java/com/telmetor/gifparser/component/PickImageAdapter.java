/*
 * Shows MediaItems as a grid of thumbnails whose height matches the column width, and lets the
 * user toggle them in a shared MediaSelection. Each selected cell shows its 1-based order in the
 * selection over an accent frame and tint. A tap toggles the item, rebinds its own indicator, then
 * refreshes every other selected cell so their numbers follow the new order, and finally forwards
 * the click. setItems does not notify, so the caller refreshes after it.
 */
package com.telmetor.gifparser.component;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.lorretec.picker.MediaItem;
import com.common.DisplayUtils;
import com.telmetor.gifparser.R;

import java.util.ArrayList;

public class PickImageAdapter extends RecyclerView.Adapter<PickImageAdapter.ImageViewHolder> {
    /**
     * Shared selection whose order decides the number shown on each cell.
     */
    private final MediaSelection selection;
    private final int columns;
    private final int spacing;
    private ArrayList<MediaItem> items;
    private Context context;
    private int accentColor;
    private LayerDrawable selectedDrawable;
    private FolderClickListener<MediaItem> listener;

    public PickImageAdapter(MediaSelection selection, int columns, int spacing) {
        this.selection = selection;
        this.columns = columns;
        this.spacing = spacing;
    }

    /**
     * Index -1 means not selected and clears the frame and number; otherwise index 0 shows "1".
     */
    private void updateIndicator(View touch, TextView indicator, int index) {
        if (index == -1) {
            touch.setBackgroundDrawable(null);
            indicator.setText("");
        } else {
            touch.setBackgroundDrawable(selectedDrawable);
            indicator.setText(String.valueOf(index + 1));
        }
    }

    /**
     * Refreshes the cells of all selected items present in the list, so their numbers update when
     * removing an item shifts the order. The removed item itself is rebound directly in the click
     * handler.
     */
    private void notifySelectionChanged() {
        ArrayList<MediaItem> selected = selection.getItems();
        if (selected != null && selected.size() > 0) {
            ArrayList<Integer> changedIndices = new ArrayList<>();
            for (MediaItem item : selected) {
                // Selected items not in the current list are skipped.
                int i = items.indexOf(item);
                if (i != -1) {
                    changedIndices.add(i);
                }
            }
            if (changedIndices.size() > 0) {
                for (Integer index : changedIndices) {
                    notifyItemChanged(index);
                }
            }
        }
    }

    /**
     * Empties the selection and rebinds every cell, but only if something was selected.
     */
    public void clear() {
        if (selection != null && selection.size() > 0) {
            selection.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // Null items count as an empty list.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final ImageViewHolder holder, int position) {
        final MediaItem item = items.get(position);
        if (item != null) {
            // Thumbnails load through the app-wide config from AppEnvironment.
            AppEnvironment.getInstance().getConfig().loadThumbnail(context, holder.image, item.getUri());
            // selection
            int i = selection.indexOf(item);
            updateIndicator(holder.touchView, holder.indicator, i);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index is read again after toggling, so the cell shows its new position
                    // or clears.
                    selection.toggle(item);
                    updateIndicator(holder.touchView, holder.indicator, selection.indexOf(item));
                    notifySelectionChanged();
                    if (listener != null) {
                        listener.onClick(v, item);
                    }
                }
            });
        }
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Context, accent colour and the shared selected drawable are rebuilt each time a holder
        // is created.
        context = parent.getContext();
        accentColor = context.getResources().getColor(R.color.colorAccent);
        int stroke = DisplayUtils.dpToPx(context, 2f);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setStroke(stroke, accentColor);
        Drawable[] drawables = new Drawable[2];
        drawables[0] = gradientDrawable;
        // A 2 dp accent stroke sits under a fill of the accent colour at alpha 60 of 255.
        drawables[1] = new ColorDrawable(ColorUtils.setAlphaComponent(accentColor, 60));
        selectedDrawable = new LayerDrawable(drawables);
        int screenWidth = DisplayUtils.getScreenSize(context).first;
        // Example: 1080 px screen, 4 columns and 8 px spacing give (1080 − 32) / 4 = 262 px per
        // cell.
        int gridSize = (int) ((screenWidth - columns * spacing) * 1f / columns);
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_pick_image, parent, false);
        View image = itemView.findViewById(R.id.image);
        // make each cell as tall as its column is wide
        ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
        layoutParams.height = gridSize;
        image.setLayoutParams(layoutParams);
        return new ImageViewHolder(itemView);
    }

    /**
     * Adds each item not already selected, in list order, so the numbers follow the grid order
     * after any existing picks.
     */
    public void selectAll() {
        if (items != null && items.size() > 0 && selection != null) {
            for (int i = 0; i < items.size(); i++) {
                MediaItem item = items.get(i);
                selection.addIfAbsent(item);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Does not call notifyDataSetChanged; the caller must refresh the adapter.
     */
    public void setItems(ArrayList<MediaItem> items) {
        this.items = items;
    }

    public void setOnItemClickListener(FolderClickListener<MediaItem> listener) {
        this.listener = listener;
    }

    /**
     * Caches the thumbnail, number label and framed touch view looked up once per inflated cell.
     */
    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView indicator;
        private View touchView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            indicator = itemView.findViewById(R.id.indicator);
            touchView = itemView.findViewById(R.id.touch);
        }
    }
}
