package com.seltenia.check.fragment.access.face

import android.media.ExifInterface
import android.util.Log
import com.google.android.gms.common.util.Base64Utils
import com.kbyai.facesdk.FaceBox
import com.kbyai.facesdk.FaceDetectionParam
import com.kbyai.facesdk.FaceSDK
import com.seltenia.check.model.Attendee
import com.seltenia.check.prefs
import io.fotoapparat.preview.Frame
import io.fotoapparat.preview.FrameProcessor
import kotlin.math.abs

class FaceFrameProcessor(
    val fetchAttendees: () -> List<Attendee>,
    var orientation: Int,
    var isTablet: Boolean,
    val showResult: (Boolean, List<Attendee>, Float) -> Unit,
    val updateStatus: (FaceStatus, score: Float?) -> Unit,
) : FrameProcessor {
    /**
     * Set on the first match, after which process ignores every later frame.
     */
    private var recognized = false
    private var retries = 0
    private var failAttempts = 0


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
     * The face is detected, liveness is checked, its position and distance to the camera are evaluated.
     * If face meets requirements than its template is extracted and compared with the attendees' stored templates.
     * The best matching attendee and its similarity are passed to the showResult function.
     */
    override fun process(frame: Frame) {
        if (recognized) return
        var rotatedBitmap = FaceSDK.yuv2Bitmap(frame.image, frame.size.width, frame.size.height, ExifInterface.ORIENTATION_ROTATE_90)
        if(!prefs.fullFaceBackLens) rotatedBitmap = rotate(rotatedBitmap, 180f)
        val faceDetectionParam = FaceDetectionParam().apply {
            check_liveness = true
            check_liveness_level = 1
        }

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
                val face = validFaces.first()
                // Check position and distance from the camera
                val faceDistance = checkFacePositionAndDistance(face, frame)

                Log.i("FaceRecognition","yaw: ${face.yaw}, pitch: ${face.pitch}, roll: ${face.roll}")
                // Head angles are only logged here and do not decide whether matching runs. Only
                // centring and distance do.
                if (faceDistance.first && faceDistance.second == 0) {
                    // READING is sent before the template extraction and comparison, so the status
                    // changes before the slow step.
                    updateStatus(FaceStatus.READING, null)

                    // Extract template for comparison
                    val faceTemplate = FaceSDK.templateExtraction(rotatedBitmap, face)

                    // Compare the current face template with the stored templates
                    val attendees = compareFaces(faceTemplate)

                    // compareFaces sorts by similarity, highest first, so only the best match is
                    // reported.
                    recognized = attendees.isNotEmpty()
                    if(recognized) {
                        val bestMatch = attendees.first()
                        showResult(recognized, listOf(bestMatch.first), bestMatch.second)
                    }else{
                        updateStatus(FaceStatus.WRONG_FACE, 0F)

                        // Only frames with a well-placed live face count as failures. Three failed
                        // comparisons make one retry. Once retries reaches
                        // facialReadingAttemptCount, the failure is reported with an empty list
                        // and score 0; before that, FAILED is shown. With a count of 2, six failed
                        // frames report the failure. Because retries is never reset and recognized
                        // stays false, every further three misses report it again.
                        failAttempts++
                        Log.i("FaceRecognitionFail", "failAttempts: $failAttempts retries: $retries")
                        if(failAttempts >= 3) {
                            retries++
                            failAttempts = 0
                            if (retries >= prefs.facialReadingAttemptCount){
                                showResult(recognized, emptyList(), 0F)
                            }else {
                                updateStatus(FaceStatus.FAILED, 0F)
                            }

                        }
                    }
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

    /**
     * Function to compare photo of face with stored templates
     *
     * @param templates template extracted from the current face
     * @return Attendees the face matches with their similarity, highest first
     */
    fun compareFaces(templates: ByteArray): List<Pair<Attendee, Float>>{
        val attendees = mutableListOf<Pair<Attendee, Float>>()

        Log.i("FaceRecognition source", "template size: ${templates.size}")
        // Attendees are fetched on every comparison. With none returned, nothing matches and the
        // frame counts as a failure.
        fetchAttendees().forEach {
            // Every attendee must have a faceSource, since a null one throws out of process. Line
            // breaks are removed before Base64 decoding.
            val faceSource = it.faceSource!!.replace("\n","")
            val similarity = FaceSDK.similarityCalculation(
                templates,
                Base64Utils.decode(faceSource)
            )
            Log.i("FaceRecognitionSimilarity", "similarity: $similarity")
            // The threshold is inclusive: a similarity equal to faceFlexibility counts as a match.
            if (similarity >= prefs.faceFlexibility) {
                attendees.add(kotlin.Pair(it, similarity))
            }
        }
        // The sort is stable, so attendees with equal similarity keep their fetch order.
        if (attendees.size > 1) {
            attendees.sortByDescending { it.second }
        }
        return attendees
    }
}
