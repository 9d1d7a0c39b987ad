/*
 * Mutable data holder pairing a nullable section name with a nullable gate.
 */
package com.seltenia.check.model

data class SectionData(
    var name: String?,
    var gate: String?,
)
