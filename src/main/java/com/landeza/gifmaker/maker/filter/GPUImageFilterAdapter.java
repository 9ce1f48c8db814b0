/*
 * Builds one preview per FilterItem by running the shared source bitmap through a GPUImage filter
 * made from the item's type, or shows a gray block icon when the type is null. A single
 * selectedPosition controls which row is highlighted. Clicks report to the listener first, then
 * move the selection and rebind the old and new rows. updateFilter and setSelectedIntensity change
 * the shared list items and the selection without notifying RecyclerView. Context, GPUImage and
 * colours are set in onCreateViewHolder, so binding relies on a holder having been created first.
 */
package com.landeza.gifmaker.maker.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.landeza.gifmaker.maker.R;
import com.landeza.gifmaker.maker.adapter.ItemClickListener;
import com.landeza.gifmaker.maker.model.FilterItem;

import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class GPUImageFilterAdapter extends RecyclerView.Adapter<GPUImageFilterAdapter.ViewHolder> {

    private static final String TAG = "GPUImageFilter";

    private Context context;
    private GPUImage gpuImage;

    private Bitmap bitmap;

    /**
     * Starts at 0, so the first row is highlighted at first; getSelectedItem returns null whenever
     * this index falls outside the list, for example when the list is empty.
     */
    private int selectedPosition = 0;
    private int selectedColor;
    private int normalColor;

    private List<FilterItem> filters;

    private ItemClickListener<FilterItem> itemClickListener;


    public GPUImageFilterAdapter(Bitmap bitmap, List<FilterItem> filters) {
        this.bitmap = bitmap;
        this.filters = filters;
    }

    @Override
    public int getItemCount() {
        return filters == null ? 0 : filters.size();
    }

    public FilterItem getSelectedItem() {
        if (filters == null) {
            return null;
        }

        if (selectedPosition >= 0 && selectedPosition < getItemCount()) {
            return filters.get(selectedPosition);
        }

        return null;
    }

    public void updateFilter(@NonNull FilterItem filterItem) {
        if (filters == null || filters.size() <= 0) {
            return;
        }

        // Names match case-insensitively and the loop does not break, so with duplicate names
        // every match gets the intensity and the last match ends up selected; no rows are rebound
        // here.
        for (int i = 0; i < filters.size(); i++) {
            FilterItem oldFilterItem = filters.get(i);

            if (oldFilterItem.name.equalsIgnoreCase(filterItem.name)) {
                oldFilterItem.intensity = filterItem.intensity;
                this.selectedPosition = i;
            }
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        FilterItem item = filters.get(position);

        GPUImageFilterTools.FilterType filterType = item.type;
        if (filterType == null) {
            Drawable cancelDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_block);
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER);
            holder.imageView.setImageDrawable(cancelDrawable);
            holder.imageView.setBackgroundColor(Color.GRAY);
        } else {
            // A new filter is built and the whole bitmap rendered on every bind; the preview
            // depends only on the type, not on the item's intensity.
            GPUImageFilter filter = GPUImageFilterTools.createFilter(context, filterType);
            gpuImage.setFilter(filter);

            // Passing false keeps the source bitmap from being recycled, since every row renders
            // from it.
            Bitmap output = gpuImage.getBitmapWithFilterApplied(bitmap, false);

            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.imageView.setImageBitmap(output);
            // Holders are reused, so the gray background set for a null-type row must be cleared
            // here.
            holder.imageView.setBackground(null);
        }

        if (this.selectedPosition == position) {
            holder.textView.setTextColor(selectedColor);
            holder.layout.setBackgroundResource(R.drawable.select_rect_background);
        } else {
            holder.textView.setTextColor(normalColor);
            holder.layout.setBackground(null);
        }
        holder.textView.setText(item.name);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the position at click time rather than the bind-time value, which can be
                // stale after items move.
                int position = holder.getAdapterPosition();
                // The listener runs before selectedPosition changes, so getSelectedItem inside the
                // callback still returns the previous item.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, item, position);
                }
                int oldSelectedPosition = selectedPosition;
                selectedPosition = position;
                // Rebinding both rows moves the highlight; clicking the already selected row just
                // rebinds that row twice.
                notifyItemChanged(oldSelectedPosition);
                notifyItemChanged(selectedPosition);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // These fields are overwritten each time a holder is created, with a fresh GPUImage each
        // time.
        context = viewGroup.getContext();
        gpuImage = new GPUImage(context);
        selectedColor = ContextCompat.getColor(this.context, R.color.colorAccent);
        normalColor = ContextCompat.getColor(this.context, R.color.textSecond);
        View view = LayoutInflater.from(context).inflate(R.layout.maker_adapter_gif_maker_filter, viewGroup, false);
        return new ViewHolder(view);
    }

    public void setSelectedIntensity(int intensity) {
        if (filters == null) {
            return;
        }

        if (selectedPosition >= 0 && selectedPosition < getItemCount()) {
            // Changes only the model; the row is not rebound.
            filters.get(selectedPosition).intensity = intensity;
        }
    }

    public void setOnItemClickListener(ItemClickListener<FilterItem> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private TextView textView;
        private View layout;

        public ViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.image);
            textView = itemView.findViewById(R.id.text);
            layout = itemView.findViewById(R.id.layout);
        }
    }
}
