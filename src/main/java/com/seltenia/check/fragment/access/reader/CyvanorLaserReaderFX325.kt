package com.seltenia.check.fragment.access.reader

import android.content.Context
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraManager
import android.provider.Settings
import android.util.Log
import android.view.KeyEvent
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleCoroutineScope
import com.cyvanor.barcode.BarcodeManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.seltenia.check.KeyDownEvent
import com.seltenia.check.KeyUpEvent
import com.seltenia.check.util.BarCodeType
import com.zebra.adc.decoder.BarCodeReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

private typealias FXBarcodeParameter = IntArray

class CyvanorLaserReaderFX325(
    val context: Context,
    val listener: (String, CodeType) -> Unit,
) : CodeReader, BarCodeReader.DecodeCallback, BarCodeReader.ErrorCallback {

    override val showLaser = true

    override fun iconTorch(): TorchIcon {
        return TorchIcon.LASER
    }

    override val barcodeReader = false
    private val barcodeManager: BarcodeManager

    /**
     * Refuses to build a reader unless the native libraries are loaded.
     */
    init {
        if (!loaded)
            throw RuntimeException("No se pudo cargar las libs")
        barcodeManager = BarcodeManager.getInstance(context)
    }

    companion object {
        const val TAG = "Laser Reader"
        var loaded = false
        private const val BARCODE_SCANNER_SERVICE_ENABLED = "barcode_service_enabled"
        // Pairs of (parameter id, value) applied to the reader when it is opened
        var BARCODE_READER_PARAMS = arrayOf(
            intArrayOf(687, 4),
            intArrayOf(764, 0),
            intArrayOf(765, 0),
            intArrayOf(8610, 1),
            intArrayOf(8611, 0),
        )
        /**
         * Runs once, when the class is first used. `loaded` turns true only after all three native
         * libraries have loaded.
         */
        init {
            System.loadLibrary("IAL.zebra")
            System.loadLibrary("SDL.zebra")
            System.loadLibrary("barcodereader90.zebra")
            loaded = true
        }
    }

    var reader: BarCodeReader? = null

    override fun onDecodeComplete(
        symbology: Int,
        length: Int,
        bytes: ByteArray?,
        barCodeReader: BarCodeReader?,
    ) {
        bytes?.let {
            try {
                // The inner catch sends decode or listener failures to Crashlytics. The finally
                // still stops decoding when the listener throws, so the reader does not keep
                // scanning after a read.
                try {
                    val type = BarCodeType.bySymbology(symbology)
                    // Decodes the first `length` bytes, the ones the reader filled. A `length`
                    // longer than the buffer throws and is recorded, not delivered.
                    val code = String(it, 0, length)

                    listener(
                        code,
                        when (type) {
                            BarCodeType.PDF_417 -> CodeType.PDF_417
                            BarCodeType.QR_CODE -> CodeType.QR_CODE
                            else -> CodeType.OTHER
                        }
                    )
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance()
                        .recordException(e)
                }
            } finally {
                reader?.stopDecode()
            }
        }
    }

    private var surfaceTexture: SurfaceTexture? = null

    override fun onResume() {
        // The system barcode service is paused while this reader holds the scanner. onPause
        // resumes it.
        if (isBarcodeServiceEnabled() && barcodeManager.isActive) {
            barcodeManager.pause()
        }

        try {
            Log.e(TAG, "Cantidad de lectores: " + BarCodeReader.getNumberOfReaders())
            // Uses the last camera id as the scanner. For example, 3 cameras give id 2, and no
            // cameras give -1.
            reader = BarCodeReader.open(getScannerCameraId(), context)

            reader?.setErrorCallback(this)
            reader?.setDecodeCallback(this)

            setBarcodeParameters(BARCODE_READER_PARAMS)

            // The texture is kept in a field so it stays referenced while the reader previews into
            // it.
            SurfaceTexture(5).also { st ->
                surfaceTexture = st
                reader?.setPreviewTexture(st)
            }

            // Key events are subscribed only after every setup step succeeds. An exception above
            // skips registration.
            EventBus.getDefault().register(this)
        } catch (e: Exception) {
            Log.e(TAG, e.message, e)
        }
    }

    private fun getScannerCameraId(): Int {
        val numOfCameras = getNumberOfCameras()
        return numOfCameras - 1
    }

    private fun getNumberOfCameras(): Int {
        val cameraManager = ContextCompat.getSystemService(context, CameraManager::class.java)!!
        return cameraManager.cameraIdList.size
    }

    private fun setBarcodeParameters(params: Array<FXBarcodeParameter>) {
        for (param in params) {
            setBarcodeParameter(param[0], param[1])
        }
    }

    private fun setBarcodeParameter(paramId: Int, paramValue: Int) {
        val result = reader?.setParameter(paramId, paramValue)

        // A null result means no reader is open. Any non-zero result is a failure. Failures are
        // only logged, and the remaining parameters are still applied.
        if (result == null || result != 0) {
            Log.e(TAG, "Failed to set barcode parameter $paramId with value = $paramValue")
        }
    }

    override fun onPause(lifecycleScope: LifecycleCoroutineScope) {
        EventBus.getDefault().unregister(this)

        if (isBarcodeServiceEnabled() && !barcodeManager.isActive) {
            lifecycleScope.launch(Dispatchers.IO) {
                barcodeManager.resume()
            }
        }

        // Release runs off the main thread, on the reader and texture of this pause only: a reader
        // that onResume opens before this coroutine runs stays open.
        val released = reader
        val texture = surfaceTexture
        reader = null
        surfaceTexture = null
        lifecycleScope.launch(Dispatchers.IO) {
            released?.release()
            texture?.release()
        }
    }

    override fun updateLaser(isTurnOn: Boolean) {
        updateLaserStatus(isTurnOn)
    }

    private fun updateLaserStatus(isTorchOn: Boolean) {
        if (isTorchOn) {
            reader?.startHandsFreeDecode(7)
        } else {
            reader?.stopDecode()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun startScan(keyDownEvent: KeyDownEvent) {
        if (keyDownEvent.code == KeyEvent.KEYCODE_SHIFT_LEFT || keyDownEvent.code == KeyEvent.KEYCODE_F1 || keyDownEvent.code == KeyEvent.KEYCODE_F2) {
            // Only the first key-down starts decoding. Auto-repeat events have repeatCount above 0
            // and are ignored.
            val buttonPressed = keyDownEvent.event!!.repeatCount == 0

            if (buttonPressed) {
                reader?.startDecode()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun stopScan(keyUpEvent: KeyUpEvent) {
        if (keyUpEvent.code == KeyEvent.KEYCODE_SHIFT_LEFT || keyUpEvent.code == KeyEvent.KEYCODE_F1 || keyUpEvent.code == KeyEvent.KEYCODE_F2) {
            val buttonReleased = keyUpEvent.event!!.repeatCount == 0

            if (buttonReleased) {
                reader?.stopDecode()
            }
        }
    }

    private fun isBarcodeServiceEnabled(): Boolean {
        return try {
            // A missing setting counts as disabled, so the service is then neither paused nor
            // resumed.
            Settings.Global.getInt(
                context.contentResolver,
                BARCODE_SCANNER_SERVICE_ENABLED
            ) == 1
        } catch (e: Settings.SettingNotFoundException) {
            Log.e(TAG, e.message, e)
            false
        }
    }

    override fun onEvent(event: Int, info: Int, data: ByteArray?, barCodeReader: BarCodeReader?) {}

    override fun onError(error: Int, barCodeReader: BarCodeReader?) {
        Log.e(TAG, "Error: $error")
    }
}
