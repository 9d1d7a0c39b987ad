// Stand-in for the Janam / Point Mobile scanner SDK (device.sdk.ScanManager), which no registry
// serves: the app's handle on the device's one scanner, whose state is the device's. A test makes
// the scanner read a barcode with simulateScan; while the trigger is on, the read becomes the
// latest result (aDecodeGetResult), a "device.common.USERMSG" broadcast announces it as on the
// device, and the trigger goes off (one read per trigger).
package device.sdk;

import android.content.Context;
import android.content.Intent;

import device.common.DecodeResult;

import java.nio.charset.StandardCharsets;

public class ScanManager {

    private static final String ACTION_USERMSG = "device.common.USERMSG";

    private static boolean triggerOn;
    private static int lightMode;
    private static String resultSymName;
    private static byte[] resultValue;

    public ScanManager() {
    }

    /** The stand-in always announces results with the USERMSG broadcast. */
    public void aDecodeSetResultType(int resultType) {
    }

    /** The stand-in reads once per trigger. */
    public void aDecodeSetTriggerMode(int triggerMode) {
    }

    /** The stand-in has no trigger key of its own; the trigger is aDecodeSetTriggerOn. */
    public void aDecodeSetTriggerEnable(int enable) {
    }

    /** The stand-in makes no sound. */
    public void aDecodeSetBeepEnable(int enable) {
    }

    /** The stand-in does not vibrate. */
    public void aDecodeSetVibratorEnable(int enable) {
    }

    public void aDecodeImageSetLightMode(int mode) {
        lightMode = mode;
    }

    public int aDecodeImageGetLightMode() {
        return lightMode;
    }

    /** 1 turns the trigger on (the scanner starts decoding), 0 off. */
    public void aDecodeSetTriggerOn(int on) {
        triggerOn = on != 0;
    }

    /** Fills result with the latest read; it stays empty when there was none. */
    public void aDecodeGetResult(DecodeResult result) {
        result.symName = resultSymName;
        result.decodeValue = resultValue == null ? null : resultValue.clone();
    }

    /**
     * For tests: the scanner reads a barcode holding value, of symbology symName (such as "PDF417"
     * or "QR Code"). When the trigger is on, it becomes the latest result, the trigger goes off and
     * the USERMSG broadcast is sent with context.sendBroadcast. Returns whether it was sent.
     */
    public static boolean simulateScan(Context context, String symName, String value) {
        if (!triggerOn) {
            return false;
        }
        triggerOn = false;
        resultSymName = symName;
        resultValue = value.getBytes(StandardCharsets.UTF_8);
        context.sendBroadcast(new Intent(ACTION_USERMSG));
        return true;
    }
}
