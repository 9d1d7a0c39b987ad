/*
 * Immutable facial setting with a required mode and an optional level and attempt count.
 */
package com.seltenia.check.model

data class Facial(val mode: String, val level: String?, val attempts: Int?)
