/*
 * Sliding panel for cropping. It lists fixed aspect ratios in a horizontal list, passes the chosen
 * ratio to the activity, and shows the resulting output resolution as text. bindViews sets
 * resolutionText, so showResolution and resetCropView work only after the panel's views have been
 * bound.
 */
package com.landeza.gifmaker.maker.controller;

import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landeza.gifmaker.maker.MakeGifActivity;
import com.landeza.gifmaker.maker.R;
import com.landeza.gifmaker.maker.adapter.AspectRatioAdapter;

import java.util.ArrayList;

public class CropController extends SlidingPanelController {

    private View layout;
    private TextView resolutionText;

    public CropController(MakeGifActivity maker) {
        super(maker);
    }

    /**
     * The (0, 0) entry comes first, so it is highlighted by the adapter's default selection of
     * index 0 and shown as the free option. Every other ratio is listed in both orientations.
     */
    private ArrayList<Pair<Integer, Integer>> createAspectRatioList() {
        ArrayList<Pair<Integer, Integer>> ratios = new ArrayList<>();

        ratios.add(new Pair<>(0, 0));
        ratios.add(new Pair<>(1, 1));

        ratios.add(new Pair<>(16, 9));
        ratios.add(new Pair<>(9, 16));

        ratios.add(new Pair<>(4, 3));
        ratios.add(new Pair<>(3, 4));

        ratios.add(new Pair<>(2, 3));
        ratios.add(new Pair<>(3, 2));

        ratios.add(new Pair<>(4, 5));
        ratios.add(new Pair<>(5, 4));

        ratios.add(new Pair<>(5, 7));
        ratios.add(new Pair<>(7, 5));

        return ratios;
    }

    private void onAspectRatioChanged(int width, int height) {
        getActivity().onAspectRatioChanged(width, height);
    }


    @Override
    protected int getCloseButtonId() {
        return R.id.crop_close;
    }

    @Override
    @NonNull
    protected View getPanelView() {
        return layout;
    }

    @Override
    protected void bindViews() {
        layout = activity.findViewById(R.id.layout_crop);
        resolutionText = layout.findViewById(R.id.tv_resolution);

        RecyclerView recyclerView = layout.findViewById(R.id.recyclerView);
        final AspectRatioAdapter aspectRatioAdapter = new AspectRatioAdapter(createAspectRatioList());
        aspectRatioAdapter.setOnAspectRatioSelectedListener((width, height) -> onAspectRatioChanged(width, height));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // With no item animator, the notifyItemChanged calls that move the highlight re-bind rows
        // without the default change animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(aspectRatioAdapter);
    }

    @Override
    public void initPanel() {
        super.initPanel();
    }

    /**
     * width and height are fractions of the resolution, and the percentage is their product as
     * area. For example 0.5 and 0.8 of 1080x1920 show "540 x 1536 (40%)". Each value is truncated,
     * not rounded.
     */
    public void showResolution(float width, float height, int resolutionWidth, int resolutionHeight) {
        String text = (int) (width * resolutionWidth) + " x " + (int) (height * resolutionHeight)
                + " (" + (int) (width * height * 100) + "%)";
        resolutionText.setText(text);
    }

    public void resetCropView() {
        getActivity().resetCrop();
        // The label is set to a single space rather than emptied.
        resolutionText.setText(" ");
    }
}
