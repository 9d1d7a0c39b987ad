/*
 * Adapts a camera view from the ZXing embedded library to CodeReader, decoding continuously and
 * handing each text to the listener together with its format mapped to CodeType. setBarcodeView
 * must be called before any camera call. Every view call is null-safe, so without a view those
 * calls do nothing. cameraInitialized links setup and stop, so the camera is configured again only
 * after a successful stop.
 */
package com.seltenia.check.fragment.access.reader

import android.annotation.SuppressLint
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.zxing.BarcodeFormat
import com.google.zxing.ResultPoint
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.BarcodeView
import com.journeyapps.barcodescanner.camera.CameraSettings
import com.seltenia.check.util.gone
import com.seltenia.check.util.show

class BarcodeReader(val listener: (String, CodeType) -> Unit) : CodeReader, BarcodeCallback {

    /**
     * True after setup and reset only once stopping succeeds. If stopping throws, the flag stays
     * true and the next updateReaders(true) skips setup.
     */
    var cameraInitialized = false
    override val showLaser: Boolean = false
    override val barcodeReader: Boolean = true
    private var barcodeView: BarcodeView? = null

    fun setBarcodeView(barcodeView: BarcodeView) {
        this.barcodeView = barcodeView
    }

    override fun iconTorch(): TorchIcon {
        return TorchIcon.FLASH
    }

    @SuppressLint("RestrictedApi")
    private fun initializeAndStartBarcodeScanning() {
        // The settings are applied before decodeContinuous and resume, so the camera opens with
        // autofocus on and the torch off.
        val settings = CameraSettings()
        settings.requestedCameraId = 0
        settings.isAutoFocusEnabled = true
        settings.isAutoTorchEnabled = false
        barcodeView?.cameraSettings = settings
        barcodeView?.isSoundEffectsEnabled = true
        barcodeView?.setTorch(false)
        barcodeView?.decodeContinuous(this)
        barcodeView?.resume()
        cameraInitialized = true
    }

    private fun stopCamera() {
        // Any exception is printed and swallowed, so pausing never fails the caller.
        try {
            barcodeView?.stopDecoding()
            barcodeView?.pause()
            cameraInitialized = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun barcodeResult(result: BarcodeResult) {
        // Results without text are dropped. Formats other than QR and PDF417, such as CODE_128,
        // are reported as OTHER.
        if (result.text != null) {
            listener(
                result.text,
                when (result.barcodeFormat) {
                    BarcodeFormat.PDF_417 -> CodeType.PDF_417
                    BarcodeFormat.QR_CODE -> CodeType.QR_CODE
                    else -> CodeType.OTHER
                }
            )
        }
    }

    override fun possibleResultPoints(resultPoints: List<ResultPoint>) {
    }

    override fun onResume() {
        // Only resumes the view. It neither reruns setup nor makes a hidden view visible again.
        barcodeView?.resume()
    }

    override fun onPause(lifecycle: LifecycleCoroutineScope) {
        stopCamera()
    }

    override fun onPauseCamera() {
        stopCamera()
    }

    override fun updateTorch(isTorchOn: Boolean) {
        barcodeView?.setTorch(isTorchOn)
    }


    @SuppressLint("RestrictedApi")
    override fun updateReaders(isReaderOn: Boolean) {
        super.updateReaders(isReaderOn)
        // Turning the reader on runs setup when needed and then resumes and shows the view.
        // Turning it off stops the camera and removes the view from layout.
        if (isReaderOn) {
            if (!cameraInitialized) {
                initializeAndStartBarcodeScanning()
            }
            barcodeView?.resume()
            barcodeView?.show()
        } else {
            stopCamera()
            barcodeView?.gone()
        }
    }

}
