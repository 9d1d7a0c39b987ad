// Stand-in for the KBY-AI face SDK (com.kbyai.facesdk.FaceDetectionParam), which no registry
// serves: the options of a face detection.
package com.kbyai.facesdk;

public class FaceDetectionParam {
    public boolean check_liveness;
    public int check_liveness_level;
}
