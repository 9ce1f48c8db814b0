package com.telmetor.gifparser

import android.content.Context
import android.widget.ImageView
import com.telmetor.gifparser.component.ImageLoader

class GlideImageLoader : ImageLoader {
    /**
     * This differs from loadThumbnail only by the extra u() call in the chain.
     */
    override fun loadImage(context: Context, imageView: ImageView, obj: Any) {
        com.bumptech.glide.b.D(context).u().n(obj).l1(imageView)
    }

    override fun loadThumbnail(context: Context, imageView: ImageView, obj: Any) {
        com.bumptech.glide.b.D(context).n(obj).l1(imageView)
    }
}
