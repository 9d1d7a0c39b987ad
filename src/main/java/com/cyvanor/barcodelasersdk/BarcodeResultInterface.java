/*
 * Callback receiving each scanned result string and a camera-release notice.
 */
package com.cyvanor.barcodelasersdk;

public interface BarcodeResultInterface {
    void getResult(String scannedResult);
    void onCameraReleased();
}
