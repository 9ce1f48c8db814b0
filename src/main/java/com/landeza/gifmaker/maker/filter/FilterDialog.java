/*
 * Dialog that lets the user pick an image filter from a horizontal list and adjust its strength
 * with a seek bar, reporting each change to a FilterDialogListener. Views are looked up in
 * onCreate, and the list is built in showWithBitmap. That method shows the dialog first, so
 * onCreate has run before the adapter and seek bar are used; the overridden show() does nothing.
 * Set the preselected filter with setSelectedFilter before calling showWithBitmap. Selecting a row
 * or releasing the seek bar sends onFilterSelected, while close and done dismiss the dialog and
 * then send onCancel or onConfirm.
 */
package com.landeza.gifmaker.maker.filter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landeza.gifmaker.maker.R;
import com.landeza.gifmaker.maker.adapter.OnItemClickListener;
import com.landeza.gifmaker.maker.model.FilterConfig;
import com.landeza.gifmaker.maker.widget.BaseDialog;

import java.util.List;

public class FilterDialog extends BaseDialog {
    private TextView progressText;
    private FilterDialogListener listener;
    private RecyclerView recyclerView;
    private SeekBar seekBar;
    private FilterAdapter adapter;
    private FilterConfig selectedFilter;//默认选择的filter

    public FilterDialog(@NonNull Context context) {
        super(context);
    }

    public FilterDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected FilterDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Hides the seek bar and its label for the original entry (null filterType) but still moves
     * the bar to the entry's strength. setProgress also fires onProgressChanged, which refreshes
     * the label. A null config is ignored.
     */
    private void updateSeekBar(FilterConfig config) {
        if (config != null) {
            if (config.filterType == null) {
                progressText.setVisibility(View.INVISIBLE);
                seekBar.setVisibility(View.INVISIBLE);
            } else {
                progressText.setVisibility(View.VISIBLE);
                seekBar.setVisibility(View.VISIBLE);
            }
            seekBar.setProgress(config.strength);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maker_dialog_gif_maker_action_filter);
        // Back presses and outside taps do not dismiss the dialog, so the close and done buttons
        // end it and report to the listener.
        setCancelable(false);
        View close = findViewById(R.id.close);
        View done = findViewById(R.id.done);
        recyclerView = findViewById(R.id.recyclerView);
        seekBar = findViewById(R.id.seekBar);
        progressText = findViewById(R.id.progress);


        // Dismisses before notifying, so the listener runs after the dialog has started closing.
        close.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        });

        done.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // While the user drags, only the label changes; the new strength is sent once,
                // when the touch ends.
                if (progressText != null) {
                    progressText.setText(String.valueOf(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // 更新filter
                int progress = seekBar.getProgress();
                if (adapter != null) {
                    FilterConfig selectedItem = adapter.getSelectedItem();
                    // Stores the strength in the selected FilterConfig, which is shared with the
                    // adapter's list, and passes that same object to the listener.
                    selectedItem.strength = progress;
                    if (listener != null) {
                        listener.onFilterSelected(selectedItem);
                    }
                }
            }
        });
    }

    public void setListener(FilterDialogListener listener) {
        this.listener = listener;
    }

    public void setSelectedFilter(FilterConfig selectedFilter) {
        this.selectedFilter = selectedFilter;
    }

    /**
     * show,必须传入需要处理的bitmap
     */
    public void showWithBitmap(Bitmap preview) {
        // Showing first runs onCreate, so recyclerView and seekBar exist before the adapter is
        // attached.
        super.show();
        // Each call builds a new list and adapter, so earlier strength changes are not kept; only
        // selectedFilter carries state into a new showing.
        List<FilterConfig> list = FilterProvider.buildFilterList(getContext());
        adapter = new FilterAdapter(preview, list);
        adapter.setItemClickListener(new OnItemClickListener<FilterConfig>() {
            @Override
            public void onItemClick(View view, FilterConfig config, int position) {
                if (listener != null) {
                    listener.onFilterSelected(config);
                }
                updateSeekBar(config);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        // Matches the preset by name and copies its strength; if nothing matches, index 0, the
        // original entry, stays selected.
        adapter.selectFilter(selectedFilter);
        FilterConfig item = adapter.getSelectedItem();
        updateSeekBar(item);
        if (listener != null) {
            // Reports the starting selection to the listener as soon as the list is set up.
            listener.onFilterSelected(adapter.getSelectedItem());
        }
    }

    /**
     * Does nothing; showWithBitmap reaches the real show through super.show().
     */
    @Override
    public void show() {
    }

    /**
     * Callbacks for selection changes and for the two closing buttons; onFilterSelected can fire
     * many times in one showing.
     */
    public interface FilterDialogListener {
        void onFilterSelected(FilterConfig config);

        void onCancel();

        void onConfirm();
    }

}
