package com.seltenia.check.fragment.access.reader

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.device.ScanManager
import android.device.scanner.configuration.Triggering
import android.view.KeyEvent
import androidx.lifecycle.LifecycleCoroutineScope
import com.seltenia.check.KeyDownEvent
import com.seltenia.check.KeyUpEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UrovoReader(private val context: Context, val listener: (String, CodeType) -> Unit) : CodeReader {
    override val showLaser: Boolean = true
    override val barcodeReader: Boolean = false

    class ScanResultReceiver(
        private val scanManager: ScanManager,
        val listener: (String, CodeType) -> Unit,
    ) : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action =  intent.action
            if (action == "android.intent.ACTION_DECODE_DATA") {
                val barcode: ByteArray? = intent.getByteArrayExtra("barcode")
                val barcodeLen: Int = intent.getIntExtra("length", 0)
                val temp: Byte = intent.getByteExtra("barcodeType", 0)
                if (barcode != null && barcodeLen > 0) {
                    val barcodeStr = String(barcode, 0, barcodeLen).trim()
                    // Barcode type 22 is reported for PDF417, everything else is handled as QR
                    val codeType = if (temp == 22.toByte()) CodeType.PDF_417 else CodeType.QR_CODE
                    listener(barcodeStr, codeType)
                }
            }
        }
    }

    private val scanManager: ScanManager = ScanManager()
    private val scanResultReceiver = ScanResultReceiver(scanManager, listener)

    init {
        if (!scanManager.scannerState) {
            scanManager.openScanner()
        }
        scanManager.switchOutputMode(0)
        scanManager.setParameterInts(intArrayOf(9, 10, 4), intArrayOf(1, 1, 1))
        scanManager.setTriggerMode(Triggering.HOST)
    }

    override fun iconTorch(): TorchIcon? {
        return null
    }

    override fun updateLaser(isLaserOn: Boolean) {
        if (isLaserOn) {
            scanManager.startDecode()
        } else {
            scanManager.stopDecode()
        }
    }

    override fun onResume() {
        if (!scanManager.scannerState) {
            scanManager.openScanner()
        }
        val filter = IntentFilter("android.intent.ACTION_DECODE_DATA")
        context.registerReceiver(scanResultReceiver, filter)
        EventBus.getDefault().register(this)
    }

    override fun onPause(lifecycle: LifecycleCoroutineScope) {
        scanManager.stopDecode()
        context.unregisterReceiver(scanResultReceiver)
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun startScan(event: KeyDownEvent) {
        when (event.code) {
            KeyEvent.KEYCODE_SHIFT_LEFT,
            KeyEvent.KEYCODE_F1,
            KeyEvent.KEYCODE_F2 -> {
                if (event.event!!.repeatCount == 0) {
                    scanManager.startDecode()
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun stopScan(event: KeyUpEvent) {
        when (event.code) {
            KeyEvent.KEYCODE_SHIFT_LEFT,
            KeyEvent.KEYCODE_F1,
            KeyEvent.KEYCODE_F2 -> {
                if (event.event!!.repeatCount == 0) {
                    scanManager.stopDecode()
                }
            }
        }
    }


}
