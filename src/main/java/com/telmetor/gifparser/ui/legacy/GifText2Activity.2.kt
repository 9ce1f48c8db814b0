package com.telmetor.gifparser.ui.legacy

import android.graphics.Canvas
import android.graphics.Matrix
import android.net.Uri

import com.telmetor.gifparser.component.ContentUriDrawable

import com.xiaopo.flying.sticker.j_2

import pl.droidsonroids.gif.GifImageView

/**
 * Draws with the inverse of transformMatrix. Copying through values leaves the caller's matrix
 * unchanged, and the default identity matrix leaves the canvas as it is.
 */
fun j_2.draw(canvas: Canvas, transformMatrix: Matrix = Matrix()) {
    val values = FloatArray(9)
    transformMatrix.getValues(values)
    val imageMatrix = Matrix()
    imageMatrix.setValues(values)


    // inverted in place; stays unchanged if the matrix cannot be inverted
    imageMatrix.invert(imageMatrix)

    val m = FloatArray(9)
    imageMatrix.getValues(m)
    val scaleX = m[Matrix.MSCALE_X]

    imageMatrix.getValues(m)
    val scaleY = m[Matrix.MSCALE_X]

    imageMatrix.getValues(m)
    val transX = m[Matrix.MTRANS_X]

    imageMatrix.getValues(m)
    val transY = m[Matrix.MTRANS_Y]

    // Translate comes before scale, so the offset is in unscaled canvas units. Rotation and skew
    // of the inverse are not applied.
    canvas.translate(transX, transY)
    canvas.scale(scaleX, scaleY)
    this.c(canvas)
}

fun GifImageView.setImageUri(uri: Uri) {
    this.setImageDrawable(ContentUriDrawable(this.context.contentResolver, uri))
}
