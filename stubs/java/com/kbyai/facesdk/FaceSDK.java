// Stand-in for the KBY-AI face SDK (com.kbyai.facesdk.FaceSDK), which no registry serves. The SDK
// runs only after setActivation accepts a licence key; this stand-in has no licence to check
// against, so setActivation always refuses, init is refused too, and the SDK's face work stays
// behind that refusal as an unactivated SDK's does: no faces are detected, no template is
// extracted, no similarity is found. Only yuv2Bitmap, an image conversion, does its work.
package com.kbyai.facesdk;

import android.content.res.AssetManager;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class FaceSDK {

    public static final int SDK_SUCCESS = 0;
    private static final int SDK_LICENSE_KEY_ERROR = -1;
    private static final int SDK_NO_ACTIVATED = -4;

    private FaceSDK() {
    }

    /** The licence check: always refused. */
    public static int setActivation(String license) {
        return SDK_LICENSE_KEY_ERROR;
    }

    /** Loads the SDK's models; refused, since the SDK is never activated. */
    public static int init(AssetManager assetManager) {
        return SDK_NO_ACTIVATED;
    }

    /** Not activated: finds no faces. */
    public static List<FaceBox> faceDetection(Bitmap bitmap, FaceDetectionParam param) {
        return new ArrayList<>();
    }

    /** Not activated: extracts no template (an empty one). */
    public static byte[] templateExtraction(Bitmap bitmap, FaceBox faceBox) {
        return new byte[0];
    }

    /** Not activated: no similarity between any two templates. */
    public static float similarityCalculation(byte[] templates1, byte[] templates2) {
        return 0f;
    }

    /**
     * Converts an NV21 (YUV 4:2:0) image of width x height to an ARGB bitmap, turned as the EXIF
     * orientation (1 to 8) says; for example 6 turns it 90 degrees clockwise, giving a
     * height x width bitmap.
     */
    public static Bitmap yuv2Bitmap(byte[] nv21, int width, int height, int orientation) {
        int frameSize = width * height;
        if (nv21.length < frameSize + 2 * ((width + 1) / 2) * ((height + 1) / 2)) {
            throw new IllegalArgumentException("NV21 image too short for " + width + "x" + height);
        }
        boolean swap = orientation >= 5 && orientation <= 8;
        int outWidth = swap ? height : width;
        int outHeight = swap ? width : height;
        int[] pixels = new int[frameSize];
        for (int y = 0; y < height; y++) {
            int uvRow = frameSize + (y >> 1) * width;
            for (int x = 0; x < width; x++) {
                int luma = Math.max((nv21[y * width + x] & 0xff) - 16, 0);
                int uvIndex = uvRow + (x & ~1);
                int v = (nv21[uvIndex] & 0xff) - 128;
                int u = (nv21[uvIndex + 1] & 0xff) - 128;
                int r = clamp((1192 * luma + 1634 * v) >> 10);
                int g = clamp((1192 * luma - 833 * v - 400 * u) >> 10);
                int b = clamp((1192 * luma + 2066 * u) >> 10);
                int outX;
                int outY;
                switch (orientation) {
                    case 2: outX = width - 1 - x; outY = y; break;
                    case 3: outX = width - 1 - x; outY = height - 1 - y; break;
                    case 4: outX = x; outY = height - 1 - y; break;
                    case 5: outX = y; outY = x; break;
                    case 6: outX = height - 1 - y; outY = x; break;
                    case 7: outX = height - 1 - y; outY = width - 1 - x; break;
                    case 8: outX = y; outY = width - 1 - x; break;
                    default: outX = x; outY = y; break;
                }
                pixels[outY * outWidth + outX] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        return Bitmap.createBitmap(pixels, outWidth, outHeight, Bitmap.Config.ARGB_8888);
    }

    private static int clamp(int value) {
        return Math.min(Math.max(value, 0), 255);
    }
}
