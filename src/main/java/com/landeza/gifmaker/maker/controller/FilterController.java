/*
 * Filter panel: a horizontal list of filter configs from FilterProvider, with previews built from
 * a bitmap, and a seek bar for the strength of the selected filter. Tapping a filter applies it
 * through the activity and syncs the seek bar to that config. Releasing the seek bar writes the
 * new strength into the selected config and applies it again. bindViews must run before
 * initFilters, which uses the list view, and only the first initFilters call builds the adapter.
 */
package com.landeza.gifmaker.maker.controller;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landeza.gifmaker.maker.MakeGifActivity;
import com.landeza.gifmaker.maker.R;
import com.landeza.gifmaker.maker.adapter.OnItemClickListener;
import com.landeza.gifmaker.maker.filter.FilterAdapter;
import com.landeza.gifmaker.maker.filter.FilterProvider;
import com.landeza.gifmaker.maker.model.FilterConfig;

import java.util.List;

public class FilterController extends SlidingPanelController {

    private View layout;
    private RecyclerView filterList;
    private FilterAdapter filterAdapter;
    private TextView progressText;
    private SeekBar seekBar;

    public FilterController(MakeGifActivity maker) {
        super(maker);
    }


    /**
     * A config with no filterType disables the label and seek bar. Its strength is still loaded,
     * and that fires onProgressChanged, which updates the label text.
     */
    private void syncSeekBar(FilterConfig item) {
        if (item != null) {
            if (item.filterType == null) {
                progressText.setEnabled(false);
                seekBar.setEnabled(false);
            } else {
                progressText.setEnabled(true);
                seekBar.setEnabled(true);
            }
            seekBar.setProgress(item.strength);
        }
    }


    @Override
    protected int getCloseButtonId() {
        return R.id.filter_close;
    }

    @Override
    @NonNull
    protected View getPanelView() {
        return layout;
    }

    @Override
    protected void bindViews() {
        layout = activity.findViewById(R.id.layout_filter);
        filterList = layout.findViewById(R.id.recyclerView);
        seekBar = layout.findViewById(R.id.seekBar);
        progressText = layout.findViewById(R.id.progress);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (progressText != null) {
                    progressText.setText(String.valueOf(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                final int progress = seekBar.getProgress();
                if (filterAdapter != null) {
                    // The strength is written into the selected config object itself, so the value
                    // stays with that item when it is re-selected.
                    FilterConfig config = filterAdapter.getSelectedItem();
                    config.strength = progress;
                    getActivity().onGpuFilterChange(config);
                }
            }
        });
    }


    public void initFilters(Bitmap bitmap) {
        // A second call returns early, so a later bitmap never replaces the previews.
        if (filterAdapter != null) {
            return;
        }
        List<FilterConfig> filterItems = FilterProvider.buildFilterList(getContext());
        filterAdapter = new FilterAdapter(bitmap, filterItems);
        filterAdapter.setItemClickListener(new OnItemClickListener<FilterConfig>() {
            @Override
            public void onItemClick(View v, FilterConfig item, int position) {
                getActivity().onGpuFilterChange(item);
                syncSeekBar(item);
            }
        });
        filterList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        filterList.setItemAnimator(null);
        filterList.setAdapter(filterAdapter);
        // Loads the initially selected config into the seek bar, and sets its enabled state,
        // before any tap.
        syncSeekBar(filterAdapter.getSelectedItem());
    }


}
