// Stand-in for the Urovo platform SDK (android.device.scanner.configuration.Triggering), which no
// registry serves: how a decode session starts.
package android.device.scanner.configuration;

/**
 * Only HOST here; the Urovo enum also has PULSE and CONTINUOUS.
 */
public enum Triggering {
    /** The app starts and stops each decode session (ScanManager.startDecode/stopDecode). */
    HOST
}
