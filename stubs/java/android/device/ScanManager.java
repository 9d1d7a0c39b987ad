// Stand-in for the Urovo platform SDK (android.device.ScanManager), which no registry serves: the
// app's handle on the device's one scanner, whose state is the device's. A test makes the scanner
// read a barcode with simulateScan; when the scanner is open and a decode session runs, the read
// is broadcast as the device does, with action "android.intent.ACTION_DECODE_DATA" and extras
// "barcode" (bytes), "length" and "barcodeType", and the session ends.
package android.device;

import android.content.Context;
import android.content.Intent;
import android.device.scanner.configuration.Triggering;

import java.nio.charset.StandardCharsets;

public class ScanManager {

    private static final String ACTION_DECODE = "android.intent.ACTION_DECODE_DATA";
    /** Output mode 0: reads are broadcast (the other mode types them as keys). */
    private static final int OUTPUT_MODE_INTENT = 0;

    private static boolean open;
    private static boolean decoding;
    private static int outputMode = OUTPUT_MODE_INTENT;

    public ScanManager() {
    }

    /** Whether the scanner is powered on. */
    public boolean getScannerState() {
        return open;
    }

    /**
     * Returns nothing here, unlike the Urovo SDK, whose openScanner and startDecode return whether
     * they succeeded.
     */
    public void openScanner() {
        open = true;
    }

    public void switchOutputMode(int mode) {
        outputMode = mode;
    }

    /**
     * The stand-in's scanner reads whatever it is handed, so decoder parameters are accepted and
     * change nothing.
     */
    public void setParameterInts(int[] ids, int[] values) {
    }

    /** HOST, the one trigger mode here: the app starts each decode session, which a read ends. */
    public void setTriggerMode(Triggering mode) {
    }

    /** Starts a decode session on an open scanner. */
    public void startDecode() {
        if (open) {
            decoding = true;
        }
    }

    public void stopDecode() {
        decoding = false;
    }

    /**
     * For tests: the scanner reads a barcode holding barcode, of Urovo symbology barcodeType (22
     * for PDF417). When the scanner is open, a decode session runs and reads are broadcast, the read
     * is sent with context.sendBroadcast and the session ends. Returns whether it was sent.
     */
    public static boolean simulateScan(Context context, String barcode, byte barcodeType) {
        if (!open || !decoding || outputMode != OUTPUT_MODE_INTENT) {
            return false;
        }
        decoding = false;
        byte[] bytes = barcode.getBytes(StandardCharsets.UTF_8);
        Intent intent = new Intent(ACTION_DECODE);
        intent.putExtra("barcode", bytes);
        intent.putExtra("length", bytes.length);
        intent.putExtra("barcodeType", barcodeType);
        context.sendBroadcast(intent);
        return true;
    }
}
