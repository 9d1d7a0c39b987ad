// Stand-in for the KBY-AI face SDK (com.kbyai.facesdk.FaceBox), which no registry serves: one face
// found in an image, its box in pixels, head angles in degrees and liveness score.
package com.kbyai.facesdk;

public class FaceBox {
    public int x1;
    public int y1;
    public int x2;
    public int y2;
    public float yaw;
    public float roll;
    public float pitch;
    public float liveness;
}
