package com.seltenia.check.fragment.access.reader

import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import com.cyvanor.barcodelasersdk.BarcodeLaserSdk
import com.cyvanor.barcodelasersdk.BarcodeResultInterface

/**
 * Uses the Cyvanor barcode laser SDK. Every result is reported as QR_CODE, whatever its symbology.
 */
class LaserReaderPX(val context: Context, val listener: (String, CodeType) -> Unit) : CodeReader, BarcodeResultInterface {
    override val barcodeReader: Boolean = false
    override val showLaser: Boolean = true
    override fun iconTorch(): TorchIcon? = TorchIcon.LASER
    var reader : BarcodeLaserSdk? = null
    val TAG = "Laser PX Reader"

    init {
        reader = BarcodeLaserSdk.getInstance(context)
        reader?.setCurrentListener(this)
    }

    override fun getResult(value: String) {
        listener(value, CodeType.QR_CODE)
    }

    override fun onCameraReleased() {

    }

    override fun onResume() {
        // The SDK dropped in onPause is taken again, with the laser off until updateLaser.
        reader = BarcodeLaserSdk.getInstance(context)
        reader?.disable()
    }

    override fun onPause(lifecycle: LifecycleCoroutineScope) {
        // The laser is turned off and the reference dropped until onResume.
        reader?.disable()
        reader = null
    }

    override fun updateLaser(isLaserOn: Boolean) {
        if(isLaserOn) reader?.start(null) else reader?.stop()
    }

}
