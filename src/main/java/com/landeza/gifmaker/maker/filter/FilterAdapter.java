/*
 * Adapter for a horizontal list that shows one thumbnail per FilterConfig and highlights one
 * selected row. Each thumbnail is made during bind by running the shared preview bitmap through a
 * GPUImage filter. The Context, the GPUImage instance and the colours are set in
 * onCreateViewHolder, which RecyclerView calls before it binds any row. selectedPosition is shared
 * by getSelectedItem, selectFilter, setSelectedProgress and the click handler; a click notifies
 * the listener and then redraws the old and new selected rows.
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
import com.landeza.gifmaker.maker.adapter.OnItemClickListener;
import com.landeza.gifmaker.maker.filter.GPUImageFilterTools.FilterType;
import com.landeza.gifmaker.maker.model.FilterConfig;

import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {
    private static final String TAG = "GPUImageFilter";
    private Context context;

    /**
     * The list is held by reference, so strength changes made by selectFilter and
     * setSelectedProgress write into the caller's FilterConfig objects.
     */
    private List<FilterConfig> filters;
    private GPUImage gpuImage;
    private OnItemClickListener<FilterConfig> listener;
    private Bitmap bitmap;
    private int selectedColor;
    private int unselectedColor;

    /**
     * Index of the highlighted row in filters; it starts at 0, the first entry.
     */
    private int selectedPosition = 0;

    public FilterAdapter(Bitmap bitmap, List<FilterConfig> filters) {
        this.bitmap = bitmap;
        this.filters = filters;
    }

    public int getItemCount() {
        return (this.filters == null) ? 0 : this.filters.size();
    }

    public FilterConfig getSelectedItem() {
        // This range check makes the method return null, not throw, when the list is null or empty
        // or the index is out of bounds.
        if (filters != null && selectedPosition >= 0 && selectedPosition < getItemCount()) {
            return filters.get(selectedPosition);
        }
        return null;
    }

    /**
     * Matches entries by name, ignoring case, and copies the given strength into the match. If
     * several names match, the last one is selected; if none match, selectedPosition keeps its old
     * value. No notify call is made, so rows already on screen keep their old highlight until they
     * are rebound.
     */
    public void selectFilter(@NonNull FilterConfig config) {
        if (filters != null && filters.size() > 0) {
            for (int i = 0; i < filters.size(); i++) {
                FilterConfig item = filters.get(i);
                if (item.name.equalsIgnoreCase(config.name)) {
                    item.strength = config.strength;
                    selectedPosition = i;
                }
            }
        }
    }

    public void onBindViewHolder(final FilterViewHolder holder, int position) {
        final FilterConfig filter = filters.get(position);

        GPUImageFilter imageFilter;
        FilterType type = filter.filterType;

        // A null filterType marks the original entry, which shows a grey background with the block
        // icon centred instead of a rendered preview.
        if (type == null) {
            Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.ic_block);
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER);
            holder.imageView.setImageDrawable(drawable);
            holder.imageView.setBackgroundColor(Color.GRAY);
        } else {
            // Creates a fresh filter on each bind and renders synchronously on the shared
            // GPUImage; the row's strength is not passed to the filter.
            imageFilter = GPUImageFilterTools.createFilter(context, type);
            gpuImage.setFilter(imageFilter);
            // Passing false means the source bitmap is not recycled, so the same bitmap can be
            // used for the next row.
            Bitmap fb = gpuImage.getBitmapWithFilterApplied(bitmap, false);
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.imageView.setImageBitmap(fb);
            holder.imageView.setBackground(null);
        }


        if (selectedPosition == position) {

            holder.textView.setTextColor(selectedColor);
            holder.container.setBackgroundResource(R.drawable.select_rect_background);
        } else {
            holder.textView.setTextColor(unselectedColor);
            holder.container.setBackground(null);
        }

        holder.textView.setText(filter.name);

        // The click handler captures this bind's filter object but reads the position when the
        // click happens, because the position from bind may be out of date by then.
        holder.itemView.setOnClickListener(v -> {

            int adapterPosition = holder.getAdapterPosition();


            if (listener != null) {
                listener.onItemClick(v, filter, adapterPosition);
            }

            int oldPosition = selectedPosition;
            selectedPosition = adapterPosition;

            // Redraws the previously selected row to remove its highlight and the new row to add
            // it; clicking the selected row refreshes that row twice.
            notifyItemChanged(oldPosition);
            notifyItemChanged(selectedPosition);
        });
    }

    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context and GPUImage are replaced each time a holder is created, and every bind uses
        // the latest ones.
        this.context = parent.getContext();
        gpuImage = new GPUImage(context);

        selectedColor = ContextCompat.getColor(context, R.color.colorAccent);
        unselectedColor = ContextCompat.getColor(context, R.color.textSecond);

        View v = LayoutInflater.from(context).inflate(R.layout.maker_adapter_gif_maker_filter, parent, false);
        return new FilterViewHolder(v);
    }

    /**
     * Only writes the strength into the selected entry; nothing is redrawn, because
     * onBindViewHolder does not read strength.
     */
    public void setSelectedProgress(int progress) {
        if (filters != null && selectedPosition >= 0 && selectedPosition < getItemCount()) {
            FilterConfig config = filters.get(selectedPosition);
            config.strength = progress;
        }
    }

    public void setItemClickListener(OnItemClickListener<FilterConfig> listener) {
        this.listener = listener;
    }

    /**
     * Looks up the thumbnail, label and background container views once per row view.
     */
    public class FilterViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView textView;
        private View container;

        public FilterViewHolder(View v) {
            super(v);
            imageView = v.findViewById(R.id.image);
            textView = v.findViewById(R.id.text);
            container = v.findViewById(R.id.layout);
        }
    }


}
