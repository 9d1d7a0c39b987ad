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
    override fun ionTorch(): TorchIcon? = TorchIcon.LASER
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
        reader?.disable()
    }

    override fun onPause(lifecycle: LifecycleCoroutineScope) {
        // Once the reference is dropped, updateLaser and onResume do nothing on this instance.
        reader = null
    }

    override fun updateLaser(isLaserOn: Boolean) {
        if(isLaserOn) reader?.start(null) else reader?.stop()
    }

}
