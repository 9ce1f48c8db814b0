package com.telmetor.gifparser.util

import android.app.Activity

/**
 * Picks GIFs from the gallery for the screens that need their file paths.
 */
object GifPicker {

    /**
     * Opens the GIF picker allowing at most maxSelectCount GIFs; onPicked gets their paths.
     */
    fun pick(activity: Activity, onPicked: (List<String>) -> Unit, maxSelectCount: Int) {
        with(MediaPicker) {
            activity.pickGifPaths(onPicked, maxSelectCount)
        }
    }
}
