/*
 * Reads NFC tag IDs and hands each to the listener as an uppercase hex string tagged QR_CODE. Tags
 * arrive in two ways: the reader-mode callback, which posts to the UI thread, and
 * foreground-dispatch intents forwarded to onNewIntent. A watchdog on the main looper checks every
 * 30 s and re-registers both when the adapter is disabled or no tag has been read for over 60 s.
 * Each successful read and each reinitialize resets lastReadTimestamp.
 */
package com.seltenia.check.fragment.access.reader

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.LifecycleCoroutineScope
import java.util.concurrent.atomic.AtomicLong

class NFCReader(val activity: Activity, var listener: (String, CodeType) -> Unit): CodeReader {

    private var pendingIntent: PendingIntent? = null
    private var nfc: NfcAdapter? = null
    override val barcodeReader: Boolean = false
    override val showLaser: Boolean = false

    /**
     * It is atomic because the reader callback writes it before posting to the UI thread. Starting
     * at construction time keeps the watchdog from restarting NFC on its first checks.
     */
    private val lastReadTimestamp = AtomicLong(System.currentTimeMillis()) // última lectura exitosa
    private val handler = Handler(Looper.getMainLooper())
    private val checkInterval: Long = 30_000L // 30 segundos
    /**
     * With 30 s checks, a watchdog started at t=0 finds 30 s and then exactly 60 s elapsed,
     * neither over the limit, so the first restart happens at t=90 s.
     */
    private val maxTimeBetweenReads: Long = 60_000L // 60 segundos sin lectura

    init {
        initNFC()
        startNFCChecker()
    }

    private fun initNFC() {
        // This is null on devices without NFC; every later call then does nothing.
        nfc = NfcAdapter.getDefaultAdapter(activity)
        val intent = Intent(activity, activity.javaClass).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        // The intent reopens this same activity as single-top. FLAG_MUTABLE lets the system add
        // the tag extras that onNewIntent reads.
        pendingIntent = PendingIntent.getActivity(activity, 0, intent, PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
    }

    fun reinitialize() {
        if (nfc == null) return

        Log.d("NFC", "Reiniciando NFC")
        // Dispatch is switched off before registerForNFC switches it on again. The timestamp is
        // reset afterwards, so the next restart waits a full 60 s.
        nfc?.disableForegroundDispatch(activity)
        registerForNFC()
        lastReadTimestamp.set(System.currentTimeMillis())
    }

    override fun onNewIntent(intent: Intent) {
        if (intent.action in listOf(NfcAdapter.ACTION_TAG_DISCOVERED, NfcAdapter.ACTION_TECH_DISCOVERED, NfcAdapter.ACTION_NDEF_DISCOVERED)) {
            val tag: Tag? = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG)
            // A tag without an ID is ignored and leaves the timestamp unchanged.
            tag?.id?.let {
                listener(format(it), CodeType.QR_CODE)
                lastReadTimestamp.set(System.currentTimeMillis())
            }
        }
    }

    private fun startNFCChecker() {
        handler.postDelayed(object : Runnable {
            override fun run() {
                val now = System.currentTimeMillis()
                val elapsed = now - lastReadTimestamp.get()

                // When there is no adapter, an idle timeout still calls reinitialize, which then
                // returns at once.
                if ((nfc != null && !nfc!!.isEnabled) || elapsed > maxTimeBetweenReads) {
                    Log.d("NFC", "Intentando reiniciar NFC...")
                    reinitialize()
                }

                // The runnable posts itself again, so checks go on until stopNFCChecker removes
                // it.
                handler.postDelayed(this, checkInterval)
            }
        }, checkInterval)
    }

    fun stopNFCChecker() {
        // The handler is used only by the watchdog, so clearing everything on it stops just the
        // checks.
        handler.removeCallbacksAndMessages(null)
    }

    fun registerForNFC() {
        try {
        // A disabled adapter registers nothing here; the watchdog keeps retrying until NFC is
        // enabled.
        nfc?.takeIf{ it.isEnabled }?.apply {
            Log.d("NFC", "Activando NFC Reader Mode")
            enableReaderMode(
                activity,
                readerCallback(),
                NfcAdapter.FLAG_READER_NFC_A or NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK or NfcAdapter.FLAG_READER_NO_PLATFORM_SOUNDS,
                null
            )

            // Si prefieres usar foreground dispatch en paralelo
            enableForegroundDispatch(activity, pendingIntent, null, null)
        }}catch (e: Exception) {
            // Exceptions are logged and swallowed, so the caller continues without NFC.
            Log.e("NFC", "Error en registerForNFC", e)
        }
    }

    fun readerCallback(): NfcAdapter.ReaderCallback {
        return NfcAdapter.ReaderCallback { tag: Tag ->
            val id = tag.id
            val result = format(id)
            lastReadTimestamp.set(System.currentTimeMillis())
            activity.runOnUiThread {
                listener(result, CodeType.QR_CODE)
            }
        }
    }

    fun format(bytes: ByteArray): String {
        // Each byte is printed as two unsigned hex digits; for example {0x04, 0xA1, -1} gives
        // "04A1FF", and an empty ID gives "".
        return bytes.joinToString(separator = "") { String.format("%02X", it) }
    }

    override fun onResume() {
        Log.d("NFC", "onResume: reactivando NFC")
        registerForNFC()
        // The watchdog stopped in onPause runs again; stopping first keeps the one started at
        // construction from running twice.
        stopNFCChecker()
        startNFCChecker()
    }

    override fun onPause(lifecycle: LifecycleCoroutineScope) {
        Log.d("NFC", "onPause: Deshabilitando NFC")
        stopNFCChecker()
        nfc?.disableReaderMode(activity)
        nfc?.disableForegroundDispatch(activity)
    }

    override fun iconTorch(): Nothing? = null
}
