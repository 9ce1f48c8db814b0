/*
 * Data-binding adapters let layout attributes set an ImageView bitmap, load a URL into it through
 * Glide, or switch a view's background between the main color and transparent.
 */
package com.telmetor.gifparser.util

import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter

import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders

import com.telmetor.gifparser.R

@BindingAdapter("bitmap")
fun setBitmap(view: ImageView, bitmap: Bitmap) {
    view.setImageBitmap(bitmap)
}

@BindingAdapter("image_url")
fun loadUrl(view: ImageView, url: String?) {
    // A null or empty URL cancels any pending load and empties the view rather than leaving an old
    // image.
    if (url.isNullOrEmpty()) {
        Glide.with(view).clear(view)
        return
    }
    // The URL is wrapped so Glide sends the same User-Agent header used for downloads.
    val glideUrl = GlideUrl(
        url,
        LazyHeaders.Builder()
            .addHeader("User-Agent", "com.example.gifparser/3.3.0").build()
    )
    Glide.with(view)
        .load(glideUrl).into(view)
}

@BindingAdapter("background_visibility")
fun setBackgroundVisibility(view: View, checked: Boolean) {
    if (checked) {
        view.setBackgroundColor(ContextCompat.getColor(view.context, R.color.colorMain))
    } else {
        view.setBackgroundColor(Color.TRANSPARENT)
    }
}
