/*
 * Connects a Honeywell AIDC scanner to the app's CodeReader interface. Construction asks
 * AidcManager to create a manager asynchronously. Its callback stores the manager, adds a
 * connection listener and connects to the first scanner found. Connecting creates a BarcodeReader
 * with automatic trigger control, registers this object for reads and trigger changes, applies
 * decoder properties and claims the scanner. onResume and onPause claim and release the scanner
 * around the screen's visible time, and every read reaches the listener on the UI thread.
 */
package com.seltenia.check.fragment.access.reader

import android.app.Activity
import android.widget.ImageView
import android.widget.Toast
import androidx.lifecycle.LifecycleCoroutineScope
import com.honeywell.aidc.AidcManager
import com.honeywell.aidc.BarcodeFailureEvent
import com.honeywell.aidc.BarcodeReadEvent
import com.honeywell.aidc.BarcodeReader
import com.honeywell.aidc.BarcodeReaderInfo
import com.honeywell.aidc.InvalidScannerNameException
import com.honeywell.aidc.ScannerUnavailableException
import com.honeywell.aidc.TriggerStateChangeEvent
import com.honeywell.aidc.UnsupportedPropertyException
import java.util.HashMap

class HoneywellLaserReader(
    val activity: Activity,
    var listener: (code: String, type: CodeType) -> Unit
) : CodeReader, BarcodeReader.BarcodeListener, BarcodeReader.TriggerListener {
    override val showLaser: Boolean = true

    override fun iconTorch(): TorchIcon? {
        return null
    }

    override val barcodeReader = false
    /**
     * Null until the creation callback runs; initialize uses !! and throws if it is called before
     * then.
     */
    private var aidcManager: AidcManager? = null
    private var reader: BarcodeReader? = null
    /**
     * Set between onResume and onPause; it gates the connection toasts only.
     */
    private var didResume: Boolean = false
    /**
     * Name of the scanner the current reader was created for, so a repeat request for the same
     * name does nothing.
     */
    private var connectedScanner: String? = null
    var laserImage: ImageView? = null

    init {
        AidcManager.create(activity) { aidcManager ->
            this.aidcManager = aidcManager
            aidcManager?.addBarcodeDeviceListener { barcodeReaderConnectEvent ->
                var status: String = if (barcodeReaderConnectEvent.connectionStatus == 0)
                    "Disconnected"
                else
                    "Connected"
                if (didResume) {
                    var acceptMessage =
                        "Scanner: " + barcodeReaderConnectEvent.barcodeReaderInfo.friendlyName + " is " + status;
                    activity.runOnUiThread {
                        Toast.makeText(
                            activity,
                            acceptMessage,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
            initialize()
        }
    }

    fun initialize() {
        val scanners = aidcManager!!.listConnectedBarcodeDevices()
        // Only the first connected device is used; the rest of the list is ignored.
        scannerSelection(scanners)
    }

    private fun scannerSelection(scanners: List<BarcodeReaderInfo>) {
        if (scanners.size > 0)
            createBarcodeReaderConnection(scanners.first().name)
        else {
            // Runs inside the creation callback, so having no connected scanner is only shown:
            // throwing from there would end the app.
            Toast.makeText(activity, "Empy honeywell scanner", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onResume() {
        didResume = true
        // No reader yet means the creation callback has not finished;
        // createBarcodeReaderConnection then claims on its own, even when the screen is paused.
        if (reader != null) {
            try {
                reader?.claim()
            } catch (e: ScannerUnavailableException) {
                e.printStackTrace()
                Toast.makeText(activity, "Scanner unavailable", Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }

    private fun createBarcodeReaderConnection(scanner: String?) {
        // if the connected scanner is not same as previous request then proceed for reader creation.
        if (scanner == null || scanner == connectedScanner)
            return
        // release the barcode reader to give claim on scanner
        if (reader != null) {
            reader?.release()
            reader?.close()
        }
        // Failures are shown as a toast and setup continues. With a null reader, the ?. calls
        // below do nothing, yet connectedScanner is still set, so the same name is not tried
        // again.
        try {
            reader = aidcManager!!.createBarcodeReader(scanner)
            reader?.setProperty(
                "TRIG_CONTROL_MODE",
                "autoControl"
            )
        } catch (e: UnsupportedPropertyException) {
            e.printStackTrace()
            Toast.makeText(activity, "Control mode not set", Toast.LENGTH_SHORT).show()
        } catch (e: InvalidScannerNameException) {
            e.printStackTrace()
            Toast.makeText(
                activity,
                "Invalid Scanner Name Exception: " + e.message,
                Toast.LENGTH_SHORT
            ).show()
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(activity, "Exception: " + e.message, Toast.LENGTH_SHORT).show()
        }

        reader?.addBarcodeListener(this)

        reader?.addTriggerListener(this)

        // All settings go to the reader in one setProperties call; PDF417 is among the decoders
        // turned off here.
        val properties = HashMap<String, Any>()
        properties["DEC_CODE128_ENABLED"] = true
        properties["DEC_GS1_128_ENABLED"] = true
        properties["DEC_QR_ENABLED"] = true
        properties["DEC_CODE39_ENABLED"] = true
        properties["DEC_DATAMATRIX_ENABLED"] = true
        properties["DEC_UPCA_ENABLE"] = true
        properties["DEC_EAN13_ENABLED"] = false
        properties["DEC_AZTEC_ENABLED"] = false
        properties["DEC_CODABAR_ENABLED"] = false
        properties["DEC_I25_ENABLED"] = false
        properties["DEC_PDF417_ENABLED"] = false
        properties["DEC_CODE39_MAX_LENGTH"] = 10
        properties["NTF_BAD_READ_ENABLED"] = true
        properties["DEC_DECODER_TIMEOUT"] = 400
        properties["DEC_WINDOW_MODE"] = true

        reader?.setProperties(properties)

        // The scanner is claimed only after listeners and properties are in place.
        claimBarcodeReader()

        connectedScanner = scanner
    }

    fun claimBarcodeReader() {
        if (reader != null) {
            try {
                reader?.claim()
            } catch (e: ScannerUnavailableException) {
                e.printStackTrace()
                Toast.makeText(activity, "Scanner unavailable", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * The read details are printed to standard output, and the listener is then called on the UI
     * thread.
     */
    override fun onBarcodeEvent(barcodeReadEvent: BarcodeReadEvent) {
        val output = """
            Barcode data: ${barcodeReadEvent.barcodeData}
            Character Set: ${barcodeReadEvent.charset}
            Code ID: ${barcodeReadEvent.codeId}
            AIM ID: ${barcodeReadEvent.aimId}
        """.trimIndent()
        println(output)
        // update UI to reflect the data
        activity.runOnUiThread {
            // Every read is reported as QR_CODE, whatever symbology produced it.
            listener(barcodeReadEvent.barcodeData, CodeType.QR_CODE)
        }
    }

    override fun onFailureEvent(event: BarcodeFailureEvent?) {
    }

    override fun onTriggerEvent(event: TriggerStateChangeEvent?) {
    }

    override fun onPause(lifecycleCoroutineScope: LifecycleCoroutineScope) {
        didResume = false
        // Only the claim is released; the reader object and its listeners stay, so onResume can
        // claim again.
        if (reader != null) {
            reader?.release()
        }
    }

    /**
     * Leaving the screen for good closes the reader, without its listeners, and the manager's
     * connection to the scanner service.
     */
    override fun onDestroy() {
        reader?.removeBarcodeListener(this)
        reader?.removeTriggerListener(this)
        reader?.close()
        aidcManager?.close()
    }
}
