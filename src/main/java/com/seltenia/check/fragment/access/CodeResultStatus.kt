/*
 * Outcomes of a code check: valid, or the reason it failed.
 */
package com.seltenia.check.fragment.access

enum class CodeResultStatus {
    INVALID,
    VALID,
    INVALID_CODE,
    INVALID_AGE,
    INVALID_ACL,
    INVALID_FACE
}
