// Stand-in for the Zebra decoder library of Cyvanor devices (com.zebra.adc.decoder.BarCodeReader),
// which no registry serves. Like the vendor's class, it drives the scanner through a native
// library that it loads when the class is first used; that library exists only on those devices,
// so anywhere else the load fails with UnsatisfiedLinkError and the class cannot be used.
package com.zebra.adc.decoder;

import android.content.Context;
import android.graphics.SurfaceTexture;

import java.io.IOException;

public class BarCodeReader {

    static {
        System.loadLibrary("barcodereader");
    }

    public interface DecodeCallback {
        void onDecodeComplete(int symbology, int length, byte[] data, BarCodeReader reader);

        void onEvent(int event, int info, byte[] data, BarCodeReader reader);
    }

    public interface ErrorCallback {
        void onError(int error, BarCodeReader reader);
    }

    /** The native library reports decodes and errors through these. */
    private DecodeCallback decodeCallback;
    private ErrorCallback errorCallback;

    private BarCodeReader() {
    }

    public static native int getNumberOfReaders();

    public static native BarCodeReader open(Context context);

    public static native BarCodeReader open(int readerId, Context context);

    public void setDecodeCallback(DecodeCallback callback) {
        decodeCallback = callback;
    }

    public void setErrorCallback(ErrorCallback callback) {
        errorCallback = callback;
    }

    /** Sets a decoder parameter; 0 when it was set. */
    public native int setParameter(int paramNum, int paramVal);

    public native void setPreviewTexture(SurfaceTexture surfaceTexture) throws IOException;

    public native void startDecode();

    public native void startHandsFreeDecode(int mode);

    public native void stopDecode();

    public native void release();
}
