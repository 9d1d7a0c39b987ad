// Stand-in for the Janam / Point Mobile scanner SDK (device.common.DecodeResult), which no registry
// serves: one decode result, filled by ScanManager.aDecodeGetResult.
package device.common;

import java.nio.charset.StandardCharsets;

public class DecodeResult {

    /** The symbology's name, such as "QR Code" or "PDF417". */
    public String symName;
    /** The decoded bytes; null when the result holds no read. */
    public byte[] decodeValue;

    public DecodeResult() {
    }

    /** Empties this result for reuse, and returns it. */
    public DecodeResult recycle() {
        symName = null;
        decodeValue = null;
        return this;
    }

    /** The decoded text (UTF-8), or "READ_FAIL" when the result holds no read. */
    @Override
    public String toString() {
        return decodeValue == null ? "READ_FAIL" : new String(decodeValue, StandardCharsets.UTF_8);
    }
}
