/*
 * Drives the image sticker sliding panel of the GIF editor. bindViews finds the panel and wires
 * its pick button, and getPanelView hands that panel to the base class. The open and hide
 * overrides keep the base behaviour and then unlock or lock the activity's sticker view. The pick
 * button opens a gallery in single-image mode, and the chosen picture is passed to the activity as
 * a sticker.
 */
package com.landeza.gifmaker.maker.controller;

import android.view.View;

import androidx.annotation.NonNull;

import com.landeza.gifmaker.maker.GlideImageEngine;
import com.landeza.gifmaker.maker.MakeGifActivity;
import com.landeza.gifmaker.maker.R;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;

/**
 * Image sticker panel. Its button picks one picture from the gallery, which goes onto the image
 * sticker layer for every frame. Sticker editing is unlocked while the panel is shown.
 */
public class StickerController extends SlidingPanelController {

    /**
     * Set in bindViews; getPanelView returns it, so it stays null until bindViews has run.
     */
    private View layout;

    public StickerController(MakeGifActivity activity) {
        super(activity);
    }

    private void onPickImageClick(View view) {
        PictureSelector.create(getActivity())
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideImageEngine.getInstance())
                .setSelectionMode(SelectModeConfig.SINGLE)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // A null or empty result adds nothing; since selection is single, only the
                        // first item is used.
                        if (result != null && !result.isEmpty()) {
                            getActivity().addSticker(result.get(0));
                        }
                    }

                    // A cancelled pick leaves the stickers as they were.
                    @Override
                    public void onCancel() {
                    }
                });
    }

    @Override
    protected int getCloseButtonId() {
        return R.id.sticker_close;
    }

    @Override
    @NonNull
    protected View getPanelView() {
        return layout;
    }

    @Override
    protected void bindViews() {
        layout = activity.findViewById(R.id.layout_sticker);
        layout.findViewById(R.id.sticker_pick_image).setOnClickListener(view -> onPickImageClick(view));
    }

    @Override
    public void hide() {
        super.hide();
        // Locking comes after super.hide(), mirroring open, which unlocks after super.open().
        getActivity().lockStickerView();
    }

    @Override
    public void open() {
        super.open();
        getActivity().unlockStickerView();
    }
}
