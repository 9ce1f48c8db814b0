/*
 * Shows a horizontal list of aspect-ratio choices and a label that describes the current crop. A
 * picked ratio goes to the host activity through setAspectRatio. In the other direction, the
 * activity reports crop changes through a listener that this fragment registers after layout, and
 * the label is rebuilt from the image size and a crop rectangle given as fractions. Both
 * directions go through getQuickEditActivity, so nothing is sent or received while no
 * GifQuickEditActivity is attached.
 */
package com.landeza.giftools.quickedit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landeza.giftools.GifQuickEditActivity;
import com.landeza.giftools.R;
import com.landeza.giftools.crop.CropAdapter;

import java.util.Locale;

public class CropFragment extends BaseQuickEditFragment {

    private CropAdapter cropAdapter;
    /**
     * Looks up the host on each selection instead of caching it, so a selection made while
     * detached is dropped.
     */
    private CropAdapter.CropAspectListener cropListener = new CropAdapter.CropAspectListener() {
        @Override
        public void onAspectRatioSelected(int x, int y) {
            GifQuickEditActivity activity = getQuickEditActivity();
            if (activity != null) {
                activity.setAspectRatio(x, y);
            }
        }
    };
    private TextView cropInfoView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tool_quick_crop, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        cropInfoView = view.findViewById(R.id.tv_crop);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        cropAdapter = new CropAdapter();
        cropAdapter.setAspectListener(cropListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(cropAdapter);

        // Registration is posted to the RecyclerView, so it runs after onViewCreated returns
        // rather than during it.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                GifQuickEditActivity activity = getQuickEditActivity();
                if (activity != null) {
                    activity.setOnCropChangeForFragmentListener(new GifQuickEditActivity.CropChangeListener() {
                        @Override
                        public void onCropChanged(int width, int height, float left, float top, float right, float bottom) {
                            // The edges are fractions of the full image, so each difference is the
                            // share of that side that is kept.
                            float widthCropScale = right - left;
                            float heightCropScale = bottom - top;

                            // A zero or negative image size, or an empty or inverted rectangle,
                            // clears the label instead of showing a meaningless value.
                            if (width > 0 && height > 0 && widthCropScale > 0 && heightCropScale > 0) {
                                // The percentage is the kept share of the area, not of one side.
                                // Keeping 0.5 by 0.8 of a 400x300 GIF gives 40% (200x240), with
                                // the casts truncating. "%" is passed as an argument so the format
                                // string needs no escaping.
                                String cropInfo = String.format(Locale.getDefault(), "%d%s (%dx%d)", (int) (widthCropScale * heightCropScale * 100), "%", (int) (widthCropScale * width), (int) (heightCropScale * height));
                                cropInfoView.setText(cropInfo);
                            } else {
                                cropInfoView.setText("");
                            }
                        }
                    });
                }
            }
        });
    }

}
