/*
 * Abstracts loading either a full image or a thumbnail from an untyped path into an ImageView.
 */
package com.telmetor.gifparser.component;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {
    void loadImage(Context context, ImageView imageView, Object path);
    void loadThumbnail(Context context, ImageView imageView, Object path);
}
