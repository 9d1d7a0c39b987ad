/*
 * Contract for a scanning source. Implementations must supply the two flags, iconTorch, onResume
 * and onPause. Every other method defaults to doing nothing.
 */
package com.seltenia.check.fragment.access.reader

import android.content.Intent
import androidx.lifecycle.LifecycleCoroutineScope

interface CodeReader {
    val showLaser: Boolean
    val barcodeReader: Boolean
    fun onResume()
    fun onPause(lifecycle: LifecycleCoroutineScope)
    fun onPauseCamera() {}
    fun iconTorch(): TorchIcon?
    fun updateTorch(isTorchOn: Boolean) {}
    fun updateLaser(isLaserOn: Boolean) {}
    fun updateReaders(isReaderOn: Boolean) {}
    fun onNewIntent(intent: Intent) {}
    fun onDestroy() {}
}
