/*
 * Each public method takes the one URL it needs from a font or sticker and hands it to load, so
 * every image goes through a single Glide path.
 */
package com.landeza.gifmaker.maker.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.landeza.gifmaker.maker.SquareImageView;
import com.telmetor.api.model.Font;
import com.telmetor.api.model.StickerX;

/**
 * Binding helpers that load font previews and sticker images into list items. A null item
 * clears the image.
 */
public class FontPreviewUtil {

    public static void setPreview(ImageView imageView, Font font) {
        load(imageView, font == null ? null : font.getPreviewUrl());
    }

    public static void setSquarePreview(SquareImageView imageView, Font font) {
        load(imageView, font == null ? null : font.getPreviewUrl());
    }

    public static void loadSticker(ImageView imageView, StickerX sticker) {
        load(imageView, sticker == null ? null : sticker.getUrl());
    }

    private static void load(ImageView imageView, String url) {
        // A font or sticker whose URL is null is treated the same as a null item.
        if (url == null) {
            // Clearing the Glide request first stops an earlier load, still pending for a recycled
            // view, from filling the image after it was emptied.
            Glide.with(imageView).clear(imageView);
            imageView.setImageDrawable(null);
            return;
        }
        Glide.with(imageView).load(url).into(imageView);
    }
}
