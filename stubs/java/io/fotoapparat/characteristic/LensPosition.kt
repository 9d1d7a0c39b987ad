// Stand-in for io.fotoapparat:fotoapparat (LensPosition), which no registry here serves: the side
// of the device a camera lens faces.
package io.fotoapparat.characteristic

/**
 * The library also has LensPosition.External, which this stub leaves out.
 */
sealed class LensPosition {
    object Front : LensPosition()
    object Back : LensPosition()
}
