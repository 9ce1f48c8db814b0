/*
 * Adapter for a horizontal list of width:height pairs that highlights one selected row and reports
 * taps to a listener. It captures the Context when it creates a view holder and uses it to resolve
 * colors during binding. A pair with neither value positive is drawn with the label "自由" instead
 * of numbers. Selection starts at index 0. A tap moves the highlight by re-binding the old and new
 * rows.
 */
package com.landeza.gifmaker.maker.adapter;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.landeza.gifmaker.maker.R;
import com.landeza.gifmaker.maker.widget.GIfAspectRatioView;

import java.util.List;
import java.util.Locale;

public class AspectRatioAdapter extends RecyclerView.Adapter<AspectRatioAdapter.AspectRatioViewHolder> {

    private Context context;
    /**
     * Defaults to the first row, so the first pair in the list starts highlighted.
     */
    private int selectedIndex = 0;

    private List<Pair<Integer, Integer>> data;
    private OnAspectRatioSelectedListener listener;

    public AspectRatioAdapter(List<Pair<Integer, Integer>> data) {
        this.data = data;
    }

    public List<Pair<Integer, Integer>> getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final AspectRatioViewHolder holder, int position) {
        final Pair<Integer, Integer> pair = data.get(position);
        final int color = ContextCompat.getColor(context, selectedIndex == position ? R.color.colorAccent : R.color.light_gray);
        // Either value positive gives a "w:h" label, e.g. (16, 9) shows "16:9". Both branches set
        // the same color and ratio on the view; only the label text differs.
        if (pair.first > 0 || pair.second > 0) {
            holder.aspectView.setColor(color);
            holder.aspectView.setAspectRatio(pair.first, pair.second);
            holder.label.setTextColor(color);
            holder.label.setText(String.format(Locale.getDefault(), "%s:%s", pair.first, pair.second));

        } else {
            holder.aspectView.setColor(color);
            holder.aspectView.setAspectRatio(pair.first, pair.second);
            holder.label.setTextColor(color);
            holder.label.setText("自由");
        }

        holder.aspectView.invalidate();

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The holder's current adapter position is read at tap time, because the bound
                // position can be stale by then. Tapping the already selected row does nothing.
                // Both the old and new rows are re-bound so their colors swap. The pair reported
                // is the one captured at bind time.
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition != selectedIndex) {
                    int lastIndex = selectedIndex;
                    selectedIndex = adapterPosition;
                    notifyItemChanged(lastIndex);
                    notifyItemChanged(selectedIndex);

                    if (listener != null) {
                        listener.onAspectRatioSelected(pair.first, pair.second);
                    }
                }
            }
        });
    }

    @NonNull
    @Override
    public AspectRatioViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // onBindViewHolder uses this context for ContextCompat.getColor, so it depends on a holder
        // having been created first.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.maker_adapter_crop_aspect_item, parent, false);
        return new AspectRatioViewHolder(view);
    }

    public void setOnAspectRatioSelectedListener(OnAspectRatioSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Out-of-range indexes are ignored. No notify call is made, so already bound rows keep their
     * old colors until re-bound.
     */
    public void setSelectedIndex(int index) {
        if (index >= 0 && index < getItemCount()) {
            selectedIndex = index;
        }
    }

    public class AspectRatioViewHolder extends RecyclerView.ViewHolder {

        private GIfAspectRatioView aspectView;

        private TextView label;

        public AspectRatioViewHolder(@NonNull View itemView) {
            super(itemView);
            aspectView = itemView.findViewById(R.id.aspect);
            label = itemView.findViewById(R.id.text);
        }
    }

    public interface OnAspectRatioSelectedListener {
        void onAspectRatioSelected(int width, int height);
    }
}
