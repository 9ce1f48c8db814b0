/*
 * Creates a ContentUriDrawable for the activity's gifUri, attaches it to the activity and seeks it
 * to 0.
 */
package com.telmetor.gifparser.ui

import com.telmetor.gifparser.component.ContentUriDrawable

suspend fun GIFText3Activity.loadContentUriDrawable(): ContentUriDrawable {
    return ContentUriDrawable(
        contentResolver,
        gifUri
    ).apply {
        attach(this@loadContentUriDrawable)
        seekTo(0)
    }
}
