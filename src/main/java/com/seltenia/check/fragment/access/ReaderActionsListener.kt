/*
 * Callbacks for a barcode reader host: they hand over the scanner view, pause the camera, return
 * the torch icon and refresh the action bar indicators.
 */
package com.seltenia.check.fragment.access

import com.journeyapps.barcodescanner.BarcodeView
import com.seltenia.check.fragment.access.reader.TorchIcon

/**
 * Interface providing actions for the barcode reader and the actionbar contents.
 */
interface ReaderActionsListener {

  /**
   * Updates the Barcode Reader View
   */
  fun setBarcodeView(barcodeView: BarcodeView)
  fun iconTorch(): TorchIcon?
  fun onPauseCamera(): Unit

  // Updates the menu items header icons in the actionBar
  fun updateLaser(laserIsOn: Boolean)
  /**
   * Each flag gives the new on or off state to show.
   */
  fun updateTorch(torchIsOn: Boolean)
  fun updateReaders(readersIsOn: Boolean)
}
