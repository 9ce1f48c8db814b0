/*
 * Shows the quick crop tool: a horizontal list backed by CropAdapter, plus a label. On each view
 * creation a new adapter gets the one listener made at construction, and an init task is queued to
 * run after the list is attached.
 */
package com.landeza.giftools.quickedit;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landeza.giftools.R;
import com.landeza.giftools.crop.CropAdapter;

public class GifCropFragment extends QuickFragment {

    /**
     * Created once per fragment instance and reused by every adapter built in onViewCreated.
     */
    private CropAdapter.CropListener cropListener = new QuickCropListener(this);

    /**
     * Package-private, so other classes in this package can update it.
     */
    TextView cropLabel;
    private CropAdapter cropAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.tool_quick_crop, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cropLabel = view.findViewById(R.id.tv_crop);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        cropAdapter = new CropAdapter();
        cropAdapter.setCropListener(cropListener);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(manager);
        // A null animator turns off item change animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(cropAdapter);
        recyclerView.post(new CropInitRunnable(this));
    }
}
