package com.seltenia.check.fragment.access.reader

import android.content.Context
import android.util.Log
import android.widget.ImageView
import androidx.lifecycle.LifecycleCoroutineScope
import com.seltenia.check.util.BarCodeType
import com.zebra.adc.decoder.BarCodeReader

/**
 * Hardware laser reader built on the native BarCodeReader libraries.
 */
class CyvanorLaserReader(val context: Context, val listener: (String, CodeType) -> Unit) : CodeReader, BarCodeReader.DecodeCallback {

    var laserImage: ImageView? = null
    override  val showLaser: Boolean = true
    override val barcodeReader: Boolean = false
    var reader: BarCodeReader? = null

    val TAG: String = "Laser Reader"
    init {
        // The companion init runs before this, so construction passes only after all three
        // libraries have loaded.
        if (!loaded)
            throw RuntimeException("No se pudo cargar las libs")
    }


    companion object {
        var loaded = false

        /**
         * Runs once, on first use of the class.
         */
        init {
            System.loadLibrary("IAL")
            System.loadLibrary("SDL")
            System.loadLibrary("barcodereader44")
            loaded = true
        }
    }
    override fun iconTorch(): TorchIcon {
        return TorchIcon.LASER
    }

    override fun onDecodeComplete(
        symbology: Int,
        length: Int,
        bytes: ByteArray?,
        barCodeReader: BarCodeReader?
    ) {
        if(bytes != null){
            try {
                val codeSymbology = BarCodeType.bySymbology(symbology)

                // Only the first length bytes are decoded, using the platform default charset.
                val qr = String(bytes, 0, length)
                listener(
                    qr,
                    when(codeSymbology){
                        BarCodeType.QR_CODE -> CodeType.QR_CODE
                        BarCodeType.PDF_417 -> CodeType.PDF_417
                        else -> CodeType.OTHER
                    }
                )
            } catch (e: Exception) {
                // Decode and listener errors are logged, not rethrown into the reader callback.
                Log.e(TAG, e.message, e)
            }
        }

    }

    override fun onResume() {
        try {
            val readersNumber = BarCodeReader.getNumberOfReaders()
            Log.e(TAG, "Cantidad de lectores: $readersNumber")
            // Opens a new reader on every resume. onPause releases it and nulls it, so the two
            // calls must stay paired.
            reader = BarCodeReader.open(context)
            if (reader != null) {
                reader!!.setDecodeCallback(this)
            }
            reader?.setParameter(765, 0)
            // Starts with the laser off; scanning begins only through updateLaser(true).
            updateTorchStatus(false)
        } catch (ex: Exception) {
            Log.e(TAG, ex.message, ex)
        }
    }

    override fun onPause(lifecycle: LifecycleCoroutineScope) {
        reader?.stopDecode()
        reader?.release()
        reader = null
    }

    /**
     * Does nothing while no reader is open.
     */
    override fun updateLaser(isLaserOn: Boolean) {
        updateTorchStatus(isLaserOn)
    }

    fun updateTorchStatus(isLaserOn: Boolean) {
        if (isLaserOn)
            reader?.startHandsFreeDecode(7)
        else
            reader?.stopDecode()
    }

    override fun onEvent(
        event: Int,
        status: Int,
        data: ByteArray?,
        barCodeReader: BarCodeReader?
    ) {
    }
}
