package com.seltenia.check.fragment.access.reader

import android.app.Activity
import android.widget.ImageView
import androidx.lifecycle.LifecycleCoroutineScope
import com.seltenia.check.prefs
import com.symbol.emdk.EMDKManager
import com.symbol.emdk.barcode.BarcodeManager
import com.symbol.emdk.barcode.ScanDataCollection
import com.symbol.emdk.barcode.Scanner
import com.symbol.emdk.barcode.ScannerException
import com.symbol.emdk.barcode.ScannerInfo
import com.symbol.emdk.barcode.ScannerResults
import com.symbol.emdk.barcode.StatusData

class ZebraLaserReader(val activity: Activity,
                       val listener: (String, CodeType) -> Unit
) : CodeReader {

    var emdkManager: EMDKManager? = null
    var barcodeManager: BarcodeManager? = null
    var scanner: Scanner? = null
    var deviceList: List<ScannerInfo>? = null
    private var scannerIndex: Int = 0
    var startRead = false
    var laserImage: ImageView? = null
    override val showLaser: Boolean = true
    override val barcodeReader: Boolean = false

    /**
     * The Status listener.
     */
    var statusListener: Scanner.StatusListener = Scanner.StatusListener { scanStatus ->
        when (scanStatus?.state) {
            StatusData.ScannerStates.IDLE     -> {
                // Submit another read.
                try {
                    Thread.sleep(100)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
                scanner?.read()
            }

            StatusData.ScannerStates.WAITING  -> {}

            StatusData.ScannerStates.SCANNING -> {}

            StatusData.ScannerStates.DISABLED -> {}

            StatusData.ScannerStates.ERROR    -> {}

            else                              -> {}
        }
    }


    var dataListener: Scanner.DataListener = Scanner.DataListener { scanDataCollection ->  if ((scanDataCollection != null) && (scanDataCollection.result == ScannerResults.SUCCESS)) {
        val scanData: Collection<ScanDataCollection.ScanData> = scanDataCollection.scanData
        scanData.forEach { data ->
            val dataString = data.data
            val label = data.labelType
            val codeType = when (label) {
                ScanDataCollection.LabelType.PDF417 -> CodeType.PDF_417
                else -> CodeType.QR_CODE
            }
            activity.runOnUiThread { listener(dataString, codeType) }
        }
    }}

    var connectionListener: BarcodeManager.ScannerConnectionListener = BarcodeManager.ScannerConnectionListener { scannerInfo, scanStatus ->
        val action = scanStatus.toString()
        var scannerNameInList: String? = scannerInfo.friendlyName
        var statusExtScanner = action
        var scannerNameExtScanner = scannerNameInList
        if (deviceList?.size != 0) {
            scannerNameInList = deviceList?.get(scannerIndex)?.getFriendlyName()
        } else scannerNameInList = ""
        // only react if this is the current scanner
        if (scannerNameInList.equals(scannerNameExtScanner, ignoreCase = true)) {
            when (scanStatus) {
                BarcodeManager.ConnectionState.CONNECTED    -> {
                    deInitScanner()
                    initScanner()
                    setDecoders()
                }

                BarcodeManager.ConnectionState.DISCONNECTED ->
                    // if current scanner has disconnected, close scanner
                    deInitScanner()
            }
            val statusString = "$scannerNameExtScanner:$statusExtScanner"
        }
    }

    var emdkListener: EMDKManager.EMDKListener = object : EMDKManager.EMDKListener {
        override fun onOpened(emdkManager2: EMDKManager?) {
            System.out.println("Status: EMDK open success!")
            emdkManager = emdkManager2
            // Get the barcode feature object.
            barcodeManager = emdkManager?.getInstance(EMDKManager.FEATURE_TYPE.BARCODE) as BarcodeManager?
            if (barcodeManager != null) barcodeManager!!.addConnectionListener(connectionListener)
            initializeBarcodeManager()
        }

        override fun onClosed() {
            if (emdkManager != null) {
                if (barcodeManager != null) {
                    barcodeManager!!.removeConnectionListener(connectionListener)
                    barcodeManager = null
                }
                // Release all the resources
                emdkManager!!.release()
                emdkManager = null
            }
            System.out.println("Status: EMDK closed ")
        }
    }

    init {

        // Get EMDK Manager
        EMDKManager.getEMDKManager(activity, emdkListener)
    }

    override fun iconTorch(): Nothing? {
        return null
    }

    override fun onResume() {
        initializeBarcodeManager()
    }

    private fun initializeBarcodeManager() {
        // Acquire the barcode manager resources
        if (emdkManager != null) {
            barcodeManager = emdkManager!!.getInstance(EMDKManager.FEATURE_TYPE.BARCODE) as BarcodeManager
            barcodeManager?.addConnectionListener(connectionListener)
            // The scanners the connection listener compares a changed scanner against.
            deviceList = barcodeManager?.supportedDevicesInfo
            // Initialize the scanner and decoder
            initScanner()
            setDecoders()

        }
    }

    override fun onPause(lifecycle: LifecycleCoroutineScope) {
        deInitScanner()
        if (barcodeManager != null) {
            barcodeManager!!.removeConnectionListener(connectionListener)
            barcodeManager = null
            deviceList = null
        }
        System.out.println("Status: EMDK closed ")
    }

    private fun initScanner() {
        if (scanner == null) {
            scanner = barcodeManager?.getDevice(BarcodeManager.DeviceIdentifier.DEFAULT)

            if (scanner != null) {
                scanner?.addDataListener(dataListener)
                scanner?.addStatusListener(statusListener)

                try {
                    scanner?.enable()
                } catch (e: ScannerException) {
                    e.printStackTrace()
                    System.out.println("Status: " + e.message)
                }
            } else {
                System.out.println("Status: Failed to initialize the scanner device.")
            }
        }
        scanner?.let {
            it.triggerType = if (prefs.kioskMode) Scanner.TriggerType.SOFT_ALWAYS else Scanner.TriggerType.HARD
        }
    }

    private fun deInitScanner() {
        if (scanner != null) {
            try {
                scanner!!.cancelRead()
                scanner!!.disable()
            } catch (e: Exception) {
                System.out.println("Status: " + e.message)
            }
            try {
                scanner!!.removeDataListener(dataListener)
                scanner!!.removeStatusListener(statusListener)
            } catch (e: Exception) {
                System.out.println("Status: " + e.message)
            }
            try {
                scanner!!.release()
            } catch (e: Exception) {
                System.out.println("Status: " + e.message)
            }
            scanner = null
            System.out.println("Status:  Scanner released")
        }
    }

    override fun onDestroy() {
        deInitScanner()
        if (barcodeManager != null) {
            barcodeManager!!.removeConnectionListener(connectionListener)
            barcodeManager = null
        }
        // Release the EMDK manager.
        if (emdkManager != null) {
            emdkManager!!.release()
            emdkManager = null
        }
    }

    fun setDecoders() {
        if (scanner == null) {
            initScanner()
        }
        if (scanner != null) {
            if (scanner!!.isEnabled()) {
                try {
                    // Get scanner config
                    val config = scanner?.getConfig()
                    config?.decoderParams?.ean8?.enabled = true
                    // set ean13 config
                    config?.decoderParams?.ean13?.enabled = true
                    // set code39 config
                    config?.decoderParams?.code39?.enabled = true
                    // set code128 config
                    config?.decoderParams?.code128?.enabled = true
                    // set configuration
                    scanner?.setConfig(config)
                } catch (e: ScannerException) {
                    System.out.println("Status: " + e.message)
                }
            }
        }
    }


}
