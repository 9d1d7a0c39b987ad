/*
 * Rotates a bitmap by drawing it through a rotation matrix into a new one.
 */
package com.seltenia.check.fragment.access.face

import android.graphics.Bitmap
import android.graphics.Matrix

/**
 * Returns a new bitmap turned clockwise by degrees around its center; source is left as it is.
 */
fun rotate(source: Bitmap, degrees: Float): Bitmap {
    val matrix = Matrix()
    matrix.postRotate(degrees)
    // For 90 degrees a 640x480 source comes back 480x640; filtering smooths the resampled pixels.
    return Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
}
