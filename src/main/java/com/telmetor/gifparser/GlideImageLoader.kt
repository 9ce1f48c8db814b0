package com.telmetor.gifparser

import android.content.Context
import android.widget.ImageView
import com.telmetor.gifparser.component.ImageLoader

class GlideImageLoader : ImageLoader {
    /**
     * This differs from loadThumbnail only by the extra asBitmap() call in the chain.
     */
    override fun loadImage(context: Context, imageView: ImageView, obj: Any) {
        com.bumptech.glide.Glide.with(context).asBitmap().load(obj).into(imageView)
    }

    override fun loadThumbnail(context: Context, imageView: ImageView, obj: Any) {
        com.bumptech.glide.Glide.with(context).load(obj).into(imageView)
    }
}
