// Stand-in for the Honeywell AIDC SDK (com.honeywell.aidc), which no registry serves:
// one barcode the scanner read.
package com.honeywell.aidc;

import java.nio.charset.Charset;

public final class BarcodeReadEvent {

    private final String barcodeData;
    private final Charset charset;
    private final String codeId;
    private final String aimId;

    BarcodeReadEvent(String barcodeData, Charset charset, String codeId, String aimId) {
        this.barcodeData = barcodeData;
        this.charset = charset;
        this.codeId = codeId;
        this.aimId = aimId;
    }

    public String getBarcodeData() {
        return barcodeData;
    }

    public Charset getCharset() {
        return charset;
    }

    /** Honeywell's code id of the symbology. */
    public String getCodeId() {
        return codeId;
    }

    /** The AIM symbology identifier, such as "]Q1". */
    public String getAimId() {
        return aimId;
    }
}
