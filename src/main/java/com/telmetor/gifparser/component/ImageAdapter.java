/*
 * Shows a grid of media thumbnails where tapping a cell toggles its selection in a shared
 * SelectionCounter. Each selected cell shows a highlight and its 1-based place in the selection.
 * Binding loads the image through ImageLoaderProvider and reads the item's selection index. A
 * click toggles the item and redraws that cell at once, then rebinds every cell still selected so
 * their numbers follow the new order. onCreateViewHolder builds the shared highlight drawable and
 * sizes each image square from the screen width.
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

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {

    private ArrayList<MediaItem> items;
    private Context context;
    private int accentColor;
    private LayerDrawable selectedDrawable;
    private final int columns;
    private final int itemSpacing;
    private final SelectionCounter selectionManager;
    private FolderClickListener<MediaItem> itemClickListener;

    public ImageAdapter(SelectionCounter selectionManager, int columns, int itemSpacing) {
        this.selectionManager = selectionManager;
        this.columns = columns;
        this.itemSpacing = itemSpacing;
    }

    /**
     * An index of -1 means not selected and clears both the highlight and the number. Otherwise
     * the number is index + 1, so the first selected item shows 1.
     */
    private void updateIndicator(View touchView, TextView indicator, int index) {
        if (index == -1) {
            touchView.setBackgroundDrawable(null);
            indicator.setText("");
        } else {
            touchView.setBackgroundDrawable(selectedDrawable);
            int num = index + 1;
            indicator.setText(String.valueOf(num));
        }
    }

    /**
     * Deselecting can shift the numbers of items picked later, so every selected item still found
     * in items is rebound. Example: with A, B and C selected as 1, 2 and 3, tapping B leaves A and
     * C, and C's cell rebinds showing 2. Items not in this list (indexOf -1) are skipped.
     */
    private void refreshSelectedItems() {
        ArrayList<MediaItem> selectedItems = selectionManager.getSelectedItems();
        if (selectedItems!=null && selectedItems.size()>0){
            ArrayList<Integer> indexArr = new ArrayList<>();
            for (MediaItem item : selectedItems) {
                int index = items.indexOf(item);
                if (index != -1) {
                    indexArr.add(index);
                }
            }
            if (indexArr.size() > 0) {
                for (Integer position : indexArr) {
                    notifyItemChanged(position);
                }
            }
        }


    }

    public void clear() {
        // Does nothing when there is no counter or nothing is selected; otherwise every cell
        // rebinds to drop its highlight.
        if (selectionManager != null && selectionManager.getSelectedCount() > 0) {
            selectionManager.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final MediaItem item = items.get(position);
        // A null entry leaves the holder as it was, including any click listener from an earlier
        // bind.
        if (item != null) {
            ImageLoaderProvider
                    .getInstance()
                    .getImageLoader().displayImage(context, holder.image, item.getUri());
            int index = selectionManager.indexOf(item);
            updateIndicator(holder.touchView, holder.indicator, index);

            // The listener is replaced on each bind so it acts on the item now in this holder. The
            // outside listener is called only after the selection and the numbers have been
            // updated.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectionManager.toggle(item);
                    updateIndicator(holder.touchView, holder.indicator, selectionManager.indexOf(item));
                    refreshSelectedItems();

                    if (itemClickListener != null) {
                        itemClickListener.onClick(v, item);
                    }
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        // Context, accent colour and selectedDrawable are refreshed on every holder creation, and
        // all holders share the latest highlight drawable.
        accentColor = context.getResources().getColor(R.color.colorAccent);

        // bg indicates which item is selected
        int borderWidth = DisplayUtils.dp2px(context,2.f);
        GradientDrawable borderColor = new GradientDrawable();
        borderColor.setStroke(borderWidth, accentColor);

        // bg of selected item
        int overlay = ColorUtils.setAlphaComponent(accentColor, 60);
        Drawable alphaColor = new ColorDrawable(overlay);
        // LayerDrawable draws layers in array order, so the translucent accent fill (alpha 60 of
        // 255) lies over the 2 dp accent border.
        selectedDrawable = new LayerDrawable(new Drawable[]{
                borderColor,
                alphaColor
        });

        int screenWidth = DisplayUtils.getScreenSize(context).first;
        // Sets aside itemSpacing for each column, then divides. Example: screen 1080, spacing 12
        // and 4 columns give (1080 - 48) / 4 = 258 px. Only the image height is set; its width
        // comes from the layout.
        int width = (int)(  ( (screenWidth - this.itemSpacing * this.columns) * 1.F / this.columns));
        int height = width; // width == height dimension
        View newView = LayoutInflater.from(context).inflate(R.layout.item_pick_image, parent, false);
        View bg = newView.findViewById(R.id.image);
        ViewGroup.LayoutParams lp = bg.getLayoutParams();
        lp.height = height;
        bg.setLayoutParams(lp);
        return new ViewHolder(newView);
    }

    public void selectAll() {
        if (items == null || items.size() <= 0 || selectionManager == null) {
            return;
        }

        // no need to check the selected status
        for (int i = 0; i < items.size(); i++) {
            selectionManager.select(items.get(i));
        }
        notifyDataSetChanged();
    }

    /**
     * Keeps the given list by reference and does not notify the RecyclerView.
     */
    public void setItems(ArrayList<MediaItem> items) {
        this.items = items;
    }

    public void setOnItemClickListener(FolderClickListener<MediaItem> listener) {
        this.itemClickListener = listener;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private TextView indicator;
        private View touchView;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            indicator = itemView.findViewById(R.id.indicator);
            touchView = itemView.findViewById(R.id.touch);
        }
    }
}
