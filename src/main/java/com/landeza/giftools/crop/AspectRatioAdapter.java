/*
 * Lists aspect ratios as width and height pairs and shows each as a drawn ratio shape with a
 * label. It tracks one selected position, drawn in the accent color, while the other rows are
 * light gray. Tapping a different row moves the selection, redraws both affected rows and reports
 * that row's ratio to the listener. A pair whose two parts are both zero or below stands for a
 * free ratio and gets a fixed label instead of numbers.
 */
package com.landeza.giftools.crop;

import android.content.Context;
import android.graphics.Color;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.landeza.giftools.R;
import com.github.soltetec.AspectRatioView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AspectRatioAdapter extends RecyclerView.Adapter<AspectRatioAdapter.ViewHolder> {

    private List<Pair<Integer, Integer>> data;
    private OnRatioSelectedListener listener;
    // 当前选中的item
    private int selectedPosition = 0;
    private Context context;

    public AspectRatioAdapter(List<Pair<Integer, Integer>> data) {
        this.data = data;
    }

    public AspectRatioAdapter() {
        this(defaultRatios());
    }

    /**
     * The first pair, 0 and 0, is the free choice, so with the default list the initial selection
     * at position 0 is free. The remaining ratios come in landscape and portrait pairs.
     */
    public static ArrayList<Pair<Integer, Integer>> defaultRatios() {
        ArrayList<Pair<Integer, Integer>> data = new ArrayList<>();
        data.add(new Pair(0, 0));
        data.add(new Pair(1, 1));
        data.add(new Pair(16, 9));
        data.add(new Pair(9, 16));
        data.add(new Pair(4, 3));
        data.add(new Pair(3, 4));
        data.add(new Pair(3, 2));
        data.add(new Pair(2, 3));
        data.add(new Pair(5, 4));
        data.add(new Pair(4, 5));
        data.add(new Pair(7, 5));
        data.add(new Pair(5, 7));
        return data;
    }

    public List<Pair<Integer, Integer>> getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final Pair<Integer, Integer> ratio = data.get(position);
        int color;
        if (selectedPosition == position) {
            // 选中项
            color = ContextCompat.getColor(context, R.color.colorAccent);
        } else {
            color = Color.LTGRAY;
        }
        // Both branches set the same color and ratio; only the label differs, so for example 16
        // and 9 give 16:9.
        if (ratio.first <= 0 && ratio.second <= 0) {
            holder.ratioView.setColor(color);
            holder.ratioView.setAspectRatio(ratio.first, ratio.second);
            holder.labelView.setTextColor(color);
            holder.labelView.setText("自由");
        } else {
            holder.ratioView.setColor(color);
            holder.ratioView.setAspectRatio(ratio.first, ratio.second);
            holder.labelView.setTextColor(color);
            holder.labelView.setText(String.format(Locale.getDefault(),"%s:%s", ratio.first, ratio.second));
        }
        // Forces the ratio view to redraw after its color and ratio have changed.
        holder.ratioView.invalidate();
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time because the position bound earlier may have
                // shifted.
                int position = holder.getAdapterPosition();
                if (position != selectedPosition) {
                    int prevPosition = selectedPosition;
                    selectedPosition = position;
                    // Both rows are rebound, so the old row turns gray and the new row takes the
                    // accent color.
                    notifyItemChanged(prevPosition);
                    notifyItemChanged(selectedPosition);
                    if (listener != null) {
                        // ratio is the pair captured at bind time for this holder.
                        listener.onRatioSelected(ratio.first, ratio.second);
                    }
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.tool_adapter_crop_aspect_item, parent, false);
        return new ViewHolder(view);
    }

    public void setListener(OnRatioSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Out-of-range values are ignored, and no notify call is made, so rows already on screen keep
     * their old colors until they are rebound.
     */
    public void setSelectedPosition(int selectedPosition) {
        if (selectedPosition >= 0 && selectedPosition < getItemCount()) {
            this.selectedPosition = selectedPosition;
        }
    }

    public interface OnRatioSelectedListener {
        void onRatioSelected(int ratioWidth, int ratioHeight);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private AspectRatioView ratioView;
        private TextView labelView;

        public ViewHolder(View itemView) {
            super(itemView);
            ratioView = itemView.findViewById(R.id.aspect);
            labelView = itemView.findViewById(R.id.text);
        }
    }
}
