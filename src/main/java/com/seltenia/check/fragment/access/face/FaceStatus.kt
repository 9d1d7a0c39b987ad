/*
 * Progress states that the face frame processor reports while matching.
 */
package com.seltenia.check.fragment.access.face

enum class FaceStatus {
    READING, FAILED, WRONG_FACE
}
