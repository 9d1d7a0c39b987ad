// Stand-in for the Zebra EMDK for Android (com.symbol.emdk.barcode.ScanDataCollection), which no
// registry serves: the result of one read and the barcodes it read.
package com.symbol.emdk.barcode;

import java.util.ArrayList;

public final class ScanDataCollection {

    /**
     * Only two label types here; the EMDK enum lists many more symbologies, such as EAN8 and
     * CODE128.
     */
    public enum LabelType {
        QRCODE,
        PDF417
    }

    public static final class ScanData {

        private final String data;
        private final LabelType labelType;

        ScanData(String data, LabelType labelType) {
            this.data = data;
            this.labelType = labelType;
        }

        public String getData() {
            return data;
        }

        public LabelType getLabelType() {
            return labelType;
        }
    }

    private final ScannerResults result;
    private final ArrayList<ScanData> scanData;

    ScanDataCollection(ScannerResults result, ArrayList<ScanData> scanData) {
        this.result = result;
        this.scanData = scanData;
    }

    public ScannerResults getResult() {
        return result;
    }

    public ArrayList<ScanData> getScanData() {
        return scanData;
    }
}
