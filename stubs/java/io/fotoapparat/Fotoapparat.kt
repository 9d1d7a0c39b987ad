// Stand-in for io.fotoapparat:fotoapparat (Fotoapparat), which no registry here serves. A camera is
// a device: this stand-in opens no camera, so a started Fotoapparat draws no preview into its view
// and hands no frames to the configuration's frame processor.
package io.fotoapparat

import android.content.Context
import io.fotoapparat.configuration.CameraConfiguration
import io.fotoapparat.selector.LensPositionSelector
import io.fotoapparat.view.CameraView

class Fotoapparat(
    context: Context,
    view: CameraView,
    lensPosition: LensPositionSelector,
    cameraConfiguration: CameraConfiguration
) {
    private var lensPosition: LensPositionSelector = lensPosition
    private var cameraConfiguration: CameraConfiguration = cameraConfiguration
    private var started = false

    fun start() {
        started = true
    }

    fun stop() {
        started = false
    }

    /** Moves to the lens the selector picks, running with the given configuration. */
    fun switchTo(lensPosition: LensPositionSelector, cameraConfiguration: CameraConfiguration) {
        // The library reopens the camera on the chosen lens; this stub only stores both, never
        // calling the selector.
        this.lensPosition = lensPosition
        this.cameraConfiguration = cameraConfiguration
    }
}
