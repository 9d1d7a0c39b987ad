/*
 * Wraps a ScanManager hardware decoder as a CodeReader that turns scans into listener calls.
 * Construction configures the decoder; onResume then registers ScanResultReceiver for the
 * "device.common.USERMSG" broadcast and subscribes this object to EventBus, and onPause removes
 * both. The decoder trigger is switched by updateLaser from the UI and by the KeyDownEvent and
 * KeyUpEvent handlers. Each broadcast makes the receiver pull the latest result from the same
 * ScanManager, clean it and pass it with its CodeType to the listener.
 */
package com.seltenia.check.fragment.access.reader

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.KeyEvent
import androidx.lifecycle.LifecycleCoroutineScope
import com.seltenia.check.KeyDownEvent
import com.seltenia.check.KeyUpEvent
import device.common.DecodeResult
import device.sdk.ScanManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class JanamReader(private val context: Context, val listener: (String, CodeType) -> Unit) : CodeReader {

    /**
     * Holds the reader's own ScanManager, so each broadcast is answered by reading that decoder's
     * last result.
     */
    class ScanResultReceiver(
        private val scanManager: ScanManager,
        val listener: (String, CodeType) -> Unit
    ) : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            val decodeResult = DecodeResult()
            scanManager.aDecodeGetResult(decodeResult.recycle())
            val result = decodeResult.toString()
            // A failed read is dropped, so the listener is not called for it.
            if (result != "READ_FAIL") {
                // The bytes are decoded as UTF-8 and every "\n" is removed; for example "AB\nC"
                // becomes "ABC", while "\r" is kept.
                val value = decodeResult.decodeValue?.let { String(it, Charsets.UTF_8).replace("\n", "") }
                // Only the exact symbology name "PDF417" gives PDF_417; every other name,
                // including other barcode types, is reported as QR_CODE.
                val codeType = when (decodeResult.symName) {
                    "PDF417" -> {
                        CodeType.PDF_417
                    }
                    else -> {
                        CodeType.QR_CODE
                    }
                }
                listener(value!!, codeType)
            }
        }

    }

    private val scanManager: ScanManager = ScanManager()
    private val scanResultReceiver = ScanResultReceiver(scanManager, listener)

    init {
        scanManager.aDecodeSetResultType(0)
        scanManager.aDecodeSetTriggerMode(0)
        // The result receiver is registered in onResume, which follows construction.

        scanManager.aDecodeSetTriggerEnable(1)
        scanManager.aDecodeSetBeepEnable(1)
        scanManager.aDecodeImageSetLightMode(2)
        // The mode is read back after setting 2, and bit 1 is set on top of whatever value the
        // device reports.
        scanManager.aDecodeImageSetLightMode(scanManager.aDecodeImageGetLightMode() or 1)
        scanManager.aDecodeSetBeepEnable(0)  // 音效
        scanManager.aDecodeSetVibratorEnable(0)  // 震動
    }

    override val showLaser: Boolean = true
    override fun iconTorch(): TorchIcon? = null
    override fun updateLaser(isLaserOn: Boolean) {
        scanManager.aDecodeSetTriggerOn(if (isLaserOn) 1 else 0)
    }

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun startScan(event: KeyDownEvent) {
        // Left shift, F1 and F2 all act as the scan trigger; any other key is ignored.
        if (event.code == KeyEvent.KEYCODE_SHIFT_LEFT || event.code == KeyEvent.KEYCODE_F1 || event.code == KeyEvent.KEYCODE_F2) {
            // Only the first press counts, so the key repeats from a held key do not send the
            // trigger on again.
            if (event.event!!.repeatCount == 0) {
                scanManager.aDecodeSetTriggerOn(1)
            }
        }
    }

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun stopScan(event: KeyUpEvent) {
        if (event.code == KeyEvent.KEYCODE_SHIFT_LEFT || event.code == KeyEvent.KEYCODE_F1 || event.code == KeyEvent.KEYCODE_F2) {
            if (event.event!!.repeatCount == 0) {
                scanManager.aDecodeSetTriggerOn(0)
            }
        }
    }

    /**
     * The result receiver and the EventBus subscription exist only between onResume and onPause,
     * so reads and trigger keys do nothing while paused.
     */
    override fun onResume() {
        context.registerReceiver(scanResultReceiver, IntentFilter("device.common.USERMSG"))
        EventBus.getDefault().register(this)
    }

    override fun onPause(lifecycle: LifecycleCoroutineScope) {
        context.unregisterReceiver(scanResultReceiver)
        EventBus.getDefault().unregister(this)
    }

    override val barcodeReader: Boolean
        get() = false

}
