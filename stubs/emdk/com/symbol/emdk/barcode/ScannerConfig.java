// Stand-in for the Zebra EMDK for Android (com.symbol.emdk.barcode.ScannerConfig), which no
// registry serves: a scanner's settings, read with Scanner.getConfig and applied with setConfig.
// The stand-in's scanner reads whatever a test hands it, so these settings are kept only.
package com.symbol.emdk.barcode;

public final class ScannerConfig {

    public static final class DecoderParams {

        /** Whether a symbology is decoded. */
        public static final class Decoder {
            public boolean enabled;

            Decoder() {
            }
        }

        public Decoder ean8 = new Decoder();
        public Decoder ean13 = new Decoder();
        public Decoder code39 = new Decoder();
        public Decoder code128 = new Decoder();

        DecoderParams() {
        }
    }

    public DecoderParams decoderParams = new DecoderParams();

    ScannerConfig() {
    }
}
