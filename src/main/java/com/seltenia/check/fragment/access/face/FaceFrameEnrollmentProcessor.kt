package com.seltenia.check.fragment.access.face

import android.graphics.Bitmap
import android.media.ExifInterface
import android.util.Log
import com.google.android.gms.common.util.Base64Utils
import com.kbyai.facesdk.FaceBox
import com.kbyai.facesdk.FaceDetectionParam
import com.kbyai.facesdk.FaceSDK
import com.seltenia.check.prefs
import io.fotoapparat.preview.Frame
import io.fotoapparat.preview.FrameProcessor
import kotlin.math.abs

class FaceFrameEnrollmentProcessor(
    var orientation: Int,
    val showResult: (Bitmap, String) -> Unit
) : FrameProcessor {
    private var recognized = false

    // List of settings for face recognition
    private val YAW_THRESHOLD = 15
    private val PITCH_THRESHOLD = 15
    private val ROLL_THRESHOLD = 12
    private val LIVENESS_THRESHOLD = 0.7
    private val MAX_PERCENTAGE_CENTER_DEVIATION_X = 0.5
    private val MAX_PERCENTAGE_CENTER_DEVIATION_Y = 0.5
    private val MAX_PERCENTAGE_SIZE_X = 0.8 // maximum allowed portion of the face size to the screen size
    private val MIN_PERCENTAGE_SIZE_X = 0.1 // minimum allowed portion of the face size to the screen size
    private val MAX_PERCENTAGE_SIZE_Y = 0.8 // maximum allowed portion of the face size to the screen size
    private val MIN_PERCENTAGE_SIZE_Y = 0.1 // minimum allowed portion of the face size to the screen size

    /**
     * Method process()
     *
     * Invoked for every Frame that holds a snapshot of the current camera preview.
     * The face is detected, liveness is checked, its position, angle and distance to the camera are evaluated.
     * If face meets requirements than its template is extracted and encoded as a Base64 string.
     * The bitmap and the encoded template are passed to the showResult function.
     */
    override fun process(frame: Frame) {
        if (recognized) return
        var rotatedBitmap =
            FaceSDK.yuv2Bitmap(frame.image, frame.size.width, frame.size.height, ExifInterface.ORIENTATION_ROTATE_90)
        // Unless fullFaceBackLens is set, the bitmap is turned 180 degrees. Detection, the face
        // box, the template and the bitmap passed to showResult all refer to this turned image.
        if(!prefs.fullFaceBackLens) rotatedBitmap = rotate(rotatedBitmap, 180f)

        val faceDetectionParam = FaceDetectionParam().apply {
            check_liveness = true
            check_liveness_level = 1
        }

        // A detection error is logged and treated like a frame with no faces, so one bad frame
        // does not end frame processing.
        val faces = try {
            FaceSDK.faceDetection(rotatedBitmap, faceDetectionParam)
        } catch (e: Exception) {
            Log.e("FaceRecognitionLog", "Face detection error", e)
            emptyList()
        }

        if (faces.isNotEmpty()) {
            // Filter faces based on liveness
            val validFaces = faces.filter { face -> face.liveness > LIVENESS_THRESHOLD }
            if (validFaces.isNotEmpty()) {
                // Only the first live face is checked. Other faces in the frame are ignored even
                // if they are better placed.
                val face = validFaces.first()
                // Check position and distance from the camera
                val faceDistance = checkFacePositionAndDistance(face, frame)
                val isFaceAngleOptimal =
                    abs(face.yaw) < YAW_THRESHOLD && abs(face.pitch) < PITCH_THRESHOLD && abs(face.roll) < ROLL_THRESHOLD
                // A template is extracted only when the face is centred, sized within the frame
                // limits, has absolute yaw and pitch under 15 and has absolute roll under 12.
                // Every frame that passes calls showResult.
                if (faceDistance.first && isFaceAngleOptimal && faceDistance.second == 0) {
                    // Extract template for comparison
                    val faceTemplate = FaceSDK.templateExtraction(rotatedBitmap, face)
                    val base64String = Base64Utils.encode(faceTemplate)
                    showResult(rotatedBitmap, base64String)
                }
            }
        }
    }

    // check if face is centered, and not too close (1) or far (-1) from the camera
    fun checkFacePositionAndDistance(face: FaceBox, frame: Frame): Pair<Boolean, Int> {
        // The face was found in the bitmap turned 90 degrees (orientation 6), whose width is the
        // frame's height.
        val screenWidth = frame.size.height
        val screenHeight = frame.size.width

        val isCenteredX =
            calculateCenterDeviation(face.x1, face.x2, screenWidth)  < MAX_PERCENTAGE_CENTER_DEVIATION_X
        val isCenteredY =
            calculateCenterDeviation(face.y1, face.y2, screenHeight)  < MAX_PERCENTAGE_CENTER_DEVIATION_Y
        val isPositionedOptimally = isCenteredX && isCenteredY

        val minFaceWidth = screenWidth * MIN_PERCENTAGE_SIZE_X
        val maxFaceWidth = screenWidth * MAX_PERCENTAGE_SIZE_X
        val minFaceHeight = screenHeight * MIN_PERCENTAGE_SIZE_Y
        val maxFaceHeight = screenHeight * MAX_PERCENTAGE_SIZE_Y

        val faceWidth = face.x2 - face.x1
        val faceHeight = face.y2 - face.y1

        var isAtOptimalDistance = 0
        // Too small on either axis counts as too far (-1) and wins over too large on the other
        // axis. For a 1280x720 frame (a 720x1280 bitmap) the width must be 72..576 and the height
        // 128..1024, with the bounds themselves accepted.
        if (faceWidth < minFaceWidth || faceHeight < minFaceHeight) {
            isAtOptimalDistance = -1
        } else if (faceWidth > maxFaceWidth || faceHeight > maxFaceHeight) {
            isAtOptimalDistance = 1
        }
        return Pair(isPositionedOptimally, isAtOptimalDistance)
    }

    fun calculateCenterDeviation(d1: Int, d2: Int, frameDimension: Int): Double {
        val center = (d2 + d1) / 2
        val halfDimension = frameDimension / 2
        return abs(halfDimension - center).toDouble() / halfDimension
    }
}
